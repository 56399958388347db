/*
 * Connects the weight overview fragment's fields to views in an inflated layout, and later cuts
 * those links. The constructor looks up each of fifteen ids under the given root view, casts the
 * view to the declared type and stores it on the target fragment. unbind nulls the same fields.
 * Construction must happen after the layout is inflated, and unbind may run only once per binding.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.weight.WeightCircleView;

public class OverViewWeightFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private OverViewWeightFragment target;

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class. A layout lacking any of these ids therefore fails here instead of leaving a null field,
   * and the quoted text names the field in that error.
   */
  public OverViewWeightFragment_ViewBinding(OverViewWeightFragment target, View source) {
    this.target = target;

    target.overviewWeightCircleView = Utils.findRequiredViewAsType(source, R.id.overview_weight_circleView, "field 'overviewWeightCircleView'", WeightCircleView.class);
    target.overviewWeightLinear = Utils.findRequiredViewAsType(source, R.id.overview_weight_linear, "field 'overviewWeightLinear'", LinearLayout.class);
    target.overviewWeightBmiTxt = Utils.findRequiredViewAsType(source, R.id.overview_weight_bmi_txt, "field 'overviewWeightBmiTxt'", TextView.class);
    target.overviewWeightBmiLinear = Utils.findRequiredViewAsType(source, R.id.overview_weight_bmi_linear, "field 'overviewWeightBmiLinear'", LinearLayout.class);
    target.overviewWeightFatTxt = Utils.findRequiredViewAsType(source, R.id.overview_weight_fat_txt, "field 'overviewWeightFatTxt'", TextView.class);
    target.overviewWeightFatLinear = Utils.findRequiredViewAsType(source, R.id.overview_weight_fat_linear, "field 'overviewWeightFatLinear'", LinearLayout.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'txtWeight'", TextView.class);
    target.txtWeightUnit = Utils.findRequiredViewAsType(source, R.id.txt_weight_unit, "field 'txtWeightUnit'", TextView.class);
    target.relaRootWeight = Utils.findRequiredViewAsType(source, R.id.rela_root_weight, "field 'relaRootWeight'", LinearLayout.class);
    target.overviewWeightImage = Utils.findRequiredViewAsType(source, R.id.overview_weight_image, "field 'overviewWeightImage'", ImageView.class);
    target.overviewIconRela = Utils.findRequiredViewAsType(source, R.id.overview_icon_rela, "field 'overviewIconRela'", RelativeLayout.class);
    target.relaHalo = Utils.findRequiredViewAsType(source, R.id.rela_halo, "field 'relaHalo'", RelativeLayout.class);
    target.relaHalo1 = Utils.findRequiredViewAsType(source, R.id.rela_halo_1, "field 'relaHalo1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first makes the binding single-use: any later call
    // finds null and throws.
    OverViewWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down, so the fragment no longer keeps them reachable.
    target.overviewWeightCircleView = null;
    target.overviewWeightLinear = null;
    target.overviewWeightBmiTxt = null;
    target.overviewWeightBmiLinear = null;
    target.overviewWeightFatTxt = null;
    target.overviewWeightFatLinear = null;
    target.txtWeight = null;
    target.txtWeightUnit = null;
    target.relaRootWeight = null;
    target.overviewWeightImage = null;
    target.overviewIconRela = null;
    target.relaHalo = null;
    target.relaHalo1 = null;
    target.recyclerView = null;
    target.noDataLinear = null;
  }
}
