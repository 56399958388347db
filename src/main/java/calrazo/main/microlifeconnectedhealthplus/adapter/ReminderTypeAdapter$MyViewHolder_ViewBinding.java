/*
 * Connects three views of a reminder-type row to the holder's fields: the check image, the type
 * label and the extra text line. Each is found by id and must exist with the stated view type.
 * unbind clears all three fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class ReminderTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReminderTypeAdapter.MyViewHolder target;

  public ReminderTypeAdapter$MyViewHolder_ViewBinding(ReminderTypeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.typeCheck = Utils.findRequiredViewAsType(source, R.id.type_check, "field 'typeCheck'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.custonTxt = Utils.findRequiredViewAsType(source, R.id.custon_txt, "field 'custonTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ReminderTypeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeCheck = null;
    target.typeText = null;
    target.custonTxt = null;
  }
}
