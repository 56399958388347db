/*
 * Binds the views of one inflated history layout to fields of a HistoryBPMFragment, wires nine of
 * them to the fragment's single onClick handler, and undoes all of it on request. The constructor
 * must run first, with the root view already inflated; it resolves each id in source, checks its
 * type and stores it on the target. unbind() is the only teardown path: it detaches the target,
 * nulls every bound field and removes every listener the constructor installed. A second call to
 * unbind() throws, so the owner must call it once.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.BPMChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.BPMPulChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.HistoryBPMAverageCircle;

/**
 * Implements Unbinder so the owner can hold this object through that interface and release the
 * bindings with unbind() when its view goes away.
 */
public class HistoryBPMFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept until unbind(), which uses null here as the marker that the
   * bindings were already cleared.
   */
  private HistoryBPMFragment target;

  // Views with click listeners, kept so the listeners can be removed in unbind()
  private View historyBpmDayView;
  private View historyBpmWeekView;
  private View historyBpmMonthView;
  private View historyBpmYearView;
  private View historyBpmTimeView;
  private View historyBtnSysDiaView;
  private View historyBtnPulView;
  private View historyBackTimeView;
  private View historyNextTimeView;

  /**
   * Each lookup throws if the id is missing from source or the view found has a different type
   * than the field. A layout change that drops or retypes one of these views therefore fails here,
   * at bind time, rather than later through a null field.
   */
  public HistoryBPMFragment_ViewBinding(HistoryBPMFragment target, View source) {
    this.target = target;

    // Reused for every clickable view, so the listener can be attached and the reference saved
    // using the plain View even after the cast to the field's type.
    View view;
    // The description names both the field and the onClick method, so the exception raised for a
    // missing view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.history_bpm_day, "field 'historyBpmDay' and method 'onClick'");
    target.historyBpmDay = Utils.castView(view, R.id.history_bpm_day, "field 'historyBpmDay'", RadioButton.class);
    historyBpmDayView = view;
    // Butterknife's debouncing listener drops extra clicks that arrive before the previous click
    // has been dispatched, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same method with the clicked view, so the fragment can tell
        // them apart only by v itself.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bpm_week, "field 'historyBpmWeek' and method 'onClick'");
    target.historyBpmWeek = Utils.castView(view, R.id.history_bpm_week, "field 'historyBpmWeek'", RadioButton.class);
    historyBpmWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bpm_month, "field 'historyBpmMonth' and method 'onClick'");
    target.historyBpmMonth = Utils.castView(view, R.id.history_bpm_month, "field 'historyBpmMonth'", RadioButton.class);
    historyBpmMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_bpm_year, "field 'historyBpmYear' and method 'onClick'");
    target.historyBpmYear = Utils.castView(view, R.id.history_bpm_year, "field 'historyBpmYear'", RadioButton.class);
    historyBpmYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without listeners use the combined find-and-cast helper and get no saved reference
    // here, because unbind() has no listener to detach from them.
    target.historyDateTxt = Utils.findRequiredViewAsType(source, R.id.history_date_txt, "field 'historyDateTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_bpm_time, "field 'historyBpmTime' and method 'onClick'");
    target.historyBpmTime = Utils.castView(view, R.id.history_bpm_time, "field 'historyBpmTime'", Button.class);
    historyBpmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn_sys_dia, "field 'historyBtnSysDia' and method 'onClick'");
    target.historyBtnSysDia = Utils.castView(view, R.id.history_btn_sys_dia, "field 'historyBtnSysDia'", Button.class);
    historyBtnSysDiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn_pul, "field 'historyBtnPul' and method 'onClick'");
    target.historyBtnPul = Utils.castView(view, R.id.history_btn_pul, "field 'historyBtnPul'", Button.class);
    historyBtnPulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // BPMChart is a custom view class, so the layout entry for this id must create that class or a
    // subclass, or the type check throws.
    target.historyBpmChart = Utils.findRequiredViewAsType(source, R.id.history_bpm_chart, "field 'historyBpmChart'", BPMChart.class);
    view = Utils.findRequiredView(source, R.id.history_back_time, "field 'historyBackTime' and method 'onClick'");
    target.historyBackTime = Utils.castView(view, R.id.history_back_time, "field 'historyBackTime'", ImageView.class);
    historyBackTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_next_time, "field 'historyNextTime' and method 'onClick'");
    target.historyNextTime = Utils.castView(view, R.id.history_next_time, "field 'historyNextTime'", ImageView.class);
    historyNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Every binding from here on is display-only: no listener is attached, so these views send no
    // events to the fragment through this class.
    target.historyNormalIcon = Utils.findRequiredViewAsType(source, R.id.history_normal_icon, "field 'historyNormalIcon'", ImageView.class);
    target.historyNormalLinear = Utils.findRequiredViewAsType(source, R.id.history_normal_linear, "field 'historyNormalLinear'", LinearLayout.class);
    target.historyTargetIcon = Utils.findRequiredViewAsType(source, R.id.history_target_icon, "field 'historyTargetIcon'", ImageView.class);
    target.historyTargetTxt = Utils.findRequiredViewAsType(source, R.id.history_target_txt, "field 'historyTargetTxt'", TextView.class);
    target.historyBpmTypeIcon = Utils.findRequiredViewAsType(source, R.id.history_bpm_type_icon, "field 'historyBpmTypeIcon'", ImageView.class);
    target.historyBpmTypeTxt = Utils.findRequiredViewAsType(source, R.id.history_bpm_type_txt, "field 'historyBpmTypeTxt'", TextView.class);
    target.historyIconLinear = Utils.findRequiredViewAsType(source, R.id.history_icon_linear, "field 'historyIconLinear'", LinearLayout.class);
    target.historyBpmPulChart = Utils.findRequiredViewAsType(source, R.id.history_bpm_pul_chart, "field 'historyBpmPulChart'", BPMPulChart.class);
    target.historyAllAverageChart = Utils.findRequiredViewAsType(source, R.id.history_all_average_chart, "field 'historyAllAverageChart'", HistoryBPMAverageCircle.class);
    target.historySysTxt = Utils.findRequiredViewAsType(source, R.id.history_sys_txt, "field 'historySysTxt'", TextView.class);
    target.historyDiaTxt = Utils.findRequiredViewAsType(source, R.id.history_dia_txt, "field 'historyDiaTxt'", TextView.class);
    target.historyAfibAverageChart = Utils.findRequiredViewAsType(source, R.id.history_afib_average_chart, "field 'historyAfibAverageChart'", HistoryBPMAverageCircle.class);
    target.historyAfibTxt = Utils.findRequiredViewAsType(source, R.id.history_afib_txt, "field 'historyAfibTxt'", TextView.class);
    target.historyTargetLinear = Utils.findRequiredViewAsType(source, R.id.history_target_linear, "field 'historyTargetLinear'", LinearLayout.class);
    target.historyAllSysUnitTxt = Utils.findRequiredViewAsType(source, R.id.history_all_sys_unit_txt, "field 'historyAllSysUnitTxt'", TextView.class);
    target.relaBpmChart = Utils.findRequiredViewAsType(source, R.id.rela_bpm_chart, "field 'relaBpmChart'", RelativeLayout.class);
    // The description string only feeds the exception text; the lookup itself depends on the
    // resource id alone.
    target.chardate_left = Utils.findRequiredViewAsType(source, R.id.chartdate_left, "field 'chardate_left'", TextView.class);
    target.chardate_right = Utils.findRequiredViewAsType(source, R.id.chartdate_right, "field 'chardate_right'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryBPMFragment target = this.target;
    // Copying the field into a local and checking it makes a repeated unbind() fail loudly instead
    // of running the clearing code again on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once, so this instance stops referencing the fragment and any later unbind() hits
    // the check above.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be collected even if the fragment
    // object is kept. Any later use of these fields then fails with a NullPointerException instead
    // of touching stale views.
    target.historyBpmDay = null;
    target.historyBpmWeek = null;
    target.historyBpmMonth = null;
    target.historyBpmYear = null;
    target.historyDateTxt = null;
    target.historyBpmTime = null;
    target.historyBtnSysDia = null;
    target.historyBtnPul = null;
    target.historyBpmChart = null;
    target.historyBackTime = null;
    target.historyNextTime = null;
    target.historyNormalIcon = null;
    target.historyNormalLinear = null;
    target.historyTargetIcon = null;
    target.historyTargetTxt = null;
    target.historyBpmTypeIcon = null;
    target.historyBpmTypeTxt = null;
    target.historyIconLinear = null;
    target.historyBpmPulChart = null;
    target.historyAllAverageChart = null;
    target.historySysTxt = null;
    target.historyDiaTxt = null;
    target.historyAfibAverageChart = null;
    target.historyAfibTxt = null;
    target.historyTargetLinear = null;
    target.historyAllSysUnitTxt = null;
    target.relaBpmChart = null;
    target.chardate_left = null;
    target.chardate_right = null;

    // The listeners captured the constructor's target parameter, not this.target, so they still
    // point at the fragment. Removing them is what stops the views from keeping it reachable and
    // from forwarding clicks after unbinding.
    historyBpmDayView.setOnClickListener(null);
    historyBpmDayView = null;
    historyBpmWeekView.setOnClickListener(null);
    historyBpmWeekView = null;
    historyBpmMonthView.setOnClickListener(null);
    historyBpmMonthView = null;
    historyBpmYearView.setOnClickListener(null);
    historyBpmYearView = null;
    historyBpmTimeView.setOnClickListener(null);
    historyBpmTimeView = null;
    historyBtnSysDiaView.setOnClickListener(null);
    historyBtnSysDiaView = null;
    historyBtnPulView.setOnClickListener(null);
    historyBtnPulView = null;
    historyBackTimeView.setOnClickListener(null);
    historyBackTimeView = null;
    historyNextTimeView.setOnClickListener(null);
    // After this last pair every saved view reference is null, matching the nulled fields on the
    // target.
    historyNextTimeView = null;
  }
}
