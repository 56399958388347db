/*
 * Binds OverViewBPMFragment's view fields to views looked up in a source view, and forwards clicks
 * from two of them to the fragment's onClick(View). The bound views include the pressure and pulse
 * text, the halo and circle layouts, a recycler list, an afib warning icon and an empty-data
 * layout. The constructor binds everything at once and throws on the first missing or mistyped id.
 * unbind() reverses this and may run only once: it nulls every bound field on the fragment and
 * detaches both click listeners. It keeps its own references to the clickable views, so detaching
 * does not depend on the fragment's fields.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bpm.BPMCircleView;

public class OverViewBPMFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value means the bindings were already
   * cleared.
   */
  private OverViewBPMFragment target;

  /**
   * Held only so that unbind() can remove this view's click listener.
   */
  private View viewOverviewBpmCircleView;

  private View viewIconAfibWarning;

  public OverViewBPMFragment_ViewBinding(final OverViewBPMFragment target, View source) {
    this.target = target;

    View view;
    // The circle view is looked up as a plain View, so one reference serves both the typed field
    // and the later listener cleanup.
    view = Utils.findRequiredView(source,  R.id.overview_bpm_circleView, "field 'overviewBpmCircleView' and method 'onClick'");
    target.overviewBpmCircleView = Utils.castView(view, R.id.overview_bpm_circleView, "field 'overviewBpmCircleView'", BPMCircleView.class);
    viewOverviewBpmCircleView = view;
    // Clicks on the circle view and on the afib warning icon both reach the same onClick, so the
    // fragment tells them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are looked up and cast in one step. A missing id, or a widget class that
    // does not match, throws here.
    target.overviewBpmPulLinear = Utils.findRequiredViewAsType(source, R.id.overview_bpm_pul_linear, "field 'overviewBpmPulLinear'", LinearLayout.class);
    target.overviewBpmAfibLinear = Utils.findRequiredViewAsType(source, R.id.overview_bpm_afib_linear, "field 'overviewBpmAfibLinear'", LinearLayout.class);
    target.overviewBpmLinear = Utils.findRequiredViewAsType(source, R.id.overview_bpm_linear, "field 'overviewBpmLinear'", LinearLayout.class);
    target.overviewPulTxt = Utils.findRequiredViewAsType(source, R.id.overview_pul_txt, "field 'overviewPulTxt'", TextView.class);
    target.overviewSysTxt = Utils.findRequiredViewAsType(source, R.id.overview_sys_txt, "field 'overviewSysTxt'", TextView.class);
    target.overviewDiaTxt = Utils.findRequiredViewAsType(source, R.id.overview_dia_txt, "field 'overviewDiaTxt'", TextView.class);
    target.overviewPulUnitTxt = Utils.findRequiredViewAsType(source,  R.id.overview_pul_unit_txt, "field 'overviewPulUnitTxt'", TextView.class);
    target.overviewSysUnitTxt = Utils.findRequiredViewAsType(source,  R.id.overview_sys_unit_txt, "field 'overviewSysUnitTxt'", TextView.class);
    // Only the widget is bound here; no adapter or layout manager is set, so the fragment has to
    // supply them.
    target.recyclerView = Utils.findRequiredViewAsType(source,  R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearRootBpm = Utils.findRequiredViewAsType(source,  R.id.linear_root_bpm, "field 'linearRootBpm'", LinearLayout.class);
    target.overviewIconRela = Utils.findRequiredViewAsType(source,  R.id.overview_icon_rela, "field 'overviewIconRela'", RelativeLayout.class);
    target.relaHalo = Utils.findRequiredViewAsType(source,  R.id.rela_halo, "field 'relaHalo'", RelativeLayout.class);
    target.relaHalo1 = Utils.findRequiredViewAsType(source,  R.id.rela_halo_1, "field 'relaHalo1'", RelativeLayout.class);
    target.relaCircleview = Utils.findRequiredViewAsType(source,  R.id.rela_circleview, "field 'relaCircleview'", RelativeLayout.class);
    target.txtAf = Utils.findRequiredViewAsType(source,  R.id.txt_af, "field 'txtAf'", TextView.class);
    target.txtAfStatus = Utils.findRequiredViewAsType(source, R.id.txt_af_status, "field 'txtAfStatus'", TextView.class);
    // The second and last clickable view in this binding, stored the same way as the circle view.
    view = Utils.findRequiredView(source, R.id.icon_afib_warning, "field 'iconAfibWarning' and method 'onClick'");
    target.iconAfibWarning = Utils.castView(view, R.id.icon_afib_warning, "field 'iconAfibWarning'", ImageView.class);
    viewIconAfibWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noDataLinear = Utils.findRequiredViewAsType(source,  R.id.no_data_linear, "field 'noDataLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing this.target first means a repeated unbind() throws
    // instead of nulling the fields again.
    OverViewBPMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overviewBpmCircleView = null;
    target.overviewBpmPulLinear = null;
    target.overviewBpmAfibLinear = null;
    target.overviewBpmLinear = null;
    target.overviewPulTxt = null;
    target.overviewSysTxt = null;
    target.overviewDiaTxt = null;
    target.overviewPulUnitTxt = null;
    target.overviewSysUnitTxt = null;
    target.recyclerView = null;
    target.linearRootBpm = null;
    target.overviewIconRela = null;
    target.relaHalo = null;
    target.relaHalo1 = null;
    target.relaCircleview = null;
    target.txtAf = null;
    target.txtAfStatus = null;
    target.iconAfibWarning = null;
    target.noDataLinear = null;

    // Listener removal comes after the field nulling. The listeners capture the fragment, so
    // removing them ends the views' hold on it.
    viewOverviewBpmCircleView.setOnClickListener(null);
    viewOverviewBpmCircleView = null;
    viewIconAfibWarning.setOnClickListener(null);
    viewIconAfibWarning = null;
  }
}
