/*
 * Binds HistoryListWindow's history button, recycler view and list layout to its fields, wires
 * only the button to a no-argument onClick, and clears all three in unbind.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HistoryListWindow_ViewBinding implements Unbinder {
  private HistoryListWindow target;

  private View btnHistoryView;

  public HistoryListWindow_ViewBinding(final HistoryListWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the target's onClick takes no arguments.
        target.onClick();
      }
    });
    // These two views are only looked up and cast; they get no click listener, so unbind has
    // nothing to detach for them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ItemRemoveRecyclerView.class);
    target.linearHistoryList = Utils.findRequiredViewAsType(source, R.id.linear_history_list, "field 'linearHistoryList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryListWindow target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHistory = null;
    target.recyclerView = null;
    target.linearHistoryList = null;

    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
  }
}
