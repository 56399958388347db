/*
 * Shows blood-oxygen history as three charts (SpO2, pulse, perfusion index) over a day, week,
 * month or year range, with the range's averages beside them. Each load asks OxygenFactory, which
 * holds the current record date, for two lists. One list drives the charts and the date labels;
 * the other is averaged in updateChart. The chosen range goes to the "CalrazoHealth" shared
 * preferences, so getSpo2Data can rebuild the same view from initView, onStart or an EventBus
 * update. The arrows move the factory's date by a step chosen by dateType, and startDay and endDay
 * follow each load for the screenshot event.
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

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.Utils;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.PiChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.PulChart;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.spo2.SPO2Chart;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MailScreen;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ReceiveScreenPath;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three charts are registered as touch listeners in initParam, and the touch callback is
 * passed on to the parent HistoryFragment.
 */
public class HistorySPO2Fragment extends BaseFragment implements PulChart.ChartTouchListener,
        SPO2Chart.ChartTouchListener, PiChart.ChartTouchListener {
    private static final String TAG = "HistorySPO2Fragment";
    /**
     * Points at the instance whose view was last built in initView; onDestroy clears it only while
     * it still points at that same instance, so a newer fragment keeps its reference.
     */
    public static Fragment historySPO2Fragment;
    @BindView(R.id.rela_spo2_chart)
    RelativeLayout relaSPO2Chart;
    /**
     * Created in initParam with account_id; it keeps the record date that getRecordDateDay,
     * chRecordDate and InitRecordDate read and move, so every load and arrow click in this class
     * works from this one shared state.
     */
    private OxygenFactory oxygenFactory;
    @BindView(R.id.history_back_time)
    ImageView historyBackTime;
    @BindView(R.id.history_next_time)
    ImageView historyNextTime;
    @BindView(R.id.history_date_txt)
    TextView historyDateTxt;
    @BindView(R.id.history_spo2_day)
    RadioButton historySPO2Day;
    @BindView(R.id.history_spo2_week)
    RadioButton historySPO2Week;
    @BindView(R.id.history_spo2_month)
    RadioButton historySPO2Month;
    @BindView(R.id.history_spo2_year)
    RadioButton historySPO2Year;

    @BindView(R.id.avg_circle)
    BTAverageCircle avgCircle;
    @BindView(R.id.history_spo2_target_txt)
    TextView historySPO2TargetTxt;
    @BindView(R.id.history_spo2_target_icon)
    ImageView historySPO2TargetIcon;
    @BindView(R.id.history_spo2_normal_icon)
    ImageView historySPO2NormalIcon;
    @BindView(R.id.history_spo2_type_txt)
    TextView historySPO2TypeTxt;
    @BindView(R.id.history_spo2_type_icon)
    ImageView historySPO2TypeIcon;
    @BindView(R.id.history_spo2_normal_linear)
    LinearLayout historySPO2NormalLinear;

    @BindView(R.id.chartdate_left)
    TextView chardate_left;
    @BindView(R.id.chartdate_right)
    TextView chardate_right;
    @BindView(R.id.history_spo2_unit)
    TextView historySPO2Unit;
    @BindView(R.id.history_spo2_chart)
    SPO2Chart historySPO2Chart;
    @BindView(R.id.history_pul_chart)
    PulChart historyPulChart;
    @BindView(R.id.history_pi_chart)
    PiChart historyPiChart;
    @BindView(R.id.linear_target)
    LinearLayout linearTarget;
    @BindView(R.id.linear_normal)
    LinearLayout linearNormal;
    @BindView(R.id.history_spo2_last_text)
    TextView historySPO2LastText;
    @BindView(R.id.history_pul_last_text)
    TextView historyPulLastText;
    @BindView(R.id.history_pi_last_text)
    TextView historyPiLastText;
    @BindView(R.id.history_btn_spo2)
    Button historyBtnSPO2;
    @BindView(R.id.history_btn_pul)
    Button historyBtnPul;
    @BindView(R.id.history_btn_pi)
    Button historyBtnPi;



    /**
     * Current range: 1 day, 2 week, 3 month, 4 year, as set in onClick. It is passed to the charts
     * and to chRecordDate and picks the arrow step; getSpo2Data reads it but never changes it.
     */
    private int dateType = 1;
    private int recordTimeType = 0;
    /**
     * Means over the item list from the last updateChart call; when a load finds no items they
     * keep their old values, because the empty branch only writes dashes.
     */
    private float avgSPO2 = 0,avgPul = 0,avgPi = 0;
    /**
     * Reloaded at the start of every updateChart; resetView and getSpo2Data read its threshold, so
     * updateChart must have run once (initParam does it) before either of them.
     */
    private Profile profile;
    /**
     * Parent fragment taken from HistoryFragment's static field in initParam; it receives the
     * chart touch state in onPulTouch.
     */
    private HistoryFragment historyFragment;
    /**
     * SpO2 limit read from preferences in updateChart, default 94; averages below limit + 1 are
     * marked, so with the default an average of 94.5 turns red and 95.0 stays black.
     */
    protected  int userMeasuringSPO;
    /**
     * Whether the SpO2 limit is in use, default true; it switches both the target row and the red
     * marking on or off.
     */
    protected  boolean showMeasuringSPO;
    /**
     * Bounds of the shown range with dashes turned into slashes by recordDay; they are sent with
     * the screenshot path when a MailScreen event of type "2" arrives.
     */
    public String startDay,endDay;

    /**
     * Returns a fresh instance on each call; the static field is set only later, when initView
     * runs.
     */
    public static HistorySPO2Fragment getInstance() {
        HistorySPO2Fragment historySPO2Fragment = new HistorySPO2Fragment();
        return historySPO2Fragment;
    }
    @Override
    public void onStart() {
        getSpo2Data();
        super.onStart();
    }
    @Override
    public void onDestroy() {
        // The check keeps unregister from being called for a subscriber that never registered, for
        // example when initParam did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (historySPO2Fragment == this) {
            historySPO2Fragment = null;
        }
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_spo2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        historySPO2Fragment = this;
        ButterKnife.bind(this, view);
        initParam();
        getSpo2Data();
    }

    @Override
    public void initParam() {
        oxygenFactory = new OxygenFactory(account_id);
        // InitRecordDate sets the factory's starting date, which getRecordDateDay reads just
        // below.
        oxygenFactory.InitRecordDate();
        historySPO2Chart.setViewTouchListener(this);
        historyPulChart.setViewTouchListener(this);
        historyPiChart.setViewTouchListener(this);
        historyFragment = (HistoryFragment) HistoryFragment.historyFragment;
        historySPO2NormalIcon.setImageBitmap(scaleTagBitmap);
        historySPO2TargetIcon.setImageBitmap(scaleTargetBitmap);
        historySPO2TypeIcon.setImageBitmap(scaleTagTypeBitmap);
        // The SpO2 button starts selected; updateChart, setUnusualColor and getSpo2Data all check
        // this selection to set the unit, the ring and the target row.
        historyBtnSPO2.setSelected(true);
        String day = oxygenFactory.getRecordDateDay();
        List<SPO2> SPO2List = oxygenFactory.getDayHistory(day);
        List<SPO2> SPO2Item = oxygenFactory.getDayHistoryList(day);
        dateType = 1;
        // Stored before updateChart so the saved type matches dateType; the number is 0 here,
        // while onClick stores the dateType value as the number.
        storeRecord("day", 0);
        updateChart(SPO2List,SPO2Item);
        // The day list must hold at least one entry, because its first date gives the heading; an
        // empty list throws here.
        historyDateTxt.setText(changeDateDisplayA(oxygenFactory.getDateDay(SPO2List.get(0).getDate())));
        chardate_left.setText("00:00");
        chardate_right.setText("23:59");
        // Start and end are the same day, so a screenshot taken before any click carries a one-day
        // range.
        recordDay(day,day);
        historySPO2NormalLinear.setVisibility(View.GONE);
        // EventBus throws when the same subscriber registers twice, so registration only happens
        // when it is not registered yet.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void getSpo2Data() {
        String day = oxygenFactory.getRecordDateDay();
        // Defaults to "day" when nothing has been stored yet.
        String str = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getString("oxygen_type", "day");
        int number = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getInt("oxygen_number", 0);
        List<SPO2> SPO2List = null;
        List<SPO2> SPO2Item = null;
        storeRecord(str, number);
        switch (str) {
            case "day":
                Calendar cd = Calendar.getInstance();
                cd.add(Calendar.DATE, number);
                SPO2List = oxygenFactory.getDayHistory(day);
                SPO2Item = oxygenFactory.getDayHistoryList(day);
                historyDateTxt.setText(changeDateDisplayA(oxygenFactory.getDateDay(SPO2List.get(0).getDate())));
                break;
            case "week":
                SPO2List = oxygenFactory.getWeekHistory(day);
                SPO2Item = oxygenFactory.getWeekHistoryList(day);
                // Week lists are read at index 6, so they must hold at least seven entries; the
                // heading joins the first and seventh dates with " ~ ".
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(6).getDate()));
                break;
            case "year":
                SPO2List = oxygenFactory.getYearHistory(day);
                SPO2Item = oxygenFactory.getYearHistoryList(day);
                // Year lists are read at index 11, the twelfth entry, for the end of the heading.
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(11).getDate()));
                break;
            case "month":
                SPO2List = oxygenFactory.getMonthHistory(day);
                SPO2Item = oxygenFactory.getMonthHistoryList(day);
                // Month lists vary in length, so the last entry gives the end date rather than a
                // fixed index.
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(SPO2List.size() - 1).getDate()));
                break;
        }
        updateChart(SPO2List,SPO2Item);
        // The target row belongs to the SpO2 tab only; on the pulse or PI tab it stays hidden even
        // while the limit is in use.
        if (historyBtnSPO2.isSelected()) {
            linearTarget.setVisibility(showMeasuringSPO ? View.VISIBLE : View.GONE);
        }else{
            linearTarget.setVisibility(View.GONE);
        }
        // A profile threshold of 1 shows the normal row; any other value hides it.
        linearNormal.setVisibility(profile.getThreshold()==1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(OxygenUpdate oxygenUpdate) {
        Log.d(TAG, "現有頁面 歷史 oxygenUpdate：" + oxygenUpdate.getUpdate_message());
        if (oxygenUpdate.getUpdate_message().equals("oxygen_update")) {
            getSpo2Data();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainscreen(MailScreen mailScreen) {
        Log.d(TAG, "0716 getMainscreen 2:" + mailScreen.getType());
        if (mailScreen.getType().equals("2")) {
            String path = AppUtil.getScreenView(getContext(), relaSPO2Chart);
            EventBus.getDefault().post(new ReceiveScreenPath(path,startDay,endDay,""));
        }
    }

    /**
     * Returns just the item list for the stored type and current record date without touching any
     * view; a type outside the four cases gives null.
     */
    private List<SPO2> GetSPO2List() {
        String day = oxygenFactory.getRecordDateDay();
        String str = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getString("oxygen_type", "day");
        List<SPO2> SPO2Item = null;
        switch (str) {
            case "day":
                SPO2Item = oxygenFactory.getDayHistoryList(day);
                break;
            case "week":
                SPO2Item = oxygenFactory.getWeekHistoryList(day);
                break;
            case "year":
                SPO2Item = oxygenFactory.getYearHistoryList(day);
                break;
            case "month":
                SPO2Item = oxygenFactory.getMonthHistoryList(day);
                break;
        }
        return SPO2Item;
    }


    /**
     * Feeds the chart list to all three charts and averages the item list for the figures beside
     * them. Example: items with SpO2 averages 96 and 98, pulse 70 and 80, and PI 1.2 and 1.6 give
     * 97, 75 and 1.4. PI is formatted by numberFormat2 and the other two by numberFormat1.
     * SPO2Item must not be null, since its size is read at once.
     */
    private void updateChart(List<SPO2> SPO2List, List<SPO2> SPO2Item) {
        // The profile is read again on every call, so threshold and date-format changes made
        // elsewhere show up at the next load.
        profile = new ProfileFactory(account_id).getProfile();
        linearNormal.setVisibility(profile.getThreshold()==1 ? View.VISIBLE : View.GONE);
        Log.d(TAG, "憲有 profile.getTarget_weight_activity()=" + profile.getTarget_weight_activity() + ", profile.getTarget_bmi_activity()=" + profile.getTarget_bmi_activity() + ", profile.getTarget_fat_activity()=" + profile.getTarget_fat_activity());
        historySPO2Chart.setSPO2(SPO2List, dateType, profile.getDate_format());
        historyPulChart.setPul(SPO2List, dateType, profile.getDate_format());
        historyPiChart.setPi(SPO2List, dateType, profile.getDate_format());

        userMeasuringSPO = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getInt("userMeasuringSPO", 94);
        showMeasuringSPO = AppUtil.getSharedPref(Utils.getContext(), "CalrazoHealth").getBoolean("showMeasuringSPO", true);
        // The chart gets limit + 1, the same bound setUnusualColor tests against, so with the
        // default 94 the chart is given 95.
        historySPO2Chart.setUnit_type(showMeasuringSPO,userMeasuringSPO +1);
        Log.d("his", "dev1003 weightList.size=" + SPO2Item.size());
        int countItem = SPO2Item.size();
        float spo2Total = 0;
        float pulTotal = 0;
        float piTotal = 0;
        for (int i = 0; i < SPO2Item.size(); i++) {
            spo2Total += SPO2Item.get(i).getAvgSpo();
            pulTotal += SPO2Item.get(i).getAvgPlus();
            piTotal += SPO2Item.get(i).getAvgPi();
        }
        // An empty item list shows dashes and passes zeros to setUnusualColor, which never marks a
        // zero value, so the text turns black; dividing by a zero count would give NaN instead.
        if (countItem == 0 || SPO2Item.size() == 0) {
            historySPO2LastText.setText("--");
            historyPulLastText.setText("--");
            historyPiLastText.setText("--");
            setUnusualColor(0F,0F,0F);
        } else {
            // countItem equals the list's size, so each figure is the plain mean over the items in
            // range.
            avgSPO2 = spo2Total / countItem;
            avgPul = pulTotal / countItem;
            avgPi = piTotal / countItem;
            historySPO2LastText.setText(AppUtil.numberFormat1(avgSPO2));
            historyPulLastText.setText(AppUtil.numberFormat1(avgPul));
            historyPiLastText.setText(AppUtil.numberFormat2(avgPi));
            setUnusualColor(avgSPO2,avgPul,avgPi);
        }

        // The unit follows whichever metric button is selected: percent for SpO2 and PI, nothing
        // for pulse.
        if (historyBtnSPO2.isSelected()) {
            historySPO2Unit.setText("%");
        }
        if (historyBtnPul.isSelected()) {
            historySPO2Unit.setText("");
        }
        if (historyBtnPi.isSelected()) {
            historySPO2Unit.setText("%");
        }
    }


    /**
     * Saves the range type and a number to the shared preferences, which getSpo2Data reads back;
     * commit writes synchronously, so a reload right after sees the new values.
     */
    private void storeRecord(String str, int num) {
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putString("oxygen_type", str).commit();
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putInt("oxygen_number", num).commit();
    }

    /**
     * Stores the range bounds for the screenshot event, turning every dash into a slash, so a
     * value in the form YYYY-MM-DD becomes YYYY/MM/DD; neither argument may be null.
     */
    private void recordDay(String sday,String eday){
        String date_s = sday;
        String date_e = eday;
        date_s = date_s.replace("-","/");
        date_e = date_e.replace("-","/");
        Log.d(TAG,"recordDay start:"+date_s+" end:"+date_e);
        startDay = date_s;
        endDay = date_e;
    }

    /**
     * Picks the range bounds from the chart list by type: the first entry alone for a day, entries
     * 0 and 6 for a week, first and last for a month. For a year, "/01" is appended to the first
     * entry, and the end comes from TimeUtils.formatterYearDate applied to the twelfth entry. Any
     * other type leaves startDay and endDay unchanged.
     */
    private void decideRecordDay(String str,List<SPO2> SPO2List){
        switch (str) {
            case "day":
                recordDay(SPO2List.get(0).getDate(),SPO2List.get(0).getDate());
                break;
            case "week":
                recordDay(SPO2List.get(0).getDate(),SPO2List.get(6).getDate());
                break;
            case "year":
                recordDay(SPO2List.get(0).getDate()+ "/01", TimeUtils.formatterYearDate(0,SPO2List.get(11).getDate()));
                break;
            case "month":
                recordDay(SPO2List.get(0).getDate(),SPO2List.get(SPO2List.size() - 1).getDate());
                break;
        }
    }

    /**
     * Clears every tab so the caller can select exactly one. The ring's unusual state is cleared
     * here; the SpO2 tab restores it and the next updateChart sets it again.
     */
    private void resetView(){
        historySPO2Chart.setVisibility(View.GONE);
        historyPulChart.setVisibility(View.GONE);
        historyPiChart.setVisibility(View.GONE);
        historySPO2LastText.setVisibility(View.GONE);
        historyPulLastText.setVisibility(View.GONE);
        historyPiLastText.setVisibility(View.GONE);
        historyBtnSPO2.setSelected(false);
        historyBtnPul.setSelected(false);
        historyBtnPi.setSelected(false);
        linearTarget.setVisibility(View.GONE);
        // The normal row depends only on the profile threshold and not on the tab, so it is set
        // again here rather than hidden.
        linearNormal.setVisibility(profile.getThreshold()==1 ? View.VISIBLE : View.GONE);
        avgCircle.setUnusual(false);
    }


    /**
     * Handles the four range tabs, the back and next arrows and the three metric buttons. Range
     * tabs reset the record date and load from there, and arrows move it by one step of the
     * current range. Metric buttons only switch which chart and average are visible, with no
     * reload.
     */
    @OnClick({R.id.history_spo2_day, R.id.history_spo2_week, R.id.history_spo2_month, R.id.history_spo2_year,
            R.id.history_back_time, R.id.history_next_time, R.id.history_btn_spo2, R.id.history_btn_pul,R.id.history_btn_pi})

    public void onClick(View v) {
        // Only a range tab resets the record date, so switching range always starts from the
        // initial date, while arrows and metric buttons keep the date reached so far.
        if(v.getId() == R.id.history_spo2_day || v.getId() == R.id.history_spo2_week ||
                v.getId() == R.id.history_spo2_month || v.getId() == R.id.history_spo2_year){
            oxygenFactory.InitRecordDate();
        }
        String day = oxygenFactory.getRecordDateDay();
        switch (v.getId()) {
            case R.id.history_spo2_day:
                dateType = 1;
                // The dateType value is stored as the number next to the type; the week, month and
                // year tabs do the same.
                storeRecord("day", dateType);
                List<SPO2> SPO2List = null, SPO2Item = null;
                SPO2List = oxygenFactory.getDayHistory(day);
                SPO2Item = oxygenFactory.getDayHistoryList(day);
                // getDateDay turns the first entry's date into the heading's day; the week, month
                // and year tabs use the first and last raw dates instead.
                historyDateTxt.setText(changeDateDisplayA(oxygenFactory.getDateDay(SPO2List.get(0).getDate())));
                updateChart(SPO2List, SPO2Item);
                decideRecordDay("day",SPO2List);
                // The day chart spans a whole day, so its edge labels are fixed clock times
                // instead of dates.
                chardate_left.setText("00:00");
                chardate_right.setText("23:59");
                break;
            case R.id.history_spo2_week:
                dateType = 2;
                storeRecord("week", dateType);
                SPO2List = oxygenFactory.getWeekHistory(day);
                SPO2Item = oxygenFactory.getWeekHistoryList(day);
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(6).getDate()));
                chardate_left.setText(changeDateDisplay(SPO2List.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(SPO2List.get(6).getDate()));
                updateChart(SPO2List, SPO2Item);
                decideRecordDay("week",SPO2List);
                break;
            case R.id.history_spo2_month:
                dateType = 3;
                storeRecord("month", dateType);
                SPO2List = oxygenFactory.getMonthHistory(day);
                SPO2Item = oxygenFactory.getMonthHistoryList(day);
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(SPO2List.size() - 1).getDate()));
                chardate_left.setText(changeDateDisplay(SPO2List.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(SPO2List.get(SPO2List.size() - 1).getDate()));
                updateChart(SPO2List, SPO2Item);
                decideRecordDay("month",SPO2List);
                break;
            case R.id.history_spo2_year:
                dateType = 4;
                storeRecord("year", dateType);
                SPO2List = oxygenFactory.getYearHistory(day);
                SPO2Item = oxygenFactory.getYearHistoryList(day);
                historyDateTxt.setText(changeDateDisplayA(SPO2List.get(0).getDate()) + " ~ " + changeDateDisplayA(SPO2List.get(11).getDate()));
                chardate_left.setText(changeDateDisplay(SPO2List.get(0).getDate()));
                chardate_right.setText(changeDateDisplay(SPO2List.get(11).getDate()));
                updateChart(SPO2List, SPO2Item);
                decideRecordDay("year",SPO2List);
                break;
            case R.id.history_back_time:
                switch (dateType) {
                    case 1:
                        // chRecordDate receives dateType with a step of -1 here, -7 for a week,
                        // -30 for a month and -1 for a year, and the following getRecordDateDay
                        // reads the moved date.
                        oxygenFactory.chRecordDate(dateType, -1);
                        String recordDay = oxygenFactory.getRecordDateDay();
                        storeRecord("day", dateType);
                        List<SPO2> mSpo2List = oxygenFactory.getDayHistory(recordDay);
                        List<SPO2> mSpo2Items = oxygenFactory.getDayHistoryList(recordDay);
                        // Day paging changes only the heading; the 00:00 and 23:59 edge labels set
                        // by the day tab stay in place.
                        historyDateTxt.setText(changeDateDisplayA(recordDay));
                        updateChart(mSpo2List, mSpo2Items);
                        // decideRecordDay runs after the charts are drawn, so startDay and endDay
                        // follow the range now on screen.
                        decideRecordDay("day",oxygenFactory.getDayHistory(recordDay));
                        break;
                    case 2:
                        oxygenFactory.chRecordDate(dateType, -7);
                        String recordDay2 = oxygenFactory.getRecordDateDay();
                        storeRecord("week", dateType);
                        List<SPO2> mSpo2List2 = oxygenFactory.getWeekHistory(recordDay2);
                        List<SPO2> mSpo2Items2 = oxygenFactory.getWeekHistoryList(recordDay2);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List2.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List2.get(6).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List2.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List2.get(6).getDate()));
                        updateChart(mSpo2List2, mSpo2Items2);
                        decideRecordDay("week",mSpo2List2);
                        break;
                    case 3:
                oxygenFactory.chRecordDate(dateType, -30);
                        String recordDay3 = oxygenFactory.getRecordDateDay();
                        storeRecord("month", dateType);
                        List<SPO2> mSpo2List3 = oxygenFactory.getMonthHistory(recordDay3);
                        List<SPO2> mSpo2Items3 = oxygenFactory.getMonthHistoryList(recordDay3);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List3.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List3.get(mSpo2List3.size() - 1).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List3.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List3.get(mSpo2List3.size() - 1).getDate()));
                        updateChart(mSpo2List3, mSpo2Items3);
                        decideRecordDay("month",mSpo2List3);
                        break;
                    case 4:
                oxygenFactory.chRecordDate(dateType, -1);
                        String recordDay4 = oxygenFactory.getRecordDateDay();
                        List<SPO2> mSpo2List4 = oxygenFactory.getYearHistory(recordDay4);
                        List<SPO2> mSpo2Items4 = oxygenFactory.getYearHistoryList(recordDay4);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List4.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List4.get(11).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List4.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List4.get(mSpo2List4.size() - 1).getDate()));
                        updateChart(mSpo2List4, mSpo2Items4);
                        // For a year the type is stored after the charts are drawn, unlike the
                        // other cases; nothing in between reads the preference, so the stored
                        // result is the same.
                        storeRecord("year", dateType);
                        decideRecordDay("year",mSpo2List4);
                        break;
                }
                break;
            case R.id.history_next_time:
                switch (dateType) {
                    case 1:
                // Forward steps mirror the back arrow: +1 for a day, +7 for a week, +30 for a
                // month and +1 for a year.
                oxygenFactory.chRecordDate(dateType, 1);
                        String recordDay = oxygenFactory.getRecordDateDay();
                        storeRecord("day", dateType);
                        List<SPO2> mSpo2List = oxygenFactory.getDayHistory(recordDay);
                        List<SPO2> mSpo2Items = oxygenFactory.getDayHistoryList(recordDay);
                        historyDateTxt.setText(changeDateDisplayA(recordDay));
                        updateChart(mSpo2List, mSpo2Items);
                        decideRecordDay("day",oxygenFactory.getDayHistory(recordDay));
                        break;
                    case 2:
                oxygenFactory.chRecordDate(dateType, 7);
                        String recordDay2 = oxygenFactory.getRecordDateDay();
                        storeRecord("week", dateType);
                        List<SPO2> mSpo2List2 = oxygenFactory.getWeekHistory(recordDay2);
                        List<SPO2> mSpo2Items2 = oxygenFactory.getWeekHistoryList(recordDay2);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List2.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List2.get(6).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List2.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List2.get(6).getDate()));
                        updateChart(mSpo2List2, mSpo2Items2);
                        decideRecordDay("week",mSpo2List2);
                        break;
                    case 3:
                oxygenFactory.chRecordDate(dateType, 30);
                        String recordDay3 = oxygenFactory.getRecordDateDay();
                        storeRecord("month", dateType);
                        List<SPO2> mSpo2List3 = oxygenFactory.getMonthHistory(recordDay3);
                        List<SPO2> mSpo2Items3 = oxygenFactory.getMonthHistoryList(recordDay3);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List3.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List3.get(mSpo2List3.size() - 1).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List3.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List3.get(mSpo2List3.size() - 1).getDate()));
                        updateChart(mSpo2List3, mSpo2Items3);
                        decideRecordDay("month",mSpo2List3);
                        break;
                    case 4:
                oxygenFactory.chRecordDate(dateType, 1);
                        String recordDay4 = oxygenFactory.getRecordDateDay();
                        List<SPO2> mSpo2List4 = oxygenFactory.getYearHistory(recordDay4);
                        List<SPO2> mSpo2Items4 = oxygenFactory.getYearHistoryList(recordDay4);
                        historyDateTxt.setText(changeDateDisplayA(mSpo2List4.get(0).getDate()) + " ~ " + changeDateDisplayA(mSpo2List4.get(11).getDate()));
                        chardate_left.setText(changeDateDisplay(mSpo2List4.get(0).getDate()));
                        chardate_right.setText(changeDateDisplay(mSpo2List4.get(11).getDate()));
                        updateChart(mSpo2List4, mSpo2Items4);
                        storeRecord("year", dateType);
                        decideRecordDay("year",mSpo2List4);
                        break;
                }
                break;
            case R.id.history_btn_spo2:
                resetView();
                historyBtnSPO2.setSelected(true);
                // setUnusualColor colored the SpO2 text at the last load, so a red text restores
                // the ring state that resetView just cleared.
                avgCircle.setUnusual(historySPO2LastText.getCurrentTextColor() == Color.parseColor("#FF0000"));
                historySPO2Chart.setVisibility(View.VISIBLE);
                historySPO2LastText.setVisibility(View.VISIBLE);
                historySPO2TypeTxt.setText(getString(R.string.spO2));
                historySPO2Unit.setText("%");
                // The target row appears only on this tab, and only while the SpO2 limit is in
                // use.
                linearTarget.setVisibility(showMeasuringSPO?View.VISIBLE :View.GONE);
                break;
            case R.id.history_btn_pul:
                resetView();
                historyBtnPul.setSelected(true);
                historyPulChart.setVisibility(View.VISIBLE);
                historyPulLastText.setVisibility(View.VISIBLE);
                historySPO2TypeTxt.setText(getString(R.string.overview_pul));
                // Pulse shows no unit, while the SpO2 and PI tabs both show percent.
                historySPO2Unit.setText("");
                linearTarget.setVisibility(View.GONE);
                break;
            case R.id.history_btn_pi:
                resetView();
                historyBtnPi.setSelected(true);
                historyPiChart.setVisibility(View.VISIBLE);
                historyPiLastText.setVisibility(View.VISIBLE);
                historySPO2TypeTxt.setText(getString(R.string.perfusionIndex));
                historySPO2Unit.setText("%");
                linearTarget.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Marks the SpO2 average red when the limit is in use and the value is above 0 and below limit
     * + 1; otherwise it is black. With the default 94, 94.9 is red, while 95.0 and 0 (no data) are
     * black. Pulse and PI are never marked, so the ring follows SpO2 only on that tab and is
     * cleared on the others.
     */
    private void setUnusualColor(float spo2, float pul, float pi){
        int red = Color.parseColor("#FF0000");
        int black = Color.parseColor("#000000");
        Boolean spO2Unusual = false;
        spO2Unusual = showMeasuringSPO&&(spo2 > 0 && spo2 < userMeasuringSPO + 1);
        int avgTempColor = spO2Unusual ? red : black;
        historySPO2LastText.setTextColor(avgTempColor);
        if (historyBtnSPO2.isSelected()) {
            avgCircle.setUnusual(spO2Unusual);
        }
        if (historyBtnPul.isSelected()) {
            avgCircle.setUnusual(false);
        }
        if (historyBtnPi.isSelected()) {
            avgCircle.setUnusual(false);
        }
    }

    @Override
    public void onPulTouch(boolean b) {
        if(b){
            historyFragment.setNoSlide(true);
        }else {
            historyFragment.setNoSlide(false);
        }
    }

}
