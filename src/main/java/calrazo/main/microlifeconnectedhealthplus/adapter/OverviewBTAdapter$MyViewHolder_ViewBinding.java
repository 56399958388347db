/*
 * Attaches the row views of an OverviewBTAdapter.MyViewHolder. The constructor finds each view by
 * id inside the row and stores it in the holder, and unbind clears the same fields. It is reached
 * from MyViewHolder's constructor through ButterKnife.bind, once per holder.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class OverviewBTAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private OverviewBTAdapter.MyViewHolder target;

  public OverviewBTAdapter$MyViewHolder_ViewBinding(OverviewBTAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another class. The
    // quoted field name labels that error.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.imageIconBackground = Utils.findRequiredViewAsType(source, R.id.image_icon_background, "field 'imageIconBackground'", ImageView.class);
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtBt = Utils.findRequiredViewAsType(source, R.id.txt_bt, "field 'txtBt'", TextView.class);
    target.txtBtUnit = Utils.findRequiredViewAsType(source, R.id.txt_bt_unit, "field 'txtBtUnit'", TextView.class);
    target.historyNoteImage = Utils.findRequiredViewAsType(source, R.id.history_note_image, "field 'historyNoteImage'", ImageView.class);
    target.historyRecordingTxt = Utils.findRequiredViewAsType(source, R.id.history_recording_txt, "field 'historyRecordingTxt'", TextView.class);
    target.historyRecordingLinear = Utils.findRequiredViewAsType(source, R.id.history_recording_linear, "field 'historyRecordingLinear'", LinearLayout.class);
    target.historyNoteText = Utils.findRequiredViewAsType(source, R.id.history_note_text, "field 'historyNoteText'", TextView.class);
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverviewBTAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field set in the constructor releases the holder's references to the row
    // views.
    target.imageBackground = null;
    target.imageIconBackground = null;
    target.viewType = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtBt = null;
    target.txtBtUnit = null;
    target.historyNoteImage = null;
    target.historyRecordingTxt = null;
    target.historyRecordingLinear = null;
    target.historyNoteText = null;
    target.itemLinear = null;
  }
}
