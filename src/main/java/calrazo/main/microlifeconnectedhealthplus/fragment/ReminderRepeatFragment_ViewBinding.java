/*
 * Connects the repeat fragment's list and back button to an inflated layout and sends back-button
 * clicks to its no-argument onClick. unbind nulls both fields, detaches the click listener, and
 * throws if it is called a second time.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderRepeatFragment_ViewBinding implements Unbinder {
  private ReminderRepeatFragment target;

  private View backAddReminderClickView;

  public ReminderRepeatFragment_ViewBinding(ReminderRepeatFragment target, View source) {
    this.target = target;

    target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_add_reminder, "field 'backAddReminder' and method 'onClick'");
    target.backAddReminder = Utils.castView(view, R.id.back_add_reminder, "field 'backAddReminder'", Button.class);
    backAddReminderClickView = view;
    // A rapid repeat tap is dropped instead of being delivered as a second onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReminderRepeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatRecyclerView = null;
    target.backAddReminder = null;

    backAddReminderClickView.setOnClickListener(null);
    backAddReminderClickView = null;
  }
}
