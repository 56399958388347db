/*
 * Binds and releases the views of one weight-history row. The constructor looks up each view by id
 * under the row's root view and stores it in the matching MyViewHolder field, and unbind clears
 * those fields again. The constructor must run before any holder field is read. unbind may run
 * only once, after which this binding holds no target.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;

public class HistoryWeightAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private HistoryWeightAdapter.MyViewHolder target;

  @UiThread
  public HistoryWeightAdapter$MyViewHolder_ViewBinding(HistoryWeightAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view has another
    // type, and the quoted field name appears in that error. A layout that drops one of these ids
    // therefore fails when the row is created, not on first use of the field.
    target.imageIconBackground = Utils.findRequiredViewAsType(source, R.id.image_icon_background, "field 'imageIconBackground'", ImageView.class);
    // view_type is looked up without a type check, so any View subclass is accepted for this
    // field.
    target.viewType = Utils.findRequiredView(source, R.id.view_type, "field 'viewType'");
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.weightMoreImg = Utils.findRequiredViewAsType(source, R.id.weight_more_img, "field 'weightMoreImg'", ImageView.class);
    target.bmiLinear = Utils.findRequiredViewAsType(source, R.id.bmi_linear, "field 'bmiLinear'", LinearLayout.class);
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
  @CallSuper
  public void unbind() {
    HistoryWeightAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the holder afterwards.
    this.target = null;

    // Every field assigned in the constructor is reset to null here, so the holder no longer
    // refers to the row's views. A field added to one list must also be added to the other.
    target.imageIconBackground = null;
    target.viewType = null;
    target.txtDate = null;
    target.txtTime = null;
    target.weightMoreImg = null;
    target.bmiLinear = null;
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
