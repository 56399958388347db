/*
 * Fills the view fields of a ReminderAdapter row holder from its inflated layout and later clears
 * them. ButterKnife finds this class by the holder's binary name plus _ViewBinding when the holder
 * calls ButterKnife.bind.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReminderAdapter.MyViewHolder target;

  public ReminderAdapter$MyViewHolder_ViewBinding(ReminderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes ButterKnife throw
    // an IllegalStateException naming the field.
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.type_imageView, "field 'typeImageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.reminderTimeText = Utils.findRequiredViewAsType(source, R.id.reminder_time_text, "field 'reminderTimeText'", TextView.class);
    target.reminderMessageText = Utils.findRequiredViewAsType(source, R.id.reminder_message_text, "field 'reminderMessageText'", TextView.class);
    target.activeSwitch = Utils.findRequiredViewAsType(source, R.id.active_switch, "field 'activeSwitch'", Switch.class);
    target.reminderWeeklyText = Utils.findRequiredViewAsType(source, R.id.reminder_weekly_text, "field 'reminderWeeklyText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReminderAdapter.MyViewHolder target = this.target;
    // target doubles as the bound marker; after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references lets the row's views be collected while the holder may still be
    // reachable.
    target.typeImageView = null;
    target.titleText = null;
    target.reminderTimeText = null;
    target.reminderMessageText = null;
    target.activeSwitch = null;
    target.reminderWeeklyText = null;
  }
}
