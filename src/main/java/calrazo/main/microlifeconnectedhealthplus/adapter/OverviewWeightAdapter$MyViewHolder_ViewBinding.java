/*
 * Fills the view fields of an OverviewWeightAdapter row holder from its inflated layout and later
 * clears them. The constructor looks up each view by its resource id inside the given source view
 * and stores it straight into the holder's package-visible field. unbind nulls the same fields and
 * detaches from the holder. ButterKnife finds this class by name when the holder calls
 * ButterKnife.bind, so the class name has to stay the holder's binary name followed by
 * _ViewBinding.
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

/**
 * Implements Unbinder so that the object returned from ButterKnife.bind can release the holder's
 * views; each instance serves exactly one holder.
 */
public class OverviewWeightAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null once unbind has run, which is how a second unbind call
   * is detected.
   */
  private OverviewWeightAdapter.MyViewHolder target;

  public OverviewWeightAdapter$MyViewHolder_ViewBinding(OverviewWeightAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imageIconBackground = Utils.findRequiredViewAsType(source, R.id.image_icon_background, "field 'imageIconBackground'", ImageView.class);
    // viewType is declared as a plain View, so it is found without a type check.
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.weightMoreImg = Utils.findRequiredViewAsType(source, R.id.weight_more_img, "field 'weightMoreImg'", ImageView.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'txtWeight'", TextView.class);
    target.txtWeightUnit = Utils.findRequiredViewAsType(source, R.id.txt_weight_unit, "field 'txtWeightUnit'", TextView.class);
    target.txtBmi = Utils.findRequiredViewAsType(source, R.id.txt_bmi, "field 'txtBmi'", TextView.class);
    target.txtBodyFat = Utils.findRequiredViewAsType(source, R.id.txt_body_fat, "field 'txtBodyFat'", TextView.class);
    target.txtWater = Utils.findRequiredViewAsType(source, R.id.txt_water, "field 'txtWater'", TextView.class);
    target.txtSkeleton = Utils.findRequiredViewAsType(source, R.id.txt_skeleton, "field 'txtSkeleton'", TextView.class);
    target.txtSkeletonUnit = Utils.findRequiredViewAsType(source, R.id.txt_skeleton_unit, "field 'txtSkeletonUnit'", TextView.class);
    target.txtMuscle = Utils.findRequiredViewAsType(source, R.id.txt_muscle, "field 'txtMuscle'", TextView.class);
    target.txtBmr = Utils.findRequiredViewAsType(source, R.id.txt_bmr, "field 'txtBmr'", TextView.class);
    target.txtOrganFat = Utils.findRequiredViewAsType(source, R.id.txt_organ_fat, "field 'txtOrganFat'", TextView.class);
    target.weightMoreLinear = Utils.findRequiredViewAsType(source, R.id.weight_more_linear, "field 'weightMoreLinear'", LinearLayout.class);
    target.bmiLinear = Utils.findRequiredViewAsType(source, R.id.bmi_linear, "field 'bmiLinear'", LinearLayout.class);
    target.historyNoteImage = Utils.findRequiredViewAsType(source, R.id.history_note_image, "field 'historyNoteImage'", ImageView.class);
    target.historyRecordingTxt = Utils.findRequiredViewAsType(source, R.id.history_recording_txt, "field 'historyRecordingTxt'", TextView.class);
    target.historyRecordingLinear = Utils.findRequiredViewAsType(source, R.id.history_recording_linear, "field 'historyRecordingLinear'", LinearLayout.class);
    target.historyNoteText = Utils.findRequiredViewAsType(source, R.id.history_note_text, "field 'historyNoteText'", TextView.class);
    target.noteRela = Utils.findRequiredViewAsType(source, R.id.note_rela, "field 'noteRela'", RelativeLayout.class);
    target.linearRootView = Utils.findRequiredViewAsType(source, R.id.linear_root_view, "field 'linearRootView'", LinearLayout.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
    target.itemLinear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'itemLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverviewWeightAdapter.MyViewHolder target = this.target;
    // Copying the field to a local first lets it be cleared before the holder is touched. A
    // repeated call then fails fast instead of nulling a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be collected even while the holder object
    // itself is still reachable.
    target.imageIconBackground = null;
    target.viewType = null;
    target.txtDate = null;
    target.txtTime = null;
    target.weightMoreImg = null;
    target.txtWeight = null;
    target.txtWeightUnit = null;
    target.txtBmi = null;
    target.txtBodyFat = null;
    target.txtWater = null;
    target.txtSkeleton = null;
    target.txtSkeletonUnit = null;
    target.txtMuscle = null;
    target.txtBmr = null;
    target.txtOrganFat = null;
    target.weightMoreLinear = null;
    target.bmiLinear = null;
    target.historyNoteImage = null;
    target.historyRecordingTxt = null;
    target.historyRecordingLinear = null;
    target.historyNoteText = null;
    target.noteRela = null;
    target.linearRootView = null;
    target.itemDelete = null;
    target.itemLinear = null;
  }
}
