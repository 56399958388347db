/*
 * Shows one user's body temperature history for a selected event as a chart over a one-hour,
 * four-hour or twenty-four-hour window, plus the window's average, with round buttons for
 * switching events and arrows for stepping the window back or forward. The window type
 * (`bt_number`/`bt_type`), the selected event (`eventPosition`/`history_event_id`) and the
 * factory's record date together decide what `choseType` queries and `updateChart` draws. These
 * values are kept in the `CalrazoHealth` preferences so they survive recreation. EventBus messages
 * redraw the view after an event change and answer a request to share a screenshot of the chart.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTAverageCircle;
import calrazo.main.microlifeconnectedhealthplus.custom_view.history.bt.BTChart;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MailScreen;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ReceiveScreenPath;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives chart touch callbacks, which it passes to the parent history fragment to allow or
 * block sliding.
 */
public class HistoryBTFragment extends BaseFragment implements BTChart.BTChartTouchListener {
    private static final String TAG = HistoryBTFragment.class.getSimpleName();
    @BindView(R.id.history_bt_one)
    RadioButton historyBtOne;
    @BindView(R.id.history_bt_four)
    RadioButton historyBtFour;
    @BindView(R.id.history_bt_twenty_four)
    RadioButton historyBtTwentyFour;
    @BindView(R.id.history_back_time)
    ImageView historyBackTime;
    @BindView(R.id.history_next_time)
    ImageView historyNextTime;
    @BindView(R.id.history_bt_type_icon)
    ImageView historyBtTypeIcon;
    @BindView(R.id.history_bt_unit_text)
    TextView overviewBtUnitText;
    @BindView(R.id.overview_bt_avg_text)
    TextView overviewBtAvgText;
    @BindView(R.id.history_avg_bt_circle)
    BTAverageCircle historyAvgBtCircle;
    @BindView(R.id.history_date_txt)
    TextView historyDateTxt;
    @BindView(R.id.history_bt_chart)
    BTChart historyBtChart;
    @BindView(R.id.chartdate_left)
    TextView chardate_left;
    @BindView(R.id.chartdate_right)
    TextView chardate_right;
    @BindView(R.id.history_event_linear)
    LinearLayout historyEventLinear;
    @BindView(R.id.linear_normal)
    LinearLayout linearNormal;
    @BindView(R.id.rela_bt_chart)
    RelativeLayout relaBtChart;
    /**
     * Taken from a static field on `HistoryFragment` in `initParam`, so it is null if that
     * fragment has not set it yet.
     */
    private HistoryFragment historyFragment;
    private List<BTEvent> btEventList;
    /**
     * Event names in `btEventList` order; `reSetColor` uses its length, so it must match
     * `textViewList`.
     */
    private String[] eventName;//事件項目
    private List<TextView> textViewList;
    private BTFactory btFactory;
    private String lastRecordDate;//紀錄日期
    /**
     * Read from `bt_number` in `initParam` and written back through `storeRecord` each time
     * `choseType` runs.
     */
    private int dateType = 1;//日期類別(1:一小時 2:四小時 3:二十四小時)
    /**
     * Index into `btEventList` for the highlighted event button, not an event id.
     */
    private int eventPosition = 0;
    /**
     * Database id of the selected event, passed to every factory query and saved as
     * `history_event_id`.
     */
    private Long position_id;
    /**
     * Set only by `recordDay` with dashes already turned into slashes, and sent along with a chart
     * screenshot in `getMainscreen`.
     */
    public String startDay, endDay;
    private Profile profile;

    /**
     * Points at the most recently created instance; `onDestroy` clears it only when it still
     * points at the instance being destroyed.
     */
    public static Fragment historyBtFragment;
    public static HistoryBTFragment getInstance() {
        HistoryBTFragment historyBTFragment = new HistoryBTFragment();
        return historyBTFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_bt;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Set before binding so other code can reach this fragment while the rest of setup runs.
        historyBtFragment = this;
        ButterKnife.bind(this, view);
        initParam();
        // Redraws once more from the saved `bt_type` string, right after `initParam` has already
        // drawn from `dateType`.
        getBTData();
    }

