/*
 * Connects OverviewListWindow's two view fields and its button click to views in the inflated
 * popup, and undoes this in unbind. The constructor requires both ids to be present in source. The
 * button is kept in view7f080278 so unbind can remove its listener.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class OverviewListWindow_ViewBinding implements Unbinder {
  private OverviewListWindow target;

  private View view7f080278;

  public OverviewListWindow_ViewBinding(OverviewListWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.overview_btn_history, "field 'overviewBtnHistory' and method 'onClick'");
    target.overviewBtnHistory = Utils.castView(view, R.id.overview_btn_history, "field 'overviewBtnHistory'", Button.class);
    view7f080278 = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.overviewBpmHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.overview_bpm_history_recyclerView, "field 'overviewBpmHistoryRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OverviewListWindow target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overviewBtnHistory = null;
    target.overviewBpmHistoryRecyclerView = null;

    view7f080278.setOnClickListener(null);
    view7f080278 = null;
  }
}
