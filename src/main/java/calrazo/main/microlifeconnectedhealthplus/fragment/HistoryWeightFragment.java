/*
 * Shows a profile's weight, BMI and body-fat history for a chosen day, week, month or year, with
 * averages and target highlighting. storeRecord saves the period type and a number in the
 * "CalrazoHealth" shared preferences, so getWeightData can rebuild the same view when the fragment
 * starts or a WeightUpdate event arrives. onClick switches the period, or steps it back and
 * forward through the WeightFactory record date. Every path fetches two lists, history for the
 * charts and weightList for the averages, and hands both to updateChart, which reloads the Profile
 * and sets targets, averages, units and red or black colouring. decideRecordDay keeps startDay and
 * endDay matched to the shown range, so a MailScreen event of type "3" can post a screenshot of
 * the chart area with that range.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.Utils;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightBMIChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.weight.WeightFatChart;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MailScreen;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ReceiveScreenPath;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Weight
 */
public class HistoryWeightFragment extends BaseFragment implements WeightFatChart.WeightFatTouchListener, WeightChart.WeightChartTouchListener, WeightBMIChart.WeightBMIChartTouchListener  {
    /**
     * Created in initParam for the current account_id. Its record date is the anchor that every
     * period lookup reads through getRecordDateDay, so it must exist before getWeightData or
     * onClick run.
     */
    private WeightFactory weightFactory;
    /**
     * Static handle to the live instance, set in initView. onDestroy clears it only while it still
     * points at this object, so a newer instance's reference survives when an older instance is
     * destroyed.
     */
    public static Fragment historyWeightFragment;
    private static final String TAG = "HistoryWeightFragment";
    /**
     * Reloaded from ProfileFactory on every updateChart call. The target, threshold and unit
     * checks elsewhere read this copy, so they see the profile as it was at the last chart
     * refresh.
     */
    private Profile profile;
    /**
     * Period code read by the back and next buttons: 1 day, 2 week, 3 month, 4 year. Only
     * initParam and the period buttons in onClick set it.
     */
    private int dateType = 1;           //day week month year
    private int recordTimeType = 0;
    /**
     * Last averages computed by updateChart. The weight stays in kilograms whatever the display
     * unit, so the metric buttons can compare it with profile targets without recomputing.
     */
    private float avgWeightKg = 0, avgBmi = 0, avgFat = 0;

    @BindView(R.id.history_date_txt)
    TextView historyDateTxt;
    @BindView(R.id.history_weight_day)
    RadioButton historyWeightDay;
    @BindView(R.id.history_weight_week)
    RadioButton historyWeightWeek;
    @BindView(R.id.history_weight_month)
    RadioButton historyWeightMonth;
    @BindView(R.id.history_weight_year)
    RadioButton historyWeightYear;
    @BindView(R.id.history_weight_chart)
    WeightChart historyWeightChart;
    @BindView(R.id.history_bmi_chart)
    WeightBMIChart historyBmiChart;
    @BindView(R.id.history_fat_chart)
    WeightFatChart historyFatChart;
    @BindView(R.id.rela_weight_chart)
    RelativeLayout relaWeightChart;
    @BindView(R.id.history_btn_weight)
    Button historyBtnWeight;
    @BindView(R.id.history_btn_bmi)
    Button historyBtnBmi;
    @BindView(R.id.history_btn_fat)
    Button historyBtnFat;
    @BindView(R.id.history_weight_type_txt)
    TextView historyWeightTypeTxt;
    @BindView(R.id.history_weight_last_text)
    TextView historyWeightLastText;
    @BindView(R.id.history_bmi_last_text)
    TextView historyBmiLastText;
    @BindView(R.id.history_fat_last_text)
    TextView historyFatLastText;
    @BindView(R.id.history_weight_unit)
    TextView historyWeightUnit;
    @BindView(R.id.history_back_time)
    ImageView historyBackTime;
    @BindView(R.id.history_next_time)
    ImageView historyNextTime;
    @BindView(R.id.linear_normal)
    LinearLayout linearNormal;
    @BindView(R.id.linear_target)
    LinearLayout linearTarget;
    @BindView(R.id.history_weight_normal_icon)
    ImageView historyWeightNormalIcon;
    @BindView(R.id.history_weight_target_icon)
    ImageView historyWeightTargetIcon;
    @BindView(R.id.history_weight_normal_linear)
    LinearLayout historyWeightNormalLinear;
    @BindView(R.id.history_weight_type_icon)
    ImageView historyWeightTypeIcon;
    @BindView(R.id.history_weight_target_txt)
    TextView historyWeightTargetTxt;
    @BindView(R.id.chartdate_left)
    TextView chardate_left;
    @BindView(R.id.chartdate_right)
    TextView chardate_right;
    /**
     * Marked unusual by setUnusualColor and by the metric buttons, for whichever metric is
     * selected; resetView clears the mark.
     */
    @BindView(R.id.avg_circle)
    BTAverageCircle avgCircle;