    @Override
    public void onStart() {
        // `initEvent` reloads `position_id` from the saved `eventPosition`, so the chart drawn by
        // `choseType` uses the selected event.
        initEvent();//build event button before setData
        choseType();//建立事件後才set 圖表類型
        super.onStart();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (historyBtFragment == this) {
            historyBtFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void initParam() {
        // `account_id` is inherited; the profile supplies the unit type and the threshold flag
        // used by `updateChart` and `avgBt`.
        profile = new ProfileFactory(account_id).getProfile();//取得用戶資料
        historyFragment = (HistoryFragment) HistoryFragment.historyFragment;

        historyBtChart.setBtChartTouchListener(this);
        textViewList = new ArrayList<>();//init event text views
        btFactory = new BTFactory(account_id);
        historyBtTypeIcon.setImageBitmap(scaleRoomTempBitmap);

        // Defaults to the one-hour window and event id 1 when nothing has been saved yet.
        dateType = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getInt("bt_number",1);
        position_id = AppUtil.getSharedPref(getContext(), "CalrazoHealth").getLong("history_event_id", 1);

        // Must run after `btFactory` and `position_id` exist, because it queries by the selected
        // event and sets the factory's record date before the first chart query.
        showLastMeasure();//取得最後一筆量測資料
        choseType();
        initEvent();//build event button

        // The guard prevents a double registration, since `initParam` may run again for the same
        // instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void getBTData() {
        // Reads the event id straight from preferences rather than from `position_id`.
        Long eventid = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getLong("history_event_id", 1L);//get default event
        List<BT> btList = null;
        List<BT> btListAll = null;
        String bt_type = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getString("bt_type", "one");//get chart type
        // Writes back the same `bt_type` together with the current `dateType`, so the two saved
        // keys stay paired.
        storeRecord(bt_type, dateType);
        switch (bt_type) {
            case "one":
                btList = btFactory.getCurrentHour(eventid, 0);
                btListAll = btFactory.getCurrentHourList(eventid, 0);
                break;
            case "four":
                btList = btFactory.getThreeHour(eventid, 0);
                btListAll = btFactory.getThreeHourList(eventid, 0);
                break;
            case "twenty_four_hour":
                btList = btFactory.get24Hour(eventid, 0);
                btListAll = btFactory.get24HourList(eventid, 0);
                break;
        }
        Log.i(TAG, "0712 getBTData: "+AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getString("bt_type", "one"));
        // Assumes `bt_type` matched one of the three cases above.
        Log.w(TAG, "getBTData(), [" + btList.size() + "]" + ", [" + btListAll.size() + "]");
        updateChart(dateType, btList, btListAll);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "----dev0917 onHiddenChanged hidden=" + hidden);

        if(!hidden){
            // Resets the factory's record date for the current event whenever the fragment becomes
            // visible again; the chart itself is not redrawn here.
            btFactory.InitRecordDate(position_id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "----dev0917 onResume");
    }

    /**
     * 事件
     */
    private void initEvent() {
        // Builds one round button per event, labelled with the first character of its name, and
        // highlights the saved selection.
        btEventList = btFactory.getEventList();//取得事件列表
        if (btEventList.size() > 0) {
            eventName = new String[btEventList.size()];
            for (int i = 0; i < btEventList.size(); i++) {
                eventName[i] = btEventList.get(i).getEvent();//set array parameter
            }
            // Clearing both the layout and the list first lets the method be called again on each
            // `bt_update` without duplicating buttons.
            historyEventLinear.removeAllViews();
            textViewList.clear();
            for (int i = 0; i < eventName.length; i++) {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 5, 10, 0);
                textView.setLayoutParams(lp);
                textView.setBackground(ContextCompat.getDrawable(requireContext(),
                        R.drawable.overview_bt_event_circle));
                textView.setGravity(Gravity.CENTER);

                textViewList.add(i, textView);
                textViewList.get(i).setText(String.valueOf(eventName[i].charAt(0)));
                historyEventLinear.addView(textViewList.get(i));

                //get default event from sharePreferences
                eventPosition = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getInt("eventPosition", 0);

                // The saved position is read on every pass, so `position_id` ends up as that
                // event's id; a saved index at or beyond the list size would throw here.
                position_id = btEventList.get(eventPosition).getId();
                // A copy of `i` that the click listener can capture, because lambdas only accept
                // effectively final locals.
                int clickedPosition = i;
                // Clicking highlights the button, switches `position_id`, resets the record date
                // and saves both index and id before posting `bt_update`. That post lands in
                // `updateData`, which rebuilds the buttons and redraws the chart.
                textViewList.get(i).setOnClickListener(view -> {
                    eventPosition = clickedPosition;
                    reSetColor();
                    textViewList.get(eventPosition).setBackground(ContextCompat.getDrawable(requireContext(),
                            R.drawable.overview_bpm_circle_blue));
                    textViewList.get(eventPosition).setTextColor(requireContext().getColor(R.color.colorWhite));

                    position_id = btEventList.get(eventPosition).getId();
                    Log.d(TAG, "\u61b2\u6709\u78ba\u8a8d position_id:"+position_id);
                    btFactory.InitRecordDate(position_id);
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putInt("eventPosition", eventPosition).commit();
                    AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth")
                            .putLong("history_event_id", btEventList.get(eventPosition).getId()).commit();
                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                });
            }
            // Highlights the selected button only after all buttons exist, since the index may
            // point past the current `i`.
            textViewList.get(eventPosition).setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.overview_bpm_circle_blue));
            textViewList.get(eventPosition).setTextColor(requireContext().getColor(R.color.colorWhite));
        } else if (btEventList.size() == 0) {
            historyEventLinear.removeAllViews();
        }
    }

    /**
     * Returns every event button to the unselected drawable and grey text before one is
     * highlighted.
     */
    private void reSetColor() {
        for (int i = 0; i < eventName.length; i++) {
            textViewList.get(i).setBackground(ContextCompat.getDrawable(requireContext(),
                    R.drawable.overview_bt_event_circle));
            textViewList.get(i).setTextColor(getContext().getColor(R.color.text_color2));
        }
    }

    /**
     * 將時間上限往前1Min
     */
    private String ChangeShowMin(String time) {
        // Expects `date time` separated by a space, with the hour before the first colon. Only the
        // hour is used, so `... 14:30` and `... 14:00` both give `... 13:59`.
        String[] str = time.split(" ");
        if (str.length < 2) {
            // Input without a time part, or without a colon in it, is returned unchanged.
            return time;
        }
        String[] strTime = str[1].split(":");
        if (strTime.length < 2) {
            return time;
        }
        // At hour 00 the end moves to 23:59 of the previous day instead of to hour -1.
        if (Integer.valueOf(strTime[0]) == 0) {//每天00:00
            String[] strDate = str[0].split("-");
            Calendar cal = Calendar.getInstance();
            // Subtracting one from the day relies on the lenient `Calendar`, so day 1 becomes day
            // 0 and rolls over to the last day of the previous month. Fields not set here, such as
            // the hour, keep the current time, but only the date is read back.
            cal.set(Integer.valueOf(strDate[0]), Integer.valueOf(strDate[1]) - 1, Integer.valueOf(strDate[2]) - 1);
            return String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH)) + " 23:59";

        } else {
            int hour = Integer.valueOf(strTime[0]) - 1;
            return str[0] + " " + String.format("%02d", hour) + ":59";
        }
    }

    /**
     * mode: 0 - startTime 1 - endTime
     */
    private String getHourRange(String time, int mode) {
        // Builds a chart-edge label from the hour alone and drops the date. Mode 0 turns `...
        // 09:xx` into `09:00`; any other mode gives one minute before that hour, `08:59`.
        String[] str = time.split(" ");
        if (str.length < 2) {
            return time;
        }
        String[] strTime = str[1].split(":");
        if (strTime.length < 2) {
            return time;
        }
        if (mode == 0) {
            int hour = Integer.valueOf(strTime[0]);
            return String.format("%02d", hour) + ":00";
        } else {
            // Hour 00 wraps to `23:59` here, matching the previous-day case in `ChangeShowMin`.
            if (Integer.valueOf(strTime[0]) == 0) {
                String hour = String.format("%02d", 23);
                return hour + ":59";
            } else {
                int hour = Integer.valueOf(strTime[0]) - 1;
                return String.format("%02d", hour) + ":59";
            }
        }
    }

    /**
     * 最後一次量測時間
     */
    private void showLastMeasure() {
        // Asks the factory for the selected event's latest measurement; when there is none, the
        // factory's record date stays unchanged.
        Distance distance = btFactory.getDistanceMeasureDate(position_id);
        if (distance != null) {
            lastRecordDate = distance.getDate();
            btFactory.setRecordDate(lastRecordDate);
        }
    }

    /**
     * Requires a non-empty `btList`, since its first and last entries give the title, the start
     * and end labels and the share range. The average, on the other hand, comes from `btListAll`.
     */
    private void updateChart(int dateType, List<BT> btList, List<BT> btListAll) {
        Log.d(TAG, "updateChart(), dateType: " + dateType + ", btList size: " + btList.size() + ", btListAll size: " + btListAll.size());
        // The normal-range legend shows only when the profile's threshold flag is 1; the chart's
        // own normal band is switched off either way.
        linearNormal.setVisibility(profile.getThreshold() == 1 ? View.VISIBLE : View.GONE);
        historyBtChart.setShowNormal(false);
        if (dateType == 1) {
            String date = changeDateSecDisplay(TimeUtils.secSplit(btList.get(0).getDate()));
            String[] str = date.split(" ");
            // A date that does not split into exactly a date part and a time part leaves the
            // method at once, so the labels, average and unit text are not updated for this draw.
            if (str.length != 2) {
                return;
            }
            historyDateTxt.setText(getString(R.string.history_bt_time, changeDateDisplayA(TimeUtils.secSplit(btList.get(0).getDate()))));
            historyBtChart.setBtList(btList, profile.getUnit_type());
            // Saves the share range: start is the first entry's date, end is one minute before the
            // last entry's hour.
            recordDay(getString(R.string.history_bt_time, btList.get(0).getDate()), getString(R.string.history_bt_time_end,
                    ChangeShowMin(btList.get(btList.size() - 1).getDate())));
        }else if(dateType == 2) {
            // For multi-hour windows the title shows the start and the adjusted end, joined by " ~
            // ".
            historyDateTxt.setText(getString(R.string.history_bt_time,
                    changeDateDisplayA(TimeUtils.secSplit(btList.get(0).getDate()))) + " ~ " +
                    getString(R.string.history_bt_time_end,
                            changeDateDisplayA(TimeUtils.secSplit(ChangeShowMin(btList.get(btList.size() - 1).getDate())))));
            historyBtChart.setBtList(btList, profile.getUnit_type());
            recordDay(getString(R.string.history_bt_time, btList.get(0).getDate()), getString(R.string.history_bt_time_end,
                    ChangeShowMin(btList.get(btList.size() - 1).getDate())));

            chardate_left.setText(getHourRange(btList.get(0).getDate(), 0));
            chardate_right.setText(getHourRange(btList.get(btList.size() - 1).getDate(), 1));

        }else if(dateType == 3){
            historyDateTxt.setText(getString(R.string.history_bt_time,
                    changeDateDisplayA(TimeUtils.secSplit(btList.get(0).getDate()))) + " ~ " +
                    getString(R.string.history_bt_time_end,
                            changeDateDisplayA(TimeUtils.secSplit(ChangeShowMin(btList.get(btList.size() - 1).getDate())))));
            historyBtChart.setBtList(btList, profile.getUnit_type());
            recordDay(getString(R.string.history_bt_time, btList.get(0).getDate()), getString(R.string.history_bt_time_end,
                    ChangeShowMin(btList.get(btList.size() - 1).getDate())));
        }


        // Runs for every window type: the left label is the first entry's hour and the right label
        // is one minute before the last entry's hour.
        chardate_left.setText(getHourRange(btList.get(0).getDate(), 0));
        chardate_right.setText(getHourRange(btList.get(btList.size() - 1).getDate(), 1));

        avgBt(btListAll);

        // Unit type 0 uses `temp_unit`, and any other value uses `temp_unit1`, matching the
        // Fahrenheit conversion in `avgBt`.
        if (profile.getUnit_type() == 0) {
            overviewBtUnitText.setText(getString(R.string.temp_unit));
        } else {
            overviewBtUnitText.setText(getString(R.string.temp_unit1));
        }
    }

    /**
     * 平均體溫
     */
    private void avgBt(List<BT> btList) {
        // Averages only readings above zero. Every reading is summed, so zero entries add nothing,
        // while only positive ones are counted. For example, 36.5, 0 and 37.5 give a sum of 74.0,
        // a count of 2 and an average of 37.0.
        float bt = 0, avgBt;
        int num = 0;
        historyAvgBtCircle.setUnusual(false);
        for (int i = 0; i < btList.size(); i++) {
            if (btList.get(i).getBody_temp() > 0) {
                num++;
            }
            bt += btList.get(i).getBody_temp();
        }
        Log.d(TAG, "avgBt: " + bt+" num: "+num+" btList: "+btList);
        // With no positive reading, or an empty list, it shows "--" in black and the circle is not
        // marked unusual.
        if (num == 0 || btList.size() == 0) {
            historyAvgBtCircle.setUnusual(false);
            overviewBtAvgText.setText("--");
            overviewBtAvgText.setTextColor(requireContext().getColor(R.color.black));
        } else {
            avgBt = bt / num;
            try {
                // The rounded text is parsed back to a float so the colour check uses the
                // displayed value rather than the raw float.
                setUnusualColor(Float.parseFloat(AppUtil.numberFormat2((double) avgBt)));
            } catch (Exception e) {
                // locales with a decimal comma
                setUnusualColor(Float.valueOf(String.valueOf(AppUtil.numberFormat2((double) avgBt)).replace(",", ".")));
            }
            // The average is stored in Celsius and converted with `tempCToF` only for display; the
            // red threshold is always checked in Celsius.
            if (profile.getUnit_type() == 0) {
                overviewBtAvgText.setText(AppUtil.numberFormat2((double) avgBt));
            } else {
                overviewBtAvgText.setText(AppUtil.numberFormat2((double)UnitUtil.tempCToF(avgBt)));
            }
        }
    }

    private void recordDay(String startDay, String endDay) {
        // The parameters shadow the fields; slashes replace dashes before the values are stored
        // for the share message.
        startDay = startDay.replace("-","/");
        endDay = endDay.replace("-","/");
        Log.d(TAG, "recordDay start: "+startDay+", end: "+endDay);
        this.startDay = startDay;
        this.endDay = endDay;
    }

    /**
     * Central redraw. It queries the selected event for the current window type, draws it, saves
     * the window type and saves `position_id` as `history_event_id`. The lists are fetched at
     * offset 0 around the factory's current record date.
     */
    private void choseType() {
        List<BT> btList = null;
        List<BT> btListAll = null;
        switch (this.dateType) {
            case 1://一小時
                btList = btFactory.getCurrentHour(position_id, 0);
                btListAll = btFactory.getCurrentHourList(position_id, 0);
                this.updateChart(this.dateType, btList, btListAll);
                this.storeRecord("one",this.dateType);
                break;
            case 2://四小時
                // The four-hour window type uses the factory's `getThreeHour` queries, names as
                // they stand.
                btList = btFactory.getThreeHour(position_id, 0);
                btListAll = btFactory.getThreeHourList(position_id, 0);
                this.updateChart(this.dateType, btList, btListAll);
                this.storeRecord("four",this.dateType);
                break;
            case 3://二十四小時
                btList = btFactory.get24Hour(position_id, 0);
                btListAll = btFactory.get24HourList(position_id, 0);
                this.updateChart(this.dateType, btList, btListAll);
                this.storeRecord("twenty_four_hour",this.dateType);
                break;
        }
        Log.w(TAG, "choseType(), position_id: "+position_id+", date Type: "+ this.dateType +", btList size : " + btListAll.size());
        // Saving the id here keeps `getBTData`, which reads it from preferences, on the same
        // event.
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putLong("history_event_id",position_id).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BtUpdate btUpdate) {
        Log.d(TAG, "現有頁面 歷史 btUpdate："+btUpdate.getBt_update());
        // Only the exact "bt_update" text triggers a rebuild of the buttons and chart.
        if (btUpdate.getBt_update().equals("bt_update")) {
            initEvent();
            choseType();
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainscreen(MailScreen mailScreen){

        Log.d(TAG, "0919 getMainscreen 1:"+mailScreen.getType());

        // Type "1" captures `relaBtChart` as an image and posts its path with the current range
        // and event id. It then calls `sendMailShareTemperature` on the inherited
        // `addMemberActionRequest`.
        if(mailScreen.getType().equals("1")){
            String url = AppUtil.getScreenView(getContext(),relaBtChart);
            EventBus.getDefault().post(new ReceiveScreenPath(url,startDay,endDay,position_id.toString()));
            addMemberActionRequest.sendMailShareTemperature();
        }
    }

    @OnClick({R.id.history_bt_one, R.id.history_bt_four, R.id.history_bt_twenty_four, R.id.history_back_time, R.id.history_next_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_bt_one:
                // Switching the window type first resets the record date for the current event, so
                // each new window starts from that reset point.
                btFactory.InitRecordDate(position_id);
                dateType = 1;
                choseType();
                break;
            case R.id.history_bt_four:
                btFactory.InitRecordDate(position_id);
                dateType = 2;
                choseType();
                break;
            case R.id.history_bt_twenty_four:
                btFactory.InitRecordDate(position_id);
                dateType = 3;
                choseType();
                break;
            case R.id.history_back_time:
                // The back and forward arrows shift the record date by -1, -4 or -24, and by 1, 4
                // or 24. Each step matches the hour count the `dateType` comment gives for the
                // window, so one press moves by one whole window.
                switch (dateType) {
                    case 1:
                        btFactory.chRecordDate(-1);
                        choseType();
                        break;
                    case 2:
                        btFactory.chRecordDate(-4);
                        choseType();
                        break;
                    case 3:
                        btFactory.chRecordDate(-24);
                        choseType();
                        break;
                }
                break;
            case R.id.history_next_time:
                switch (dateType) {
                    case 1:
                        btFactory.chRecordDate(1);
                        choseType();
                        break;
                    case 2:
                        btFactory.chRecordDate(4);
                        choseType();
                        break;
                    case 3:
                        btFactory.chRecordDate(24);
                        choseType();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBTClick(boolean isScrollable) {
        // While the chart reports it can scroll, the parent is told to stop sliding pages, so
        // chart drags do not switch tabs.
        if (isScrollable) {
            historyFragment.setNoSlide(true);
        } else {
            historyFragment.setNoSlide(false);
        }
    }

    /**
     * Marks 37.45 and above as unusual, shown with red text and an unusual circle; for example,
     * 37.45 is red and 37.44 stays black.
     */
    private void setUnusualColor(float avgBt) {
        int color_r_p = requireContext().getColor(R.color.red);
        int color_b_p = requireContext().getColor(R.color.black);
        boolean unUsual = (avgBt >= 37.45) ? true : false;
        overviewBtAvgText.setTextColor(unUsual ? color_r_p : color_b_p);
        historyAvgBtCircle.setUnusual(unUsual);
    }

    /**
     * Uses two editors with synchronous `commit` calls, so both keys are written before
     * `getBTData` or a recreated fragment reads them.
     */
    private void storeRecord(String bt_type, int dateType) {
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth")
                .putString("bt_type", bt_type).commit();
        AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth")
                .putInt("bt_number", dateType).commit();

    }

}
