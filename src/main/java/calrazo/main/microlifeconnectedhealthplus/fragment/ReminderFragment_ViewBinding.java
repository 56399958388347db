/*
 * Connects the reminder fragment's four view fields to an inflated layout and routes clicks on
 * both add buttons to its onClick. The two clickable views are also kept in their own fields, so
 * unbind can remove their listeners after nulling the target's fields. unbind may be called only
 * once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  private View addReminderClickView;

  private View addReminderImageBtnClickView;

  public ReminderFragment_ViewBinding(ReminderFragment target, View source) {
    this.target = target;

    target.reminderRecyclerView = Utils.findRequiredViewAsType(source, R.id.reminder_recyclerView, "field 'reminderRecyclerView'", RecyclerView.class);
    View view;
    // The view is found once, cast into the fragment's field and remembered for unbind. The
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap yields a single onClick.
    view = Utils.findRequiredView(source, R.id.add_reminder, "field 'addReminder' and method 'onClick'");
    target.addReminder = Utils.castView(view, R.id.add_reminder, "field 'addReminder'", FloatingActionButton.class);
    addReminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noReminderLinear = Utils.findRequiredViewAsType(source, R.id.no_reminder_linear, "field 'noReminderLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_reminder_image_btn, "field 'addReminderImageBtn' and method 'onClick'");
    target.addReminderImageBtn = Utils.castView(view, R.id.add_reminder_image_btn, "field 'addReminderImageBtn'", ImageButton.class);
    addReminderImageBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reminderRecyclerView = null;
    target.addReminder = null;
    target.noReminderLinear = null;
    target.addReminderImageBtn = null;

    // Removing the listeners releases the anonymous listener objects, which hold the fragment,
    // from views that may outlive this binding.
    addReminderClickView.setOnClickListener(null);
    addReminderClickView = null;
    addReminderImageBtnClickView.setOnClickListener(null);
    addReminderImageBtnClickView = null;
  }
}
