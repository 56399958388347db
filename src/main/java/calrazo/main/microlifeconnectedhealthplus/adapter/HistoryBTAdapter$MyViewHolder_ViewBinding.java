/*
 * Binds each view field of a temperature history row holder to the matching child of the row
 * layout, and clears those fields again. ButterKnife.bind in MyViewHolder's constructor finds this
 * class by the holder's class name and runs its constructor.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HistoryBTAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second call throws.
   */
  private HistoryBTAdapter.MyViewHolder target;

  /**
   * Every id must exist in source with the given view class, or ButterKnife throws with the
   * field's name in its message. viewType alone is looked up without a cast.
   */
  public HistoryBTAdapter$MyViewHolder_ViewBinding(HistoryBTAdapter.MyViewHolder target, View source) {
    this.target = target;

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
    target.noteRela = Utils.findRequiredViewAsType(source, R.id.note_rela, "field 'noteRela'", RelativeLayout.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder reference is cleared before the fields, so calling unbind twice throws rather
    // than nulling an already cleared holder.
    HistoryBTAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null and must not be used until the holder is bound
    // again.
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
    target.noteRela = null;
    target.itemDelete = null;
    target.itemLinear = null;
  }
}
