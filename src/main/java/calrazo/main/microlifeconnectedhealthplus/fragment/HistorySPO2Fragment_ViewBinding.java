/*
 * Finds the SPO2 history screen's views in an inflated layout, assigns them to fields of a
 * HistorySPO2Fragment, and sends clicks from nine of them to the fragment's single onClick. The
 * clickable views are four period radio buttons, back and next arrows, and three buttons for the
 * SPO2, pulse and PI readings. The binding keeps its own reference to each clickable view, so
 * unbind can clear the fragment fields first and then detach the listeners. The constructor binds
 * everything at once, and unbind reverses it exactly once.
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
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.PiChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.PulChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.SPO2Chart;

public class HistorySPO2Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings are gone and
   * unbind must not run again.
   */
  private HistorySPO2Fragment target;

  /**
   * The nine clickable views get binding-owned references so their listeners can be removed in
   * unbind. Views without listeners have no such field.
   */
  private View historySPO2DayView;

  private View historySPO2WeekView;

  private View historySPO2MonthView;

  private View historySPO2YearView;

  private View historyBackTimeView;

  private View historyNextTimeView;

  private View historyBtnSPO2View;

  private View historyBtnPulView;

  private View historyBtnPiView;

  /**
   * The source must be the inflated root containing all 29 ids below. Any missing id, or any view
   * whose class does not match its field, makes the lookup throw IllegalStateException with the
   * quoted description, which aborts binding partway through.
   */
  public HistorySPO2Fragment_ViewBinding(final HistorySPO2Fragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the same View can be stored in the typed
    // field, given a listener, and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.history_spo2_day, "field 'historySPO2Day' and method 'onClick'");
    target.historySPO2Day = Utils.castView(view, R.id.history_spo2_day, "field 'historySPO2Day'", RadioButton.class);
    historySPO2DayView = view;
    // The debouncing listener ignores a repeat click that arrives before its reset. All nine
    // listeners call the same target.onClick, so the fragment must branch on the clicked view to
    // tell the day, week, month and year buttons and the others apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_spo2_week, "field 'historySPO2Week' and method 'onClick'");
    target.historySPO2Week = Utils.castView(view, R.id.history_spo2_week, "field 'historySPO2Week'", RadioButton.class);
    historySPO2WeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_spo2_month, "field 'historySPO2Month' and method 'onClick'");
    target.historySPO2Month = Utils.castView(view, R.id.history_spo2_month, "field 'historySPO2Month'", RadioButton.class);
    historySPO2MonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_spo2_year, "field 'historySPO2Year' and method 'onClick'");
    target.historySPO2Year = Utils.castView(view, R.id.history_spo2_year, "field 'historySPO2Year'", RadioButton.class);
    historySPO2YearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back and next arrows use the same ids as the BT history screen's arrows; each binding
    // resolves ids only inside its own source view.
    view = Utils.findRequiredView(source, R.id.history_back_time, "field 'historyBackTime' and method 'onClick'");
    target.historyBackTime = Utils.castView(view, R.id.history_back_time, "field 'historyBackTime'", ImageView.class);
    historyBackTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The date text has no listener, so it is bound with a single typed lookup and needs no
    // binding-owned reference.
    target.historyDateTxt = Utils.findRequiredViewAsType(source, R.id.history_date_txt, "field 'historyDateTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history_next_time, "field 'historyNextTime' and method 'onClick'");
    target.historyNextTime = Utils.castView(view, R.id.history_next_time, "field 'historyNextTime'", ImageView.class);
    historyNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The SPO2, pulse and PI buttons are wired the same way as the period buttons and reach the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.history_btn_spo2, "field 'historyBtnSPO2' and method 'onClick'");
    target.historyBtnSPO2 = Utils.castView(view, R.id.history_btn_spo2, "field 'historyBtnSPO2'", Button.class);
    historyBtnSPO2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn_pul, "field 'historyBtnPul' and method 'onClick'");
    target.historyBtnPul = Utils.castView(view, R.id.history_btn_pul, "field 'historyBtnPul'", Button.class);
    historyBtnPulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn_pi, "field 'historyBtnPi' and method 'onClick'");
    target.historyBtnPi = Utils.castView(view, R.id.history_btn_pi, "field 'historyBtnPi'", Button.class);
    historyBtnPiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Everything from here on is display-only: labels, icons, layouts and charts that get no
    // listeners.
    target.historySPO2NormalLinear = Utils.findRequiredViewAsType(source, R.id.history_spo2_normal_linear, "field 'historySPO2NormalLinear'", LinearLayout.class);
    target.historySPO2NormalIcon = Utils.findRequiredViewAsType(source, R.id.history_spo2_normal_icon, "field 'historySPO2NormalIcon'", ImageView.class);
    target.historySPO2TargetIcon = Utils.findRequiredViewAsType(source, R.id.history_spo2_target_icon, "field 'historySPO2TargetIcon'", ImageView.class);
    target.historySPO2TargetTxt = Utils.findRequiredViewAsType(source, R.id.history_spo2_target_txt, "field 'historySPO2TargetTxt'", TextView.class);
    target.historySPO2TypeIcon = Utils.findRequiredViewAsType(source, R.id.history_spo2_type_icon, "field 'historySPO2TypeIcon'", ImageView.class);
    target.historySPO2TypeTxt = Utils.findRequiredViewAsType(source, R.id.history_spo2_type_txt, "field 'historySPO2TypeTxt'", TextView.class);
    // Each chart field requires the exact custom class named here. A layout that puts a different
    // view type at these ids fails in the cast rather than later.
    target.historySPO2Chart = Utils.findRequiredViewAsType(source, R.id.history_spo2_chart, "field 'historySPO2Chart'", SPO2Chart.class);
    target.historyPulChart = Utils.findRequiredViewAsType(source, R.id.history_pul_chart, "field 'historyPulChart'", PulChart.class);
    target.historyPiChart = Utils.findRequiredViewAsType(source, R.id.history_pi_chart, "field 'historyPiChart'", PiChart.class);
    target.historySPO2LastText = Utils.findRequiredViewAsType(source, R.id.history_spo2_last_text, "field 'historySPO2LastText'", TextView.class);
    target.historySPO2Unit = Utils.findRequiredViewAsType(source, R.id.history_spo2_unit, "field 'historySPO2Unit'", TextView.class);
    target.historyPulLastText = Utils.findRequiredViewAsType(source, R.id.history_pul_last_text, "field 'historyPulLastText'", TextView.class);
    target.historyPiLastText = Utils.findRequiredViewAsType(source, R.id.history_pi_last_text, "field 'historyPiLastText'", TextView.class);
    target.linearTarget = Utils.findRequiredViewAsType(source, R.id.linear_target, "field 'linearTarget'", LinearLayout.class);
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linear_normal, "field 'linearNormal'", LinearLayout.class);
    target.relaSPO2Chart = Utils.findRequiredViewAsType(source, R.id.rela_spo2_chart, "field 'relaSPO2Chart'", RelativeLayout.class);
    // The average circle uses the BTAverageCircle class from the BT history views, so changes to
    // that class affect this screen too.
    target.avgCircle = Utils.findRequiredViewAsType(source, R.id.avg_circle, "field 'avgCircle'", BTAverageCircle.class);
    target.chardate_left = Utils.findRequiredViewAsType(source, R.id.chartdate_left, "field 'chardate_left'", TextView.class);
    target.chardate_right = Utils.findRequiredViewAsType(source, R.id.chartdate_right, "field 'chardate_right'", TextView.class);
  }

  @Override
  public void unbind() {
    HistorySPO2Fragment target = this.target;
    // A second unbind throws here, before it can dereference the view fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is read into a local before this.target is cleared, so the nulling below still
    // reaches its fields.
    this.target = null;

    // All 29 fragment fields are cleared, matching the constructor's assignments one for one; a
    // field added to the constructor must also be added here.
    target.historySPO2Day = null;
    target.historySPO2Week = null;
    target.historySPO2Month = null;
    target.historySPO2Year = null;
    target.historyBackTime = null;
    target.historyDateTxt = null;
    target.historyNextTime = null;
    target.historyBtnSPO2 = null;
    target.historyBtnPul = null;
    target.historyBtnPi = null;
    target.historySPO2NormalLinear = null;
    target.historySPO2NormalIcon = null;
    target.historySPO2TargetIcon = null;
    target.historySPO2TargetTxt = null;
    target.historySPO2TypeIcon = null;
    target.historySPO2TypeTxt = null;
    target.historySPO2Chart = null;
    target.historyPulChart = null;
    target.historyPiChart = null;
    target.historySPO2LastText = null;
    target.historySPO2Unit = null;
    target.historyPulLastText = null;
    target.historyPiLastText = null;
    target.linearTarget = null;
    target.linearNormal = null;
    target.relaSPO2Chart = null;
    target.avgCircle = null;
    target.chardate_left = null;
    target.chardate_right = null;

    // The listeners capture target, so they are removed to keep the views from holding the
    // fragment after unbind. This only works because the binding's own view references are still
    // set at this point.
    historySPO2DayView.setOnClickListener(null);
    historySPO2DayView = null;
    historySPO2WeekView.setOnClickListener(null);
    historySPO2WeekView = null;
    historySPO2MonthView.setOnClickListener(null);
    historySPO2MonthView = null;
    historySPO2YearView.setOnClickListener(null);
    historySPO2YearView = null;
    historyBackTimeView.setOnClickListener(null);
    historyBackTimeView = null;
    historyNextTimeView.setOnClickListener(null);
    historyNextTimeView = null;
    historyBtnSPO2View.setOnClickListener(null);
    historyBtnSPO2View = null;
    historyBtnPulView.setOnClickListener(null);
    historyBtnPulView = null;
    historyBtnPiView.setOnClickListener(null);
    historyBtnPiView = null;
  }
}