    /**
     * Taken from HistoryFragment's static field in initParam. The chart touch callbacks call it
     * without a null check, so it must be set before any chart is touched.
     */
    private HistoryFragment historyFragment;

    /**
     * Range of the shown period, with slashes in place of hyphens. recordDay writes it, and it is
     * posted with the screenshot path when a share is requested.
     */
    public String startDay, endDay;


    /**
     * Records only isTW; initParam hides the BMI button when it is true.
     */
    public static HistoryWeightFragment getInstance(Boolean isTW) {
        HistoryWeightFragment fragment = new HistoryWeightFragment();
        fragment.isTW = isTW;

        return fragment;
    }

    @Override
    public void onStart() {
        // Re-reads the stored period type, so returning to the fragment shows the same range with
        // fresh data.
        getWeightData();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initParam; the isRegistered check keeps an instance that
        // never registered from calling unregister.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (historyWeightFragment == this) {
            historyWeightFragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_weight;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The static reference is set before binding, so other screens can reach this instance as
        // soon as its view exists.
        historyWeightFragment = this;
        // Binding must come before initParam, because initParam touches the charts, buttons and
        // texts straight away.
        ButterKnife.bind(this, view);
        initParam();

        // Rebuilds the view from the stored period type. initParam has just stored "day", so this
        // call shows the day view again.
        getWeightData();
    }

