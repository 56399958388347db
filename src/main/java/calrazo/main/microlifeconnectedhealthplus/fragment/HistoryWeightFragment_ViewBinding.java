/*
 * Links HistoryWeightFragment's view fields to the views of an inflated layout and sends taps on
 * nine of them to the fragment's single onClick. unbind undoes this. The constructor looks up each
 * required view by id and casts it to the field's type. For every clickable view it also keeps a
 * private reference, so unbind can detach the listener after the fragment's own field has been
 * nulled. Create one instance per inflated layout and call unbind exactly once. A second call
 * throws, because the target reference doubles as the "still bound" flag.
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
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightBMIChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightFatChart;

public class HistoryWeightFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled as the first step of unbind. A null value here is what
     * marks the bindings as already cleared.
     */
    private HistoryWeightFragment target;

    /**
     * The nine *View fields hold the same objects as the target's clickable fields. They are kept
     * separately because unbind clears the target's fields before it removes the listeners.
     */
    private View historyWeightDayView;

    private View historyWeightWeekView;

    private View historyWeightMonthView;

    private View historyWeightYearView;

    private View historyBackTimeView;

    private View historyNextTimeView;

    private View historyBtnWeightView;

    private View historyBtnBmiView;

    private View historyBtnFatView;

    /**
     * source must be the root that contains every id listed below. findRequiredView throws if any
     * id is absent, and castView throws if the view has a different class. The description strings
     * name the field, and where present the method, so the error points at what failed to bind.
     */
    public HistoryWeightFragment_ViewBinding(final HistoryWeightFragment target, View source) {
        this.target = target;

        View view;
        // view is reused for each clickable control. It is stored into the matching *View field
        // before the listener is attached, so unbind can find it again.
        view = Utils.findRequiredView(source, R.id.history_weight_day, "field 'historyWeightDay' and method 'onClick'");
        target.historyWeightDay = Utils.castView(view, R.id.history_weight_day, "field 'historyWeightDay'", RadioButton.class);
        historyWeightDayView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners and re-enables it on the next main-thread pass. Two taps in the same frame,
        // even on different controls here, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners forward to the same target.onClick, so the fragment must tell
                // the sources apart by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_weight_week, "field 'historyWeightWeek' and method 'onClick'");
        target.historyWeightWeek = Utils.castView(view, R.id.history_weight_week, "field 'historyWeightWeek'", RadioButton.class);
        historyWeightWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_weight_month, "field 'historyWeightMonth' and method 'onClick'");
        target.historyWeightMonth = Utils.castView(view, R.id.history_weight_month, "field 'historyWeightMonth'", RadioButton.class);
        historyWeightMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_weight_year, "field 'historyWeightYear' and method 'onClick'");
        target.historyWeightYear = Utils.castView(view, R.id.history_weight_year, "field 'historyWeightYear'", RadioButton.class);
        historyWeightYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back and next image views go through the same onClick as the period radio buttons
        // and the chart-type buttons.
        view = Utils.findRequiredView(source, R.id.history_back_time, "field 'historyBackTime' and method 'onClick'");
        target.historyBackTime = Utils.castView(view, R.id.history_back_time, "field 'historyBackTime'", ImageView.class);
        historyBackTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // historyDateTxt gets no listener, so no extra reference is kept for it and unbind only
        // nulls the field.
        target.historyDateTxt = Utils.findRequiredViewAsType(source, R.id.history_date_txt, "field 'historyDateTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.history_next_time, "field 'historyNextTime' and method 'onClick'");
        target.historyNextTime = Utils.castView(view, R.id.history_next_time, "field 'historyNextTime'", ImageView.class);
        historyNextTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The weight, BMI and fat buttons are the last three clickable bindings. Everything bound
        // after them is display-only.
        view = Utils.findRequiredView(source, R.id.history_btn_weight, "field 'historyBtnWeight' and method 'onClick'");
        target.historyBtnWeight = Utils.castView(view, R.id.history_btn_weight, "field 'historyBtnWeight'", Button.class);
        historyBtnWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_btn_bmi, "field 'historyBtnBmi' and method 'onClick'");
        target.historyBtnBmi = Utils.castView(view, R.id.history_btn_bmi, "field 'historyBtnBmi'", Button.class);
        historyBtnBmiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.history_btn_fat, "field 'historyBtnFat' and method 'onClick'");
        target.historyBtnFat = Utils.castView(view, R.id.history_btn_fat, "field 'historyBtnFat'", Button.class);
        historyBtnFatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, each field is looked up and cast in a single call with no listener
        // attached. That is why none of them has a private *View counterpart.
        target.historyWeightNormalLinear = Utils.findRequiredViewAsType(source, R.id.history_weight_normal_linear, "field 'historyWeightNormalLinear'", LinearLayout.class);
        target.historyWeightNormalIcon = Utils.findRequiredViewAsType(source, R.id.history_weight_normal_icon, "field 'historyWeightNormalIcon'", ImageView.class);
        target.historyWeightTargetIcon = Utils.findRequiredViewAsType(source, R.id.history_weight_target_icon, "field 'historyWeightTargetIcon'", ImageView.class);
        target.historyWeightTargetTxt = Utils.findRequiredViewAsType(source, R.id.history_weight_target_txt, "field 'historyWeightTargetTxt'", TextView.class);
        target.historyWeightTypeIcon = Utils.findRequiredViewAsType(source, R.id.history_weight_type_icon, "field 'historyWeightTypeIcon'", ImageView.class);
        target.historyWeightTypeTxt = Utils.findRequiredViewAsType(source, R.id.history_weight_type_txt, "field 'historyWeightTypeTxt'", TextView.class);
        // The three chart views are custom types. A layout that declares a different class under
        // these ids makes the cast, and therefore construction, throw.
        target.historyWeightChart = Utils.findRequiredViewAsType(source, R.id.history_weight_chart, "field 'historyWeightChart'", WeightChart.class);
        target.historyBmiChart = Utils.findRequiredViewAsType(source, R.id.history_bmi_chart, "field 'historyBmiChart'", WeightBMIChart.class);
        target.historyFatChart = Utils.findRequiredViewAsType(source, R.id.history_fat_chart, "field 'historyFatChart'", WeightFatChart.class);
        target.historyWeightLastText = Utils.findRequiredViewAsType(source, R.id.history_weight_last_text, "field 'historyWeightLastText'", TextView.class);
        target.historyWeightUnit = Utils.findRequiredViewAsType(source, R.id.history_weight_unit, "field 'historyWeightUnit'", TextView.class);
        target.historyBmiLastText = Utils.findRequiredViewAsType(source, R.id.history_bmi_last_text, "field 'historyBmiLastText'", TextView.class);
        target.historyFatLastText = Utils.findRequiredViewAsType(source, R.id.history_fat_last_text, "field 'historyFatLastText'", TextView.class);
        target.linearTarget = Utils.findRequiredViewAsType(source, R.id.linear_target, "field 'linearTarget'", LinearLayout.class);
        target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linear_normal, "field 'linearNormal'", LinearLayout.class);
        target.relaWeightChart = Utils.findRequiredViewAsType(source, R.id.rela_weight_chart, "field 'relaWeightChart'", RelativeLayout.class);
        target.avgCircle = Utils.findRequiredViewAsType(source, R.id.avg_circle, "field 'avgCircle'", BTAverageCircle.class);
        // The field is named chardate_left but bound to the id chartdate_left, so the error text
        // uses the field name, not the id.
        target.chardate_left = Utils.findRequiredViewAsType(source, R.id.chartdate_left, "field 'chardate_left'", TextView.class);
        target.chardate_right = Utils.findRequiredViewAsType(source, R.id.chartdate_right, "field 'chardate_right'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the member is nulled before any other work. A
        // repeated call then fails at the null check instead of touching fields that were already
        // cleared.
        HistoryWeightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the view tree. Fragment
        // code that reads these fields after unbind sees null.
        target.historyWeightDay = null;
        target.historyWeightWeek = null;
        target.historyWeightMonth = null;
        target.historyWeightYear = null;
        target.historyBackTime = null;
        target.historyDateTxt = null;
        target.historyNextTime = null;
        target.historyBtnWeight = null;
        target.historyBtnBmi = null;
        target.historyBtnFat = null;
        target.historyWeightNormalLinear = null;
        target.historyWeightNormalIcon = null;
        target.historyWeightTargetIcon = null;
        target.historyWeightTargetTxt = null;
        target.historyWeightTypeIcon = null;
        target.historyWeightTypeTxt = null;
        target.historyWeightChart = null;
        target.historyBmiChart = null;
        target.historyFatChart = null;
        target.historyWeightLastText = null;
        target.historyWeightUnit = null;
        target.historyBmiLastText = null;
        target.historyFatLastText = null;
        target.linearTarget = null;
        target.linearNormal = null;
        target.relaWeightChart = null;
        target.avgCircle = null;
        target.chardate_left = null;
        target.chardate_right = null;

        // Each listener is an anonymous class that captures target. Clearing it keeps a view that
        // outlives this binding from still calling into the fragment.
        historyWeightDayView.setOnClickListener(null);
        historyWeightDayView = null;
        historyWeightWeekView.setOnClickListener(null);
        historyWeightWeekView = null;
        historyWeightMonthView.setOnClickListener(null);
        historyWeightMonthView = null;
        historyWeightYearView.setOnClickListener(null);
        historyWeightYearView = null;
        historyBackTimeView.setOnClickListener(null);
        historyBackTimeView = null;
        historyNextTimeView.setOnClickListener(null);
        historyNextTimeView = null;
        historyBtnWeightView.setOnClickListener(null);
        historyBtnWeightView = null;
        historyBtnBmiView.setOnClickListener(null);
        historyBtnBmiView = null;
        historyBtnFatView.setOnClickListener(null);
        historyBtnFatView = null;
    }
}
