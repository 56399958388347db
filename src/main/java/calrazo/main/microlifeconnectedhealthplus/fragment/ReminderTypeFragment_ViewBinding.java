/*
 * Binds ReminderTypeFragment's recycler view and back button to its layout and sends debounced
 * back-button clicks to the fragment's no-argument onClick. unbind clears the fields and the
 * listener, and throws if it is called twice.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderTypeFragment_ViewBinding implements Unbinder {
  private ReminderTypeFragment target;

  /**
   * This view is kept only so that unbind can remove its click listener; the recycler view gets no
   * listener.
   */
  private View viewBackAddReminder;

  public ReminderTypeFragment_ViewBinding(final ReminderTypeFragment target, View source) {
    this.target = target;

    View view;
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_add_reminder, "field 'backAddReminder' and method 'onClick'");
    target.backAddReminder = Utils.castView(view, R.id.back_add_reminder, "field 'backAddReminder'", Button.class);
    viewBackAddReminder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReminderTypeFragment target = this.target;
    // Clearing target first makes any later call fail here rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRecyclerView = null;
    target.backAddReminder = null;

    viewBackAddReminder.setOnClickListener(null);
    viewBackAddReminder = null;
  }
}
