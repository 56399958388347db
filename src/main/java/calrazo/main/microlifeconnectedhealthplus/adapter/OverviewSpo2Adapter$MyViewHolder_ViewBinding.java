/*
 * Connects each view field of an SpO2 overview row holder to its view in the inflated row layout,
 * and releases those links again. The constructor fills every field once. unbind clears the fields
 * and may be called only once per binder, because the stored holder is what marks the binding as
 * live.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class OverviewSpo2Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private OverviewSpo2Adapter.MyViewHolder target;

  public OverviewSpo2Adapter$MyViewHolder_ViewBinding(OverviewSpo2Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view by id. It fails at once, naming the quoted field in its
    // message, if the view is absent or of another type, so a layout change shows up as soon as a
    // row is created.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    // viewType is kept as a plain View, so no type check is made for it.
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtSpo2 = Utils.findRequiredViewAsType(source, R.id.txt_spo2, "field 'txtSpo2'", TextView.class);
    target.txtPi = Utils.findRequiredViewAsType(source, R.id.txt_pi, "field 'txtPi'", TextView.class);
    target.txtPul = Utils.findRequiredViewAsType(source, R.id.txt_pul, "field 'txtPul'", TextView.class);
    target.noteImage = Utils.findRequiredViewAsType(source, R.id.note_image, "field 'noteImage'", ImageView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.recordingTxt = Utils.findRequiredViewAsType(source, R.id.recording_txt, "field 'recordingTxt'", TextView.class);
    target.recordingLinear = Utils.findRequiredViewAsType(source, R.id.recording_linear, "field 'recordingLinear'", LinearLayout.class);
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverviewSpo2Adapter.MyViewHolder target = this.target;
    // A second unbind finds null here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the holder from referencing the row's views.
    target.imageBackground = null;
    target.viewType = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtSpo2 = null;
    target.txtPi = null;
    target.txtPul = null;
    target.noteImage = null;
    target.noteText = null;
    target.recordingTxt = null;
    target.recordingLinear = null;
    target.itemLinear = null;
  }
}
