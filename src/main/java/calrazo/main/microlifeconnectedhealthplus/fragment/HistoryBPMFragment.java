/*
 * Shows a user's blood-pressure history as a day, week, month or year chart, with average circles
 * and a target legend, and lets the user step through periods and filter readings by time of day.
 * Binding happens first in initView, then initParam builds the profile and a BPMFactory, and
 * getBPMData and updateUI fill the charts; a later call of either needs both objects to exist. The
 * chosen period type and the time filter are kept in the "CalrazoHealth" shared preferences.
 * updateUI and updateAvgCircle read the period type back from there, so it must be stored before
 * they run. EventBus events reload the data after a new reading and capture the chart for sharing.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.content.Context;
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

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.BPMChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.BPMPulChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bpm.HistoryBPMAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MailScreen;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ReceiveScreenPath;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class HistoryBPMFragment extends BaseFragment {

    private static final String TAG = "HistoryBPMFragment";
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only if it
     * still points at this object.
     */
    public static Fragment historyBPMFragment;
    @BindView(R.id.history_back_time)
    ImageView historyBackTime;
    @BindView(R.id.history_bpm_day)
    RadioButton historyBpmDay;
    @BindView(R.id.history_bpm_week)
    RadioButton historyBpmWeek;
    @BindView(R.id.history_bpm_month)
    RadioButton historyBpmMonth;
    @BindView(R.id.history_bpm_year)
    RadioButton historyBpmYear;
    @BindView(R.id.history_bpm_time)
    Button historyBpmTime;
    @BindView(R.id.history_btn_sys_dia)
    Button historyBtnSysDia;
    @BindView(R.id.history_btn_pul)
    Button historyBtnPul;
    @BindView(R.id.history_all_average_chart)
    HistoryBPMAverageCircle historyAllAverageChart;
    @BindView(R.id.history_bpm_pul_chart)
    BPMPulChart historyBpmPulChart;
    @BindView(R.id.history_next_time)
    ImageView historyNextTime;
    @BindView(R.id.history_date_txt)
    TextView historyDateTxt;
    @BindView(R.id.history_bpm_type_icon)
    ImageView historyBpmTypeIcon;
    @BindView(R.id.history_bpm_type_txt)
    TextView historyBpmTypeTxt;
    @BindView(R.id.history_afib_average_chart)
    HistoryBPMAverageCircle historyAfibAverageChart;
    @BindView(R.id.history_bpm_chart)
    BPMChart historyBpmChart;
    @BindView(R.id.rela_bpm_chart)
    RelativeLayout relaBpmChart;
    @BindView(R.id.history_icon_linear)
    LinearLayout historyIconLinear;
    @BindView(R.id.history_normal_icon)
    ImageView historyNormalIcon;
    @BindView(R.id.history_target_linear)
    LinearLayout historyTargetLinear;
    @BindView(R.id.history_target_txt)
    TextView historyTargetTxt;
    @BindView(R.id.history_normal_linear)
    LinearLayout historyNormalLinear;
    @BindView(R.id.history_dia_txt)
    TextView historyDiaTxt;
    @BindView(R.id.history_afib_txt)
    TextView historyAfibTxt;
    @BindView(R.id.chartdate_left)
    TextView chardate_left;
    @BindView(R.id.chartdate_right)
    TextView chardate_right;
    @BindView(R.id.history_sys_txt)
    TextView historySysTxt;
    @BindView(R.id.history_all_sys_unit_txt)
    TextView historyAllSysUnitTxt;
    @BindView(R.id.history_target_icon)
    ImageView historyTargetIcon;
    private boolean isBtnPress = false;
    /**
     * Period shown: 1 day, 2 week, 3 month, 4 year; it picks the step used by the back and next
     * arrows.
     */
    private int dateType = 1;
    private int recordTimeType = 0;//0=All ,1=AM, 2= PM
    /**
     * Index into the All/AM/PM labels used by the time button; it is pre-incremented before use
     * and reset to -1 after PM, so presses cycle AM, PM, All.
     */
    private int time_num = 0;
    private Profile profile;
    private HistoryFragment historyFragment;
    private BPMFactory bpmFactory;
    /**
     * First and last dates of the period on screen, set through recordDay and sent with the chart
     * screenshot in getMainscreen.
     */
    public String startDay;
    public String endDay;
    Context mContext;

    public HistoryBPMFragment() {
        // Required empty public constructor
    }

    public static HistoryBPMFragment getInstance() {
        HistoryBPMFragment pageFragment = new HistoryBPMFragment();
        return pageFragment;
    }

    @Override
    public void onStart() {
        // Reloads the charts each time the fragment becomes visible, so readings added while it
        // was stopped show up.
        getBPMData();
        updateUI();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The identity check keeps a newer instance that has already replaced the static handle
        // from being cleared by an older one.
        if (historyBPMFragment == this) {
            historyBPMFragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_bpm;
    }

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        historyBPMFragment = this;

        // Views must be bound before initParam, which writes to them straight away.
        ButterKnife.bind(this, inflate);
        initParam();

        // Runs after initParam because it needs profile and bpmFactory.
        getBPMData();
    }

    @OnClick({R.id.history_back_time, R.id.history_bpm_day, R.id.history_bpm_month,
            R.id.history_bpm_time, R.id.history_btn_sys_dia, R.id.history_next_time,
            R.id.history_bpm_week, R.id.history_bpm_year, R.id.history_btn_pul,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_back_time:
                switch (dateType) {
                    case 1://day
                        // The factory gets the period type plus a signed step, -1, -7, -30 or -1
                        // here, and the matching positive step in the next-arrow branch;
                        // storeRecord then redraws from the moved record date.
                        bpmFactory.chRecordDate(dateType, -1);
                        storeRecord("day", dateType);
                        break;
                    case 2://week
                        bpmFactory.chRecordDate(dateType, -7);
                        storeRecord("week", dateType);
                        break;
                    case 3://month
                        bpmFactory.chRecordDate(dateType, -30);
                        storeRecord("month", dateType);
                        break;
                    case 4://year
                        bpmFactory.chRecordDate(dateType, -1);
                        storeRecord("year", dateType);
                        break;
                }
                break;
            case R.id.history_bpm_day:
                // Choosing a period resets the factory's record date before the new type is
                // stored, so every period switch starts again from the initial date.
                bpmFactory.InitRecordDate();
                dateType = 1;
                storeRecord("day", dateType);
                break;
            case R.id.history_bpm_week:
                bpmFactory.InitRecordDate();
                dateType = 2;
                storeRecord("week", dateType);
                break;
            case R.id.history_bpm_month:
                bpmFactory.InitRecordDate();
                dateType = 3;
                storeRecord("month", dateType);
                break;
            case R.id.history_bpm_year:
                bpmFactory.InitRecordDate();
                dateType = 4;
                storeRecord("year", dateType);
                break;
            case R.id.history_bpm_time:
                String[] historyTimes = new String[]{getString(R.string.history_bpm_all), getString(R.string.history_bpm_am), getString(R.string.history_bpm_pm)};
                // Example: time_num starts at 0, so the first press shows index 1 (AM), the second
                // shows 2 (PM) and sets time_num to -1, and the third shows 0 (All).
                historyBpmTime.setText(historyTimes[++time_num]);
                recordTimeType = time_num;
                // The filter is stored before updateUI so the saved preference and the chart
                // agree.
                AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putInt("bpm_time_type", recordTimeType).commit();
                updateUI();
                if (time_num == 2) {
                    time_num = -1;
                }
                break;
            case R.id.history_btn_sys_dia:
                // changeBtnColor clears both buttons' selection, so the pressed button is selected
                // only after it runs.
                isBtnPress = false;
                changeBtnColor();
                historyBtnSysDia.setSelected(true);
                break;
            case R.id.history_btn_pul:
                isBtnPress = true;
                changeBtnColor();
                historyBtnPul.setSelected(true);
                break;
            case R.id.history_next_time:
                switch (dateType) {
                    case 1://day
                        bpmFactory.chRecordDate(dateType, 1);
                        storeRecord("day", dateType);
                        break;
                    case 2://week
                        bpmFactory.chRecordDate(dateType, 7);
                        storeRecord("week", dateType);
                        break;
                    case 3://month
                        bpmFactory.chRecordDate(dateType, 30);
                        storeRecord("month", dateType);
                        break;
                    case 4://year
                        bpmFactory.chRecordDate(dateType, 1);
                        storeRecord("year", dateType);
                        break;
                }
                break;
        }
    }

    @Override
    public void initParam() {

        // account_id and the scaled bitmaps below come from BaseFragment.
        profile = new ProfileFactory(account_id).getProfile();
        historyFragment = (HistoryFragment) HistoryFragment.historyFragment;
        historyNormalIcon.setImageBitmap(scaleTagBitmap);
        historyTargetIcon.setImageBitmap(scaleTargetBitmap);
        historyBpmTypeIcon.setImageBitmap(scaleTagTypeBitmap);
        historyBtnSysDia.setSelected(true);
        // Shows today's date in the header until updateUI replaces it with the record-date range.
        historyDateTxt.setText(getString(R.string.history_date_txt,
                String.valueOf(TimeUtils.getYear()),
                monthFormatter(TimeUtils.getMonth()),
                dayFormatter(TimeUtils.getDay())));
        bpmFactory = new BPMFactory(account_id);
        bpmFactory.InitRecordDate();
        String date = bpmFactory.getRecordDateDay();

        List<BPM> bpmList = bpmFactory.getDayHistory(date, recordTimeType);

        upData(bpmList);

        // Uses the first day entry's date for both ends of the range, since a day view covers one
        // date.
        recordDay(bpmList.get(0).getDate(), bpmList.get(0).getDate());

        AppUtil.getSharePrefEditor(getActivity(),"CalrazoHealth")
                .putInt("bpm_time_type", recordTimeType).commit();
        historyNormalLinear.setVisibility(View.GONE);
        mContext=getContext();
        // The guard keeps a repeated initParam call from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void getBPMData() {


        // If a distance record exists, its date must split on a space into exactly two parts;
        // otherwise the method returns early and leaves the goal lines, target legend and chart
        // lists unchanged. A null distance skips the check and goes on.
        Distance distance = bpmFactory.getDistanceMeasureDate();
        if (null != distance) {
            String[] tempdate = distance.getDate().split(" ");
            if (tempdate.length != 2) {
                return;
            } else {
                chardate_left.setText("00:00");
                chardate_right.setText("23:59");
            }
        }

        historyBpmChart.setGoal(0,
                profile.getTarget_dia_activity(),
                profile.getTarget_sys_activity(),
                (int) profile.getTarget_dia(), (int) profile.getTarget_sys(),
                profile.getSys_unit());

        // The target legend is shown when either the systolic or the diastolic target is switched
        // on (flag 1).
        if (profile.getTarget_sys_activity() == 1 ||
                profile.getTarget_dia_activity() == 1) {
            historyTargetLinear.setVisibility(View.VISIBLE);
        } else {
            historyTargetLinear.setVisibility(View.GONE);
        }
        updateAvgCircle();


        List<BPM> bpmList = null;

        String date = bpmFactory.getRecordDateDay();
        String type = AppUtil.getSharedPref(getActivity(),"CalrazoHealth").getString("bpm_type", "day");
        // Maps the stored type to dateType, for example "month" gives 3; any unknown string falls
        // back to 1 (day).
        dateType = "week".equals(type) ? 2 : "month".equals(type) ? 3 : "year".equals(type) ? 4 : 1;
        // Rewrites the stored type with the stored number and, through storeRecord, runs updateUI,
        // so the header and axis labels match before the lists below are set.
        storeRecord(type, AppUtil.getSharedPref(getActivity(),"CalrazoHealth").getInt("bpm_number", 0));
        switch (type) {

            case "day":
                bpmList = bpmFactory.getDayHistory(date, recordTimeType);
                break;
            case "week":
                bpmList = bpmFactory.getWeekHistory(date, recordTimeType);
                break;
            case "month":
                bpmList = bpmFactory.getMonthHistory(date, recordTimeType);
                break;
            case "year":
                bpmList = bpmFactory.getYearHistory(date, recordTimeType);
                break;
            default:
                break;
        }

        // The default branch leaves bpmList null, which is then handed to both charts.
        historyBpmChart.setBpmList(bpmList, dateType, profile.getDate_format());
        historyBpmPulChart.setPulY(bpmList, dateType, profile.getDate_format());


    }

    /**
     * Pushes one list to both the sys/dia chart and the pulse chart, then recomputes the average
     * circle, which queries its own list and does not use the one passed in.
     */
    private void upData(List<BPM> bpmList) {
        /////////圖表使用
        historyBpmChart.setGoal(0,
                profile.getTarget_dia_activity(),
                profile.getTarget_sys_activity(),
                (int) profile.getTarget_dia(),
                (int) profile.getTarget_sys(), profile.getSys_unit());

        historyBpmChart.setBpmList(bpmList, dateType, profile.getDate_format());
        historyBpmPulChart.setPulY(bpmList, dateType, profile.getDate_format());
        /////////圓圈使用
        updateAvgCircle();
    }

    private void changeBtnColor() {
        // isBtnPress true shows the pulse chart and hides the target icon and text; false shows
        // the sys/dia chart with its target legend.
        historyBpmTypeTxt.setText(getString(isBtnPress ? R.string.overview_pul : R.string.overview_bpm_sys_dia));
        historyBpmChart.setVisibility(isBtnPress ? View.GONE : View.VISIBLE);
        historyBpmPulChart.setVisibility(isBtnPress ? View.VISIBLE : View.GONE);

        historyTargetIcon.setVisibility(isBtnPress ? View.GONE : View.VISIBLE);
        historyTargetTxt.setVisibility(isBtnPress ? View.GONE : View.VISIBLE);

        historyBtnSysDia.setSelected(false);
        historyBtnPul.setSelected(false);
    }

    /**
     * 儲存紀錄
     */
    private void storeRecord(String type, int number) {
        // The number is logged and stored as "bpm_number", which getBPMData later reads back;
        // callers pass dateType or the stored value.
        Log.d(TAG, "bpm storeRecord type: " + type + " num: " + number);
        // Each key gets its own editor and commit; both must be written before updateUI, which
        // reads "bpm_type" back.
        AppUtil.getSharePrefEditor(getActivity(),"CalrazoHealth").putString("bpm_type", type).commit();
        AppUtil.getSharePrefEditor(getActivity(),"CalrazoHealth").putInt("bpm_number", number).commit();
        updateUI();
    }

    private void updateUI() {
        // Reads the type from preferences, not dateType, so the view follows whatever storeRecord
        // last saved.
        String type = AppUtil.getSharedPref(getActivity(),"CalrazoHealth").getString("bpm_type", "day");
        String date = bpmFactory.getRecordDateDay();
        List<BPM> bpmList = null;
        Log.d(TAG, "0712 updateUI date1:" + date);


        switch (type) {

            case "day":
                bpmList = bpmFactory.getDayHistory(date, recordTimeType);
                // The day header takes the first entry's date, converted by getDateDay before
                // display.
                historyDateTxt.setText(changeDateDisplayA(bpmFactory.getDateDay(bpmList.get(0).getDate())));
                chardate_left.setText("00:00");
                chardate_right.setText("23:59");
                upData(bpmList);
                recordDay(bpmList.get(0).getDate(), bpmList.get(0).getDate());
                break;
            case "week":
                bpmList = bpmFactory.getWeekHistory(date, recordTimeType);
                // The week view reads entries 0 and 6, so the week list must hold at least seven
                // entries; they give the header range and the axis ends.
                historyDateTxt.setText(changeDateDisplayA(bpmList.get(0).getDate()) + " ~ " +
                        changeDateDisplayA(bpmList.get(6).getDate()));
                chardate_left.setText(changeDateDisplay(bpmList.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(bpmList.get(6).getDate()));
                upData(bpmList);
                recordDay(bpmList.get(0).getDate(), bpmList.get(6).getDate());
                break;
            case "month":
                bpmList = bpmFactory.getMonthHistory(date, recordTimeType);
                // Month length varies, so the last index is taken from the list size instead of a
                // fixed number.
                historyDateTxt.setText(changeDateDisplayA(bpmList.get(0).getDate()) + " ~ " +
                        changeDateDisplayA(bpmList.get(bpmList.size() - 1).getDate()));
                chardate_left.setText(changeDateDisplay(bpmList.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(bpmList.get(bpmList.size() - 1).getDate()));
                upData(bpmList);
                recordDay(bpmList.get(0).getDate(), bpmList.get(bpmList.size() - 1).getDate());
                break;
            case "year":
                bpmList = bpmFactory.getYearHistory(date, recordTimeType);
                // The year view reads entries 0 and 11, so it needs twelve entries.
                historyDateTxt.setText(changeDateDisplayA(bpmList.get(0).getDate()) + " ~ " +
                        changeDateDisplayA(bpmList.get(11).getDate()));
                chardate_left.setText(changeDateDisplay(bpmList.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(bpmList.get(11).getDate()));
                upData(bpmList);
                // The start date gets "/01" appended to the first entry's date, and the end date
                // comes from TimeUtils.formatterYearDate applied to the last entry.
                recordDay(bpmList.get(0).getDate() + "/01", TimeUtils.formatterYearDate(0, bpmList.get(11).getDate()));
                break;
            default:
                break;
        }
    }

    /**
     * 變更血壓平均圖表
     */
    private void updateAvgCircle() {
        int sys, dia, afib, pad, man;
        sys = dia = afib = pad = man = 0;

        String date = bpmFactory.getRecordDateDay();
        List<BPM> bpmList = null;
        String type = AppUtil.getSharedPref(getActivity(),"CalrazoHealth").getString("bpm_type", "day");
        switch (type) {

            case "day":
                // Uses the *HistoryList queries, separate from the chart queries, so the averages
                // come from their own list for the same date and time filter.
                bpmList = bpmFactory.getDayHistoryList(date, recordTimeType);
                break;
            case "week":
                bpmList = bpmFactory.getWeekHistoryList(date, recordTimeType);
                break;
            case "month":
                bpmList = bpmFactory.getMonthHistoryList(date, recordTimeType);
                break;
            case "year":
                bpmList = bpmFactory.getYearHistoryList(date, recordTimeType);
                break;
            default:
                break;
        }

        // The default switch branch leaves bpmList null, so this size check needs a known type.
        if (bpmList.size() > 0) {
            for (int i = 0; i < bpmList.size(); i++) {
                // pad and man are summed alongside the rest, but only sys, dia and afib reach the
                // screen.
                sys += bpmList.get(i).getSys();
                dia += bpmList.get(i).getDia();
                afib += bpmList.get(i).getAfib();
                pad += bpmList.get(i).getPad();
                man += bpmList.get(i).getMan();
            }
            // Float division rounded to the nearest int, e.g. a systolic sum of 373 over 3
            // readings gives 124.33, shown as 124.
            sys = (int) Math.round((float) sys / bpmList.size());
            dia = (int) Math.round((float) dia / bpmList.size());
            // Colours are decided on the mmHg averages before any kPa conversion, since the
            // profile targets are compared in the same scale as the readings.
            setUnusualColor(sys,dia);
            if (profile.getSys_unit() == 0) {
                historySysTxt.setText(String.valueOf(sys));
                historyDiaTxt.setText(String.valueOf(dia));
                historyAllSysUnitTxt.setText(getString(R.string.setting_unit_mmHg));
            } else {
                historySysTxt.setText(String.valueOf(UnitUtil.mmHgToKpa(sys)));
                historyDiaTxt.setText(String.valueOf(UnitUtil.mmHgToKpa(dia)));
                historyAllSysUnitTxt.setText(getString(R.string.setting_unit_kpa));
            }
            // The AFib figure is the sum of each reading's afib value, not an average.
            historyAfibTxt.setText(String.valueOf(afib));
            historyAllAverageChart.setNum(bpmList.size());
            historyAfibAverageChart.setNum(bpmList.size());
        } else {
            if (profile.getSys_unit() == 0 ){
                historyAllSysUnitTxt.setText(getString(R.string.setting_unit_mmHg));
            }else {
                historyAllSysUnitTxt.setText(getString(R.string.setting_unit_kpa));

            }

            // With no readings the values show "--", the circles get a count of 0, and
            // setUnusualColor runs with zeros so the colours are reset.
            historySysTxt.setText("--");
            historyDiaTxt.setText("--");
            historyAfibTxt.setText("--");
            historyAllAverageChart.setNum(bpmList.size());
            historyAfibAverageChart.setNum(bpmList.size());
            setUnusualColor(sys,dia);
        }
    }


    private void recordDay(String startDay, String endDay) {
        // Only stores the range; nothing reads it until a screenshot is shared.
        this.startDay = startDay;
        this.endDay = endDay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBPMDate(BpmUpdate bpmUpdate) {
        Log.d(TAG, "現有頁面 歷史 bpmUpdate：" + bpmUpdate.getUpdate_type());
        // Only the "bpm_add" update type triggers a reload; MAIN thread mode keeps these view
        // updates on the UI thread.
        if (bpmUpdate.getUpdate_type().equals("bpm_add")) {

            getBPMData();

            updateUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainscreen(MailScreen mailScreen) {
        Log.d(TAG, "0919 getMainscreen 0:" + mailScreen.getType());
        // Only type "0" is handled here; other values are ignored by this fragment.
        if (mailScreen.getType().equals("0"))
        {
            // Captures just the chart container to a file, then posts the file path with the
            // current date range (empty fourth argument) before asking the inherited request
            // object to send the mail.
            String filePath = AppUtil.getScreenView(getContext(), relaBpmChart);
            ReceiveScreenPath receiveScreenPath = new ReceiveScreenPath(filePath, startDay, endDay, "");
            EventBus.getDefault().post(receiveScreenPath);
            addMemberActionRequest.sendMailShareBloodPresure();
        }

    }

    private void setUnusualColor(int sys, int dia) {
        int red = requireContext().getColor(R.color.red);
        int black = requireContext().getColor(R.color.black);
        Boolean sysIsUnusual =false;
        Boolean diaIsUnusual = false;
        // A value is marked only when its target flag is 1 and the average reaches the target,
        // e.g. target 135 and average 135 turns red, while 134 stays black.
        if (profile.getTarget_sys_activity() == 1 && sys >= profile.getTarget_sys()){
            sysIsUnusual =true;
        }else {
            sysIsUnusual =false;
        }

        if (profile.getTarget_dia_activity() == 1 && dia >= profile.getTarget_dia()){
            diaIsUnusual =true;

        }else {
            diaIsUnusual =false;
        }
        historySysTxt.setTextColor(sysIsUnusual?red:black);
        historyDiaTxt.setTextColor(diaIsUnusual?red:black);
        // The overall circle is flagged when either the systolic or the diastolic value is
        // flagged.
        historyAllAverageChart.setUnusual((sysIsUnusual||diaIsUnusual )?true:false);


    }
}