    @Override
    public void initParam() {
        // InitRecordDate resets the factory's record date. The period buttons call it again, so
        // each newly chosen period starts from that date.
        weightFactory = new WeightFactory(account_id);
        weightFactory.InitRecordDate();

        // Registering this fragment routes each chart's touch state to onBMITouch, onWeightTouch
        // and onFatTouch.
        historyBmiChart.setWeightBMIChartTouchListener(this);
        historyWeightChart.setWeightChartTouchListener(this);
        historyFatChart.setWeightFatTouchListener(this);

        historyFragment = (HistoryFragment) HistoryFragment.historyFragment;

        historyWeightNormalIcon.setImageBitmap(scaleTagBitmap);
        historyWeightTargetIcon.setImageBitmap(scaleTargetBitmap);
        historyWeightTypeIcon.setImageBitmap(scaleTagTypeBitmap);

        // Weight starts as the selected metric. updateChart picks the unit label from the selected
        // button, so this line must run before updateChart.
        historyBtnWeight.setSelected(true);

        // This local startDay hides the public field of the same name; only the recordDay call
        // below sets the field.
        String startDay = weightFactory.getRecordDateDay();
        List<Weight> history = weightFactory.getDayHistory(startDay);
        List<Weight> weightList = weightFactory.getDayHistoryList(startDay);
        // Saves "day" with number 0, so the getWeightData call that follows in initView repeats
        // the day view.
        storeRecord("day", 0);
        dateType = 1;
        updateChart(history, weightList);
        // history.get(0) requires the day lookup to return at least one entry.
        String dateDisplay = weightFactory.getDateDay(history.get(0).getDate());
        dateDisplay = changeDateDisplayA(dateDisplay);

        historyDateTxt.setText(dateDisplay);

        // The day chart's axis always spans the whole day.
        chardate_left.setText("00:00");
        chardate_right.setText("23:59");

        // Both ends are the same day, so the share range starts as a single day.
        recordDay(startDay, startDay);

        historyWeightNormalLinear.setVisibility(View.GONE);

        // Because registration happens here, WeightUpdate and MailScreen events reach the
        // subscribers below only after initParam has run.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if(isTW) {
            historyBtnBmi.setVisibility(View.GONE);
        }
    }



    @Override
    protected void getWeightData() {
        // The stored type decides which factory lookups run, with "day" and 0 as defaults when
        // nothing is stored. The number is read and then written back unchanged, so only the type
        // changes what is shown.
        String startDay = weightFactory.getRecordDateDay();
        String weight_type = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getString("weight_type", "day");
        int weight_number = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getInt("weight_number", 0);

        // Writing the values back also sets the chart type on all three charts to the stored type.
        storeRecord(weight_type, weight_number);

        List<Weight> weightList = null;
        List<Weight> history = null;
        Calendar right_now;
        switch (weight_type) {
            case "day":
                right_now = Calendar.getInstance();
                right_now.add(Calendar.DATE, weight_number);

                history = weightFactory.getDayHistory(startDay);
                weightList = weightFactory.getDayHistoryList(startDay);

                String dateDisplay = weightFactory.getDateDay(history.get(0).getDate());
                dateDisplay = changeDateDisplayA(dateDisplay);

                historyDateTxt.setText(dateDisplay);

                break;
            case "week":
                history = weightFactory.getWeekHistory(startDay);
                weightList = weightFactory.getWeekHistoryList(startDay);
                // Indexes 0 and 6 are the first and last of seven week entries, so the week lookup
                // must return at least seven.
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(6).getDate()));
                break;
            case "year":
                history = weightFactory.getYearHistory(startDay);
                weightList = weightFactory.getYearHistoryList(startDay);
                // A year range runs from entry 0 to entry 11, so the year lookup must return at
                // least twelve entries.
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(11).getDate()));
                break;
            case "month":
                history = weightFactory.getMonthHistory(startDay);
                weightList = weightFactory.getMonthHistoryList(startDay);
                // Month length varies, so the last entry is found from the list size.
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(history.size() - 1).getDate()));
                break;
        }

        // Unlike onClick, this path does not update the axis end labels or startDay and endDay, so
        // those keep their earlier values.
        updateChart(history, weightList);

        // The target and normal-range rows follow the profile flags; a value of 1 shows them.
        linearTarget.setVisibility(profile.getTarget_weight_activity() == 1 ? View.VISIBLE:View.GONE);
        linearNormal.setVisibility(profile.getThreshold() == 1 ? View.VISIBLE:View.GONE);
    }

    //接收 EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(WeightUpdate weightUpdate) {
        // Only the "weight_update" message triggers a refresh; other messages are only logged. The
        // subscriber runs on the main thread because it updates views.
        Log.d(TAG, "現有頁面 歷史 weightUpdate：" + weightUpdate.getUpdate_message());
        if(weightUpdate.getUpdate_message().equals("weight_update")) {
            getWeightData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainscreen(MailScreen mailScreen) {
        Log.d(TAG, "0716 getMainscreen 3:" + mailScreen.getType());
        // Type "3" is the share request this fragment answers; other types are ignored.
        if (mailScreen.getType().equals("3")) {
            // Captures the chart area, then posts the path with the current startDay and endDay
            // before sending the mail share request.
            String path = AppUtil.getScreenView(getContext(), relaWeightChart);

            EventBus.getDefault().post(new ReceiveScreenPath(path, startDay, endDay, ""));

            addMemberActionRequest.sendMailShareWeight();
        }
    }

    /**
     * Returns the averaging list for the stored period type, starting from the current record
     * date. A type outside the four cases leaves the result null.
     */
    private List<Weight> GetWeightList()
    {
        List<Weight> weightList = null;
        String startDay = weightFactory.getRecordDateDay();
        String weight_type = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getString("weight_type", "day");
        switch (weight_type)
        {
            case "day":
                weightList = weightFactory.getDayHistoryList(startDay);
                break;
            case "week":
                weightList = weightFactory.getWeekHistoryList(startDay);
                break;
            case "year":
                weightList = weightFactory.getYearHistoryList(startDay);
                break;
            case "month":
                weightList = weightFactory.getMonthHistoryList(startDay);
                break;
        }
        return weightList;
    }

    /**
     * Shared refresh step for every path: it loads the profile, configures the three charts, plots
     * history and computes the averages from weightList.
     */
    private void updateChart(List<Weight> history, List<Weight> weightList) {
        // Reloading the profile on each refresh lets changes to targets, units or date format
        // appear without recreating the fragment.
        profile = new ProfileFactory(account_id).getProfile();

        linearNormal.setVisibility(profile.getThreshold() == 1 ? View.VISIBLE:View.GONE);

        // Each chart gets the profile's target values and their activity flags. The BMI chart also
        // gets a fixed 23.0f.
        historyWeightChart.setUnit_type(profile.getUnit_type(), profile.getTarget_weight_activity(),0, profile.getTarget_weight(), profile.getTarget_weight());
        historyBmiChart.setUnit_type(profile.getTarget_bmi_activity(), 0, 23.0f, profile.getTarget_bmi());
        historyFatChart.setWeightFatChart(profile.getTarget_fat(), (profile.getTarget_fat()), 0, profile.getTarget_fat_activity());

        Log.d("his", "憲有 profile.getTarget_weight_activity()=" + profile.getTarget_weight_activity() + " profile.getTarget_bmi_activity()=" + profile.getTarget_bmi_activity() + " profile.getTarget_fat_activity()=" + profile.getTarget_fat_activity());

        // The charts plot history, while the averages below come from weightList; both lists come
        // from the same period lookup.
        historyWeightChart.setWeightList(history, profile.getDate_format());
        historyBmiChart.setBMIList(history, profile.getDate_format());
        historyFatChart.setFatList(history, profile.getDate_format());

        Log.d("his", "robin1003 weightList.size=" + weightList.size());

        float totalWeight = 0;
        float totalBMI = 0;
        float totalFat = 0;
        int number = 0;
        // Only entries with a positive weight raise the divisor, but every entry's weight, BMI and
        // fat are added to the totals. For example, weights 60, 0 and 62 give number 2 and an
        // average weight of 122 / 2 = 61.
        for(int i=0;i<weightList.size();i++) {
            if(weightList.get(i).getWeight() > 0) {
                number++;
            }
            totalWeight += weightList.get(i).getWeight();
            totalBMI += weightList.get(i).getBmi();
            totalFat += weightList.get(i).getBody_fat();
        }

        // With no positive weight, the average fields are not recomputed and keep their earlier
        // values. The metric buttons check for the "--" text so they ignore those stale values,
        // and colouring is evaluated with zeros.
        if((number == 0) || (weightList.size() == 0)) {
            historyWeightLastText.setText("--");
            historyBmiLastText.setText("--");
            historyFatLastText.setText("--");

            setUnusualColor(0, 0, 0);
        } else {
            // The average is kept in kilograms for comparison with the target. Only the displayed
            // value goes through kgTolb, and only when unit_type is not 0.
            avgWeightKg = totalWeight/number;

            float avgWeuint = (profile.getUnit_type() == 0) ? avgWeightKg : UnitUtil.kgTolb(avgWeightKg);
            avgBmi = totalBMI/number;
            avgFat = totalFat/number;

            historyWeightLastText.setText(AppUtil.numberFormat2(avgWeuint));
            historyBmiLastText.setText(AppUtil.numberFormat2(avgBmi));
            historyFatLastText.setText(AppUtil.numberFormat2(avgFat));

            setUnusualColor(avgWeightKg, avgBmi, avgFat);
        }


        // The unit label follows the selected metric: the kg or lb string for weight, no text for
        // BMI, and "%" for fat.
        if(historyBtnWeight.isSelected()) {
            historyWeightUnit.setText(getString((profile.getUnit_type() == 0) ? R.string.setting_weight_unit:R.string.setting_weight_unit1));
        }

        if(historyBtnBmi.isSelected()) {
            historyWeightUnit.setText("");
        }

        if(historyBtnFat.isSelected()) {
            historyWeightUnit.setText("%");
        }

    }


    /**
     * Sets the period type on all three charts and saves the type and number under "CalrazoHealth"
     * for getWeightData. commit() writes synchronously, and requireNonNull throws a
     * NullPointerException if the fragment has no activity.
     */
    private void storeRecord(String recordType, int recordNumber) {
        historyBmiChart.setChartType(recordType);
        historyWeightChart.setChartType(recordType);
        historyFatChart.setChartType(recordType);

        AppUtil.getSharePrefEditor(Objects.requireNonNull(getActivity()), "CalrazoHealth").putString("weight_type", recordType).commit();
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putInt("weight_number", recordNumber).commit();
    }

    /**
     * Handles the period buttons, back and next, and the weight, BMI and fat buttons. Period and
     * step actions reload the data; metric actions only switch which chart and average are
     * visible.
     */
    @OnClick({R.id.history_weight_day, R.id.history_weight_week, R.id.history_weight_month, R.id.history_weight_year, R.id.history_back_time, R.id.history_next_time, R.id.history_btn_weight, R.id.history_btn_bmi, R.id.history_btn_fat})
    public void onClick(View view) {
        // Period buttons reset the record date before reading it, so switching period always
        // starts from the factory's initial date, while back and next keep the current date.
        if(view.getId() == R.id.history_weight_day || view.getId() == R.id.history_weight_week || view.getId() == R.id.history_weight_month || view.getId() == R.id.history_weight_year) {
            weightFactory.InitRecordDate();
        }

        String startDay = weightFactory.getRecordDateDay();
        List<Weight> history;
        List<Weight> weightList;
        String dateDisplay = "";
        switch (view.getId()){
            case R.id.history_weight_day:
                dateType = 1;
                // Each period button stores a number equal to its dateType, from 1 to 4.
                storeRecord("day",1);
                history = weightFactory.getDayHistory(startDay);
                weightList = weightFactory.getDayHistoryList(startDay);
                dateDisplay = weightFactory.getDateDay(history.get(0).getDate());
                historyDateTxt.setText(changeDateDisplayA(dateDisplay));
                updateChart(history, weightList);
                // Calling decideRecordDay after updateChart keeps the share range matched to the
                // newly shown period.
                decideRecordDay("day", history);
                chardate_left.setText("00:00");
                chardate_right.setText("23:59");
                break;
            case R.id.history_weight_week:
                dateType = 2;
                storeRecord("week", 2);
                history = weightFactory.getWeekHistory(startDay);
                weightList = weightFactory.getWeekHistoryList(startDay);
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(6).getDate()));
                // changeDateDisplay produces the axis end labels; changeDateDisplayA produces the
                // header text.
                chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(history.get(6).getDate()));
                updateChart(history, weightList);
                decideRecordDay("week", history);
                break;
            case R.id.history_weight_month:
                dateType = 3;
                storeRecord("month", 3);
                history = weightFactory.getMonthHistory(startDay);
                weightList = weightFactory.getMonthHistoryList(startDay);
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(history.size() - 1).getDate()));
                chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(history.get(history.size() - 1).getDate()));
                updateChart(history, weightList);
                decideRecordDay("month", history);
                break;
            case R.id.history_weight_year:
                dateType = 4;
                storeRecord("year", 4);
                history = weightFactory.getYearHistory(startDay);
                weightList = weightFactory.getYearHistoryList(startDay);
                historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                        changeDateDisplayA(history.get(11).getDate()));
                chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(history.get(11).getDate()));
                updateChart(history, weightList);
                decideRecordDay("year", history);
                break;
            case R.id.history_back_time:
                // The step passed to chRecordDate depends on dateType: -1 for year and day, -30
                // for month, -7 for week. startDay is read again after the call, so the lookups
                // use the changed record date.
                switch (dateType) {
                    case 4: // year
                        weightFactory.chRecordDate(dateType, -1);
                        startDay = weightFactory.getRecordDateDay();
                        history = weightFactory.getYearHistory(startDay);
                        weightList = weightFactory.getYearHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(11).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(history.size() - 1).getDate()));
                        updateChart(history, weightList);
                        storeRecord("year", dateType);
                        decideRecordDay("year", history);
                        break;
                    case 3: // month
                        weightFactory.chRecordDate(dateType, -30);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("month", dateType);
                        history = weightFactory.getMonthHistory(startDay);
                        weightList = weightFactory.getMonthHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(history.size() - 1).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(history.size() - 1).getDate()));
                        updateChart(history, weightList);
                        decideRecordDay("month", history);
                        break;
                    case 2: // week
                        weightFactory.chRecordDate(dateType, -7);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("week", dateType);
                        history = weightFactory.getWeekHistory(startDay);
                        weightList = weightFactory.getWeekHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(6).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(6).getDate()));
                        updateChart(history, weightList);
                        decideRecordDay("week", history);
                        break;
                    case 1: // day
                        weightFactory.chRecordDate(dateType, -1);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("day", dateType);
                        // In the day case the header comes from startDay itself, not from a
                        // history entry as with the day button.
                        dateDisplay = changeDateDisplayA(startDay);
                        historyDateTxt.setText(dateDisplay);
                        history = weightFactory.getDayHistory(startDay);
                        updateChart(history, weightFactory.getDayHistoryList(startDay));
                        decideRecordDay("day", history);
                        break;
                }
                break;
            case R.id.history_next_time:
                // Next mirrors back, using the positive steps 1, 30, 7 and 1.
                switch (dateType) {
                    case 4: // year
                        weightFactory.chRecordDate(dateType, 1);
                        startDay = weightFactory.getRecordDateDay();
                        history = weightFactory.getYearHistory(startDay);
                        weightList = weightFactory.getYearHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(11).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(11).getDate()));
                        updateChart(history, weightList);
                        storeRecord("year", dateType);
                        decideRecordDay("year", history);
                        break;
                    case 3: // month
                        weightFactory.chRecordDate(dateType, 30);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("month", dateType);
                        history = weightFactory.getMonthHistory(startDay);
                        weightList = weightFactory.getMonthHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(history.size() - 1).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(history.size() - 1).getDate()));
                        updateChart(history, weightList);
                        decideRecordDay("month", history);
                        break;
                    case 2: // week
                        weightFactory.chRecordDate(dateType, 7);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("week", dateType);
                        history = weightFactory.getWeekHistory(startDay);
                        weightList = weightFactory.getWeekHistoryList(startDay);
                        historyDateTxt.setText(changeDateDisplayA(history.get(0).getDate())+" ~ " +
                                changeDateDisplayA(history.get(6).getDate()));
                        chardate_left.setText(changeDateDisplay(history.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(history.get(6).getDate()));
                        updateChart(history, weightList);
                        decideRecordDay("week", history);
                        break;
                    case 1: // day
                        weightFactory.chRecordDate(dateType, 1);
                        startDay = weightFactory.getRecordDateDay();
                        storeRecord("day", dateType);
                        dateDisplay = changeDateDisplayA(startDay);
                        historyDateTxt.setText(dateDisplay);
                        history = weightFactory.getDayHistory(startDay);
                        updateChart(history, weightFactory.getDayHistoryList(startDay));
                        decideRecordDay("day", history);
                        break;
                }
                break;
            case R.id.history_btn_weight:
                // resetView hides every chart and average and deselects all metric buttons before
                // one is chosen.
                resetView();
                historyBtnWeight.setSelected(true);
                historyWeightChart.setVisibility(View.VISIBLE);
                historyWeightLastText.setVisibility(View.VISIBLE);
                historyWeightTypeTxt.setText(getString(R.string.history_weight));
                historyWeightUnit.setText(getString((profile.getUnit_type() == 0) ? R.string.setting_weight_unit:R.string.setting_weight_unit1));
                linearTarget.setVisibility((profile.getTarget_weight_activity() == 1) ? View.VISIBLE:View.GONE);
                // The circle is marked only when an average is shown (the text is not "--"), the
                // weight target flag is 1, and the kilogram average is at or above the target. For
                // example, target 70 with average 71.5 marks it.
                Boolean weightUnusual = (historyWeightLastText.getText().equals("--")) ? false : (avgWeightKg >= profile.getTarget_weight() && profile.getTarget_weight_activity() == 1) ? true:false;
                avgCircle.setUnusual(weightUnusual);
                break;
            case R.id.history_btn_bmi:
                resetView();
                historyBtnBmi.setSelected(true);
                historyBmiChart.setVisibility(View.VISIBLE);
                historyBmiLastText.setVisibility(View.VISIBLE);
                historyWeightTypeTxt.setText(getString(R.string.history_bmi));
                historyWeightUnit.setText("");
                linearTarget.setVisibility((profile.getTarget_bmi_activity() == 1) ? View.VISIBLE:View.GONE);
                // Same rule as for weight, using the BMI average, BMI target and BMI flag.
                Boolean bmiUnusual = (historyBmiLastText.getText().equals("--")) ? false : (avgBmi >= profile.getTarget_bmi() && profile.getTarget_bmi_activity() == 1) ? true:false;
                avgCircle.setUnusual(bmiUnusual);
                break;
            case R.id.history_btn_fat:
                resetView();
                historyBtnFat.setSelected(true);
                historyFatChart.setVisibility(View.VISIBLE);
                historyFatLastText.setVisibility(View.VISIBLE);
                historyWeightTypeTxt.setText(getString(R.string.history_body_fat));
                historyWeightUnit.setText("%");
                linearTarget.setVisibility((profile.getTarget_fat_activity() == 1) ? View.VISIBLE:View.GONE);
                // Same rule again, using the fat average, fat target and fat flag.
                Boolean fatUnusual = (historyFatLastText.getText().equals("--")) ? false : (avgFat >= profile.getTarget_fat() && profile.getTarget_fat_activity() == 1) ? true:false;
                avgCircle.setUnusual(fatUnusual);
                break;
        }
    }

    @Override
    public void onBMITouch(boolean canTouch) {
        if(canTouch) {
            historyFragment.setNoSlide(true);
        } else {
            historyFragment.setNoSlide(false);
        }
    }

    @Override
    public void onWeightTouch(boolean canTouch) {
        if(canTouch) {
            historyFragment.setNoSlide(true);
        } else {
            historyFragment.setNoSlide(false);
        }
    }

    @Override
    public void onFatTouch(boolean canTouch) {
        if(canTouch) {
            historyFragment.setNoSlide(true);
        } else {
            historyFragment.setNoSlide(false);
        }
    }

    /**
     * Each hyphen in both dates becomes a slash before the dates are stored in the public fields
     * that the share event sends.
     */
    private void recordDay(String start, String end) {          //紀錄日期起訖
        start = start.replace("-","/");
        end = end.replace("-","/");
        Log.d(TAG, "recordDay " + "start:" + start + " end:" + end);
        startDay = start;
        endDay = end;
    }

    /**
     * Takes the first and last entries of history as the range. The day case uses entry 0 for both
     * ends, and the week and year cases rely on at least 7 and 12 entries.
     */
    private void decideRecordDay(String day, List<Weight> history) {
        switch (day) {
            case "day":
                recordDay(history.get(0).getDate(), history.get(0).getDate());
                break;
            case "week":
                recordDay(history.get(0).getDate(), history.get(6).getDate());
                break;
            case "month":
                recordDay(history.get(0).getDate(), history.get(history.size() - 1).getDate());
                break;
            case "year":
                // For a year, "/01" is appended to the first entry's date, and
                // TimeUtils.formatterYearDate builds the end from entry 11.
                String start = history.get(0).getDate() + "/01";
                String end = TimeUtils.formatterYearDate(0, history.get(11).getDate());
                recordDay(start, end);
                break;
        }
    }

    /**
     * Hides all three metric views and clears the selection and the circle. The target row is
     * hidden until a metric button decides, while the normal-range row still follows the profile
     * threshold.
     */
    private void resetView() {        // 把圖片重設
        historyWeightChart.setVisibility(View.GONE);
        historyBmiChart.setVisibility(View.GONE);
        historyFatChart.setVisibility(View.GONE);

        historyWeightLastText.setVisibility(View.GONE);
        historyBmiLastText.setVisibility(View.GONE);
        historyFatLastText.setVisibility(View.GONE);

        historyBtnWeight.setSelected(false);
        historyBtnBmi.setSelected(false);
        historyBtnFat.setSelected(false);

        linearTarget.setVisibility(View.GONE);
        linearNormal.setVisibility((profile.getThreshold() == 1) ? View.VISIBLE:View.GONE);

        avgCircle.setUnusual(false);
    }

    /**
     * Each average turns red when its target flag is 1 and the value reaches the target (>=), and
     * black otherwise; for example, BMI target 24 shows 24.0 in red and 23.9 in black. With no
     * data the values are zeros, so only a target of 0 or less turns red.
     */
    private void setUnusualColor(float weight, float bmi, float fat) {            //把達到或超過目標值的數值變紅
        int red = Color.parseColor("#FF0000");
        int black = Color.parseColor("#000000");

        Boolean weightUnsual = (profile.getTarget_weight_activity() == 1) ? (weight >= profile.getTarget_weight()):false;
        historyWeightLastText.setTextColor(weightUnsual ? red:black);

        Boolean bmiUnsual = (profile.getTarget_bmi_activity() == 1) ? (bmi >= profile.getTarget_bmi()):false;
        historyBmiLastText.setTextColor(bmiUnsual ? red:black);

        Boolean fatUnsual = (profile.getTarget_fat_activity() == 1) ? (fat >= profile.getTarget_fat()):false;
        historyFatLastText.setTextColor(fatUnsual ? red:black);

        // Only the selected metric's result is passed to the circle.
        if(historyBtnWeight.isSelected()) {
            avgCircle.setUnusual(weightUnsual);
        }
        if(historyBtnBmi.isSelected()) {
            avgCircle.setUnusual(bmiUnsual);
        }
        if(historyBtnFat.isSelected()) {
            avgCircle.setUnusual(fatUnsual);
        }

    }

}
