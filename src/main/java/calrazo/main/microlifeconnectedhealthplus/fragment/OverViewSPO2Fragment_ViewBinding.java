/*
 * Fills the fourteen view fields of OverViewSPO2Fragment from an inflated layout, and clears them
 * again on unbind. The constructor looks up each id under source with ButterKnife's
 * findRequiredViewAsType, which throws IllegalStateException, naming the field, when a view is
 * missing or has the wrong type. unbind nulls the same fields and drops the target, so the
 * fragment holds no view references afterwards.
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
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.spo2.Spo2CircleView;

public class OverViewSPO2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to detect a repeated
   * call.
   */
  private OverViewSPO2Fragment target;

  /**
   * source must be the fragment's inflated root; every id below must exist under it with the
   * declared type, or construction fails on the first mismatch.
   */
  public OverViewSPO2Fragment_ViewBinding(OverViewSPO2Fragment target, View source) {
    this.target = target;

    target.overviewSpo2CircleView = Utils.findRequiredViewAsType(source, R.id.overview_spo2_circleView, "field 'overviewSpo2CircleView'", Spo2CircleView.class);
    target.overviewSpo2Linear = Utils.findRequiredViewAsType(source, R.id.overview_spo2_linear, "field 'overviewSpo2Linear'", LinearLayout.class);
    target.overviewSpo2splusTxt = Utils.findRequiredViewAsType(source, R.id.overview_spo2_plus_txt, "field 'overviewSpo2splusTxt'", TextView.class);
    target.overviewSpo2plusLinear = Utils.findRequiredViewAsType(source, R.id.overview_spo2_plus_linear, "field 'overviewSpo2plusLinear'", LinearLayout.class);
    target.overviewSpo2piTxt = Utils.findRequiredViewAsType(source, R.id.overview_spo2_pi_txt, "field 'overviewSpo2piTxt'", TextView.class);
    target.overviewSpo2piLinear = Utils.findRequiredViewAsType(source, R.id.overview_spo2_pi_linear, "field 'overviewSpo2piLinear'", LinearLayout.class);
    target.txtSpo = Utils.findRequiredViewAsType(source, R.id.txt_spo, "field 'txtSpo'", TextView.class);
    target.relaRootSpo2 = Utils.findRequiredViewAsType(source, R.id.rela_root_spo2, "field 'relaRootSpo2'", LinearLayout.class);
    target.overviewSpo2Image = Utils.findRequiredViewAsType(source, R.id.overview_spo2_image, "field 'overviewSpo2Image'", ImageView.class);
    target.overviewIconRela = Utils.findRequiredViewAsType(source, R.id.overview_icon_rela, "field 'overviewIconRela'", RelativeLayout.class);
    target.relaHalo = Utils.findRequiredViewAsType(source, R.id.rela_halo, "field 'relaHalo'", RelativeLayout.class);
    target.relaHalo1 = Utils.findRequiredViewAsType(source, R.id.rela_halo_1, "field 'relaHalo1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OverViewSPO2Fragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a field added there needs a
    // matching line here.
    target.overviewSpo2CircleView = null;
    target.overviewSpo2Linear = null;
    target.overviewSpo2splusTxt = null;
    target.overviewSpo2plusLinear = null;
    target.overviewSpo2piTxt = null;
    target.overviewSpo2piLinear = null;
    target.txtSpo = null;
    target.relaRootSpo2 = null;
    target.overviewSpo2Image = null;
    target.overviewIconRela = null;
    target.relaHalo = null;
    target.relaHalo1 = null;
    target.recyclerView = null;
    target.noDataLinear = null;
  }
}
