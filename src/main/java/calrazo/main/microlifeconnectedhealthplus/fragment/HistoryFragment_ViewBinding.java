/*
 * Binds the history container screen's views into a HistoryFragment and forwards clicks from two
 * of them to the fragment's onClick. The constructor fills five fragment fields, and unbind clears
 * them and detaches both listeners. The binding can be unbound only once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * These are kept only so unbind can remove the click listeners after the typed fragment fields
   * are cleared.
   */
  private View historyBtnHistoryView;

  private View historyMailView;

  /**
   * Every lookup is required; if an id is missing or a view has the wrong class, the call throws
   * IllegalStateException naming the field, so the fragment ends up with either every field bound
   * or none in use.
   */
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.historyViewGroup = Utils.findRequiredViewAsType(source, R.id.history_viewGroup, "field 'historyViewGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.history_btn_history, "field 'historyBtnHistory' and method 'onClick'");
    target.historyBtnHistory = Utils.castView(view, R.id.history_btn_history, "field 'historyBtnHistory'", Button.class);
    historyBtnHistoryView = view;
    // Both listeners forward the clicked view to target.onClick, so the fragment tells the history
    // button and the mail icon apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_mail, "field 'historyMail' and method 'onClick'");
    target.historyMail = Utils.castView(view, R.id.history_mail, "field 'historyMail'", ImageView.class);
    historyMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.historyTitleIcon = Utils.findRequiredViewAsType(source, R.id.history_title_icon, "field 'historyTitleIcon'", ImageView.class);
    target.relaRoot = Utils.findRequiredViewAsType(source, R.id.rela_root, "field 'relaRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Calling unbind twice throws, because this.target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyViewGroup = null;
    target.historyBtnHistory = null;
    target.historyMail = null;
    target.historyTitleIcon = null;
    target.relaRoot = null;

    // Detaching the listeners drops the closures that hold target, so the views no longer keep the
    // fragment reachable.
    historyBtnHistoryView.setOnClickListener(null);
    historyBtnHistoryView = null;
    historyMailView.setOnClickListener(null);
    historyMailView = null;
  }
}
