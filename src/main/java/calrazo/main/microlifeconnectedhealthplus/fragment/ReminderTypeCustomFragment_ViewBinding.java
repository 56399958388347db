/*
 * Wires a ReminderTypeCustomFragment to its inflated layout. The constructor looks up four views
 * by id and stores them in the fragment's fields. Clicks on three of them go to the fragment's
 * single onClick(View), which must tell them apart by the view passed in. unbind reverses all of
 * this and may run only once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderTypeCustomFragment_ViewBinding implements Unbinder {
  private ReminderTypeCustomFragment target;

  /**
   * These views are kept only so that unbind can detach the click listeners set on them after the
   * fragment's own fields are nulled.
   */
  private View viewBackTypeReminder;

  private View viewReminderCustomSaveBtn;

  private View viewReminderCustomTypeRoot;

  public ReminderTypeCustomFragment_ViewBinding(final ReminderTypeCustomFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookup throws if the layout lacks this id, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_type_reminder, "field 'backTypeReminder' and method 'onClick'");
    target.backTypeReminder = Utils.castView(view, R.id.back_type_reminder, "field 'backTypeReminder'", Button.class);
    viewBackTypeReminder = view;
    // The debouncing listener drops a click that arrives right after one was dispatched, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminder_custom_save_btn, "field 'reminderCustomSaveBtn' and method 'onClick'");
    target.reminderCustomSaveBtn = Utils.castView(view, R.id.reminder_custom_save_btn, "field 'reminderCustomSaveBtn'", Button.class);
    viewReminderCustomSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text field gets no listener, so unbind needs no saved view for it.
    target.customTypeTxt = Utils.findRequiredViewAsType(source, R.id.custom_type_txt, "field 'customTypeTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reminder_custom_type_root, "field 'reminderCustomTypeRoot' and method 'onClick'");
    target.reminderCustomTypeRoot = Utils.castView(view, R.id.reminder_custom_type_root, "field 'reminderCustomTypeRoot'", LinearLayout.class);
    viewReminderCustomTypeRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReminderTypeCustomFragment target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTypeReminder = null;
    target.reminderCustomSaveBtn = null;
    target.customTypeTxt = null;
    target.reminderCustomTypeRoot = null;

    viewBackTypeReminder.setOnClickListener(null);
    viewBackTypeReminder = null;
    viewReminderCustomSaveBtn.setOnClickListener(null);
    viewReminderCustomSaveBtn = null;
    viewReminderCustomTypeRoot.setOnClickListener(null);
    viewReminderCustomTypeRoot = null;
  }
}
