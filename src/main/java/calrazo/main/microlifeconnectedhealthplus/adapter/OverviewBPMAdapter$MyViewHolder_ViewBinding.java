/*
 * Attaches the row views of an OverviewBPMAdapter.MyViewHolder and later detaches them. The
 * constructor looks up each view by id inside the inflated row and stores it in the matching
 * holder field, and unbind clears the same fields. MyViewHolder's constructor reaches this class
 * through ButterKnife.bind, so construction happens once per holder. unbind may then be called
 * only once.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class OverviewBPMAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which lets a second unbind call be detected.
   */
  private OverviewBPMAdapter.MyViewHolder target;

  public OverviewBPMAdapter$MyViewHolder_ViewBinding(OverviewBPMAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from the row layout or the view is not of the
    // given class, the call throws, and the quoted field name labels that error.
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
    target.iconCuffokr = Utils.findRequiredViewAsType(source, R.id.icon_cuffokr, "field 'iconCuffokr'", ImageView.class);
    // viewType is fetched as a plain View, so no class check applies to it.
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtSys = Utils.findRequiredViewAsType(source, R.id.txt_sys, "field 'txtSys'", TextView.class);
    target.txtSysUnit = Utils.findRequiredViewAsType(source, R.id.txt_sys_unit, "field 'txtSysUnit'", TextView.class);
    target.txtDia = Utils.findRequiredViewAsType(source, R.id.txt_dia, "field 'txtDia'", TextView.class);
    target.txtDiaUnit = Utils.findRequiredViewAsType(source, R.id.txt_dia_unit, "field 'txtDiaUnit'", TextView.class);
    target.txtPul = Utils.findRequiredViewAsType(source, R.id.txt_pul, "field 'txtPul'", TextView.class);
    target.txtPulUnit = Utils.findRequiredViewAsType(source, R.id.txt_pul_unit, "field 'txtPulUnit'", TextView.class);
    target.noteImage = Utils.findRequiredViewAsType(source, R.id.note_image, "field 'noteImage'", ImageView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.recordingTxt = Utils.findRequiredViewAsType(source, R.id.recording_txt, "field 'recordingTxt'", TextView.class);
    target.recordingLinear = Utils.findRequiredViewAsType(source, R.id.recording_linear, "field 'recordingLinear'", LinearLayout.class);
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverviewBPMAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here instead of running again on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views. Every field set in the
    // constructor is cleared here.
    target.imageBackground = null;
    target.iconCuffokr = null;
    target.viewType = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtSys = null;
    target.txtSysUnit = null;
    target.txtDia = null;
    target.txtDiaUnit = null;
    target.txtPul = null;
    target.txtPulUnit = null;
    target.noteImage = null;
    target.noteText = null;
    target.recordingTxt = null;
    target.recordingLinear = null;
    target.itemLinear = null;
  }
}
