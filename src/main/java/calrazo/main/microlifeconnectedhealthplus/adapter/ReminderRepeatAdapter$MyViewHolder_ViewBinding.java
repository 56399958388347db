/*
 * Binds the two views of a repeat-day row into the holder's fields and clears them on unbind. The
 * constructor finds each view by id in the source view and requires it to exist with the given
 * type.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderRepeatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReminderRepeatAdapter.MyViewHolder target;

  public ReminderRepeatAdapter$MyViewHolder_ViewBinding(ReminderRepeatAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'checkBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ReminderRepeatAdapter.MyViewHolder target = this.target;
    // Unbind works only once, because the target is nulled first and a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekText = null;
    target.checkBtn = null;
  }
}
