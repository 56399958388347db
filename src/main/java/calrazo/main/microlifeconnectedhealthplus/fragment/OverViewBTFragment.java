/*
 * Shows the latest body-temperature reading for the selected event on a circle card, with a row of
 * one-letter chips to switch events and a list of recent readings below. Readings and events come
 * from a BTFactory for the current account_id. The chosen chip index is kept in the shared
 * preference "eventPosition", and updateBT turns it into event_id, which the card, the list
 * adapter and the add-reading sheet all use. Touching the circle opens a bottom sheet that saves a
 * reading locally and, for an account other than "-1", also uploads it; cloud callbacks close the
 * progress window. Refreshes travel as BtUpdate posts on EventBus that this fragment also
 * receives: "bt_update" reloads events and the card, and "bt_refresh" only rebuilds the list.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalrito.model.cloud.listener.OnGETAddBTEventListener;
import com.dalrito.model.cloud.listener.OnGetAddBTDataListener;
import com.dalrito.model.cloud.listener.OnGetEditBtDataListener;
import com.dalrito.model.cloud.model.AddBtEvent;
import com.dalrito.model.cloud.model.BaseMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.EventActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.EventManagementActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewBTAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bt.BTCircleView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the circle view's touch listener and as the cloud listener for added readings, edited
 * readings and added events, so each of those callbacks returns to this fragment.
 */
public class OverViewBTFragment extends BaseFragment implements BTCircleView.OverviewBtTouchListener, OnGetAddBTDataListener, OnGetEditBtDataListener, OnGETAddBTEventListener {
    private static final String TAG = "OverViewBTFragment";
    @BindView(R.id.overview_bt_circleView)
    BTCircleView overviewBtCircleView;
    @BindView(R.id.overview_bt_text)
    TextView overviewBtText;
    @BindView(R.id.rela_halo)
    RelativeLayout relaHalo;
    @BindView(R.id.rela_halo_1)
    RelativeLayout relaHalo1;
    @BindView(R.id.overview_bt_unit_txt)
    TextView overviewBtUnitText;
    @BindView(R.id.overview_bt_event_linear)
    LinearLayout overviewBtEventLinear;
    @BindView(R.id.no_data_linear)
    LinearLayout noDataLinear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BTFactory btFactory;
    private ProfileFactory profileFactory;
    /**
     * Event names in btEventList order. getBTData reallocates it with the list's size, so index i
     * in eventName, btEventList and textViewList refers to the same event.
     */
    public String[] eventName;
    private OverViewFragment overViewFragment;
    /**
     * Number of entries in the last chart whose body temperature is above zero, recounted from
     * zero on each updateBT.
     */
    public Integer last_chart_cc = 0;
    private Profile profile;
    /**
     * Id of the event selected by eventPosition. Only updateBT sets it, so it keeps its default of
     * 0 until then, and initParam and the "bt_refresh" handler query with whatever value it holds.
     */
    private long event_id;
    /**
     * Index into btEventList of the highlighted chip. initNP saves new readings under
     * btEventList.get(eventPosition), so it must stay within the list's bounds.
     */
    private int eventPosition;
    /**
     * Set to this in initView, so it holds the most recently initialised instance.
     */
    public static Fragment overViewBTFragment;
    private List<BTEvent> btEventList;
    @BindView(R.id.overview_icon_rela)
    RelativeLayout overviewIconRela;
    @BindView(R.id.overview_icon_img)
    ImageView overviewIconImg;
    @BindView(R.id.add_event)
    FloatingActionButton addEvent;
    @BindView(R.id.overview_bt_event_edit)
    ImageView overviewBtEventEdit;
    @BindView(R.id.overview_bt_linear)
    LinearLayout overviewBtLinear;
    @BindView(R.id.rela_bt_data)
    RelativeLayout relaBtData;
    @BindView(R.id.rela_no_data)
    LinearLayout relaNoData;
    /**
     * The chips in event order, cleared and refilled by eventParam so that get(i) matches
     * eventName[i].
     */
    private List<TextView> textViewList;
    @BindView(R.id.rela_circleview)
    RelativeLayout relaCircleview;
    @BindView(R.id.rela_root_bt)
    LinearLayout relaRootBt;
    /**
     * Overlay anchored on relaRootBt. It is shown while a cloud upload runs and dismissed by the
     * matching callback.
     */
    private ProgressWindow progressWindow;
    /**
     * Plain factory with no arguments; all setup happens later in initView.
     */
    public static OverViewBTFragment getInstance() {
        OverViewBTFragment overViewBTFragment = new OverViewBTFragment();
        return overViewBTFragment;
    }

    /**
     * The order matters: views are bound first; initParam creates btFactory, profileFactory and
     * textViewList, which updateBT needs; and initCardView runs last so the list has an adapter
     * even when getBTData found no events and skipped updateBT.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        overViewBTFragment = this;
        adjustView();
        initParam();
        getBTData();
        initCardView();
    }

    /**
     * Adjusts the existing layout params of the chip row and the edit icon in place. The margin
     * values are in pixels.
     */
    private void adjustView() {
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) overviewBtEventLinear.getLayoutParams();
        parentParams.setMargins(50, 20, 0, 0);

        RelativeLayout.LayoutParams parentParams1 = (RelativeLayout.LayoutParams) overviewBtEventEdit.getLayoutParams();
        parentParams1.setMargins(50, 5, 0, 0);
    }

    /**
     * Sets up the listeners, factories, cached profile and progress window, then picks the initial
     * visibility of the list.
     */
    @Override
    public void initParam() {
        // EventBus.register throws when the subscriber is already registered, so a repeated
        // initParam call must skip it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        baseCloudApi.setOnGetAddBTEventListener(this);
        textViewList = new ArrayList<>();
        btFactory = new BTFactory(account_id);
        profileFactory = new ProfileFactory(account_id);
        // The adapter receives this cached profile, while updateBT and initNP read the profile
        // again each time to get the current unit type.
        profile = profileFactory.getProfile();
        overViewFragment = (OverViewFragment) OverViewFragment.overViewFragment;
        overviewBtCircleView.setOverviewBtTouchListener(this);
        progressWindow = new ProgressWindow(getActivity(), relaRootBt);
        // On the first run event_id is still 0, so this check uses that id; updateBT sets these
        // visibilities again once the real event is known.
        if (btFactory.btEventIsData() && btFactory.getLastList(event_id).size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early when the fragment has no activity. Otherwise it builds a new adapter from the
     * last readings of event_id, the unit type and the profile. It also passes mHandler so rows
     * can send note edits back through handleMessage.
     */
    private void initCardView() {
        if (getActivity() == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        OverviewBTAdapter overviewBTAdapter = new OverviewBTAdapter(getActivity(), mHandler, btFactory.getLastList(event_id), profile.getUnit_type(), profile);
        recyclerView.setAdapter(overviewBTAdapter);
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, even when the post comes from a
     * cloud callback thread. Any other bt_update string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BtUpdate btUpdate) {
        if (btUpdate.getBt_update().equals("bt_refresh")) {
            OverviewBTAdapter overviewBTAdapter = new OverviewBTAdapter(getActivity(), mHandler, btFactory.getLastList(event_id), profile.getUnit_type(), profile);
            recyclerView.setAdapter(overviewBTAdapter);
        } else if (btUpdate.getBt_update().equals("bt_update")) {
            getBTData();
        }
    }

    /**
     * Reloads the events from the database. The card is drawn only while the fragment is added,
     * because updateBT calls requireActivity and getString, which throw when it is detached. With
     * no events it shows the empty panel and also hides the list.
     */
    @Override
    protected void getBTData() {
        btEventList = btFactory.getEventList();
        eventName = new String[btEventList.size()];
        if (eventName.length > 0 && isAdded()) {
            relaNoData.setVisibility(View.GONE);
            relaBtData.setVisibility(View.VISIBLE);
            updateBT();
        } else {
            relaNoData.setVisibility(View.VISIBLE);
            relaBtData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void createBTuser() {
        BTFactory btFactory = new BTFactory(account_id);
        int bt_user_num = btFactory.getBtEventDao().loadAll().size();
        boolean isHasIn = btFactory.getBtEventDao().loadAll().toString().contains(profile.getName());
        boolean isCreateUser = AppUtil.getSharedPref(requireActivity(), "CalrazoHealth").getBoolean("BT_USER_CREATE", false);
        Log.w(TAG, "createBTuser(), BT user: " + bt_user_num +
                ", isHasIn: " + isHasIn +
                ", isCreateUser: " + isCreateUser +
                ", BT event list :" + btFactory.getBtEventDao().loadAll().toString() +
                ", profile name: " + profile.getName());
        if (!profile.getName().contains("name") && !isHasIn && isCreateUser) {
            String tempDate = TimeUtils.getCurrentDate();
            String dbDate = TimeUtils.formatForCloudDB(profile.getDate_format(), tempDate);
            long event_id = btFactory.insertEvent(profile.getName(), profile.getName(), dbDate);
            EventBus.getDefault().post(new BtUpdate("bt_update"));
            if (checkAccessToken() && !isHasIn) {
                baseCloudApi.addBTEventInfo(String.valueOf(event_id), profile.getName(), profile.getName(), TimeUtils.getCurrentDate());
                addMemberActionRequest.sendAddTemperature();
                progressWindow.show();
            }
            Log.w(TAG, "createBTuser(), BT Event (user) created !! id: " + event_id +
                    ": " + btFactory.getBtEventDao().loadAll().get(0).getEvent() +
                    ", dbDate: " + dbDate);
            AppUtil.getSharePrefEditor(requireActivity(), "CalrazoHealth").putBoolean("BT_USER_CREATE", false).commit();
        }

    }

    /**
     * Fills eventName, turns the saved position into event_id, draws the latest reading and its
     * colour state, rebuilds the list, asks HistoryFragment to refresh, and finally rebuilds the
     * chips.
     */
    private void updateBT() {
        for (int i = 0; i < btEventList.size(); i++) {
            eventName[i] = btEventList.get(i).getEvent();
        }
        // The stored position indexes btEventList directly, so it must stay below
        // btEventList.size(). Here get throws IndexOutOfBoundsException for any other value. A
        // reading entered by hand goes under this event, the one the card shows.
        int event_position = AppUtil.getSharedPref(requireActivity(), "CalrazoHealth").getInt("eventPosition", 0);
        eventPosition = event_position;
        Log.d(TAG, "updateBT(), event_position: " + event_position);
        event_id = btEventList.get(event_position).getId();

        // bt is the event's latest record, and last_chart is the series behind the chart count
        // below.
        BT bt = btFactory.getLastRecordBt(event_id);
        List<BT> last_chart = btFactory.getLastChart(event_id);
        // Entries of zero or less are not counted. For example, chart temperatures 36.5, 0 and
        // 37.1 give last_chart_cc = 2.
        last_chart_cc = 0;
        for (BT chartBT : last_chart) {
            if (chartBT.getBody_temp() > 0) {
                last_chart_cc++;
            }
        }

        // Unit type 1 shows the temperature_unit1 label and converts the stored value with
        // tempCToF; any other value shows the stored value unchanged.
        if (profileFactory.getProfile().getUnit_type() == 1) {
            overviewBtUnitText.setText(getString(R.string.temp_unit1));

        } else {
            overviewBtUnitText.setText(getString(R.string.temp_unit));
        }
        // The text stays "--" when a latest record exists but getLastList for the event is empty;
        // in that case the icon and halos are also reset to the normal look.
        String num = "--";
        if (bt != null) {
            if (btFactory.getLastList(event_id).size() != 0) {
                if (profileFactory.getProfile().getUnit_type() == 1) {
                    num = AppUtil.numberFormat2(UnitUtil.tempCToF(bt.getBody_temp()));
                } else {
                    num = AppUtil.numberFormat2(bt.getBody_temp());
                }
            } else {
                overviewIconImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ncfr_b));
                overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_circle));
                relaHalo.setBackground(null);
                relaHalo1.setBackground(null);
                overviewBtCircleView.setUnusual(false);
            }

            overviewBtText.setText(num);
            Log.d(TAG, "0712 last_chart:" + last_chart);
            // Readings of 37.45 °C or more are highlighted as unusual
            if (bt.getBody_temp() >= 37.45) {
                int color = Color.parseColor("#FF0000");
                overviewBtText.setTextColor(color);
                overviewIconImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ncfr_r));
                overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_red_circle));
                overviewBtCircleView.setUnusual(true);
            } else {
                int color = Color.parseColor("#000000");
                overviewBtText.setTextColor(color);
                overviewIconImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ncfr_b));
                overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_circle));
                relaHalo.setBackground(null);
                relaHalo1.setBackground(null);
                overviewBtCircleView.setUnusual(false);
            }
            recyclerView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
            // The adapter is rebuilt here because event_id may have just changed with the selected
            // chip.
            initCardView();
            HistoryFragment.refresh();
        } else {
            overviewBtText.setText("--");
            overviewIconImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ncfr_b));
            overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_circle));
            relaHalo.setBackground(null);
            relaHalo1.setBackground(null);
            overviewBtCircleView.setUnusual(false);
            int color = Color.parseColor("#000000");
            overviewBtText.setTextColor(color);
            recyclerView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
            initCardView();
            HistoryFragment.refresh();
        }
        // Runs last because it reads eventName, which the loop at the top of this method filled.
        eventParam();
    }

    /**
     * Rebuilds one round chip per event, labelled with the first character of its name, so every
     * event name must be non-empty. textViewList is cleared first, so get(i) returns the chips
     * currently on screen.
     */
    private void eventParam() {
        overviewBtEventLinear.removeAllViews();
        textViewList.clear();
        // One chip is built per name, with 5 px top spacing, and added to the row in event order.
        for (int i = 0; i < eventName.length; i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 5, 0, 0);
            textView.setLayoutParams(params);
            textView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_bt_event_circle));
            textView.setGravity(Gravity.CENTER);
            textViewList.add(i, textView);
            textView.setText(String.valueOf(eventName[i].charAt(0)));
            overviewBtEventLinear.addView(textViewList.get(i));
            // The loop index is copied into an effectively final local so the click lambda can
            // capture it.
            int index = i;
            // A tap greys out every chip and saves the index as "eventPosition" and the event's id
            // as "history_event_id". It highlights the tapped chip and posts "bt_update", which
            // reruns getBTData and updateBT, and so also rebuilds these chips from the saved
            // index.
            textViewList.get(i).setOnClickListener(v -> {
                reSetColor();
                eventPosition = index;
                AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putInt("eventPosition", eventPosition).commit();
                AppUtil.getSharePrefEditor(getActivity(), "CalrazoHealth").putLong("history_event_id", btEventList.get(eventPosition).getId()).commit();
                textViewList.get(index).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_bpm_circle_blue));
                textViewList.get(index).setTextColor(getContext().getColor(R.color.colorWhite));
                EventBus.getDefault().post(new BtUpdate("bt_update"));
            });
        }
        // Highlights the chip at the saved index. updateBT has already used the same key with
        // btEventList.get, so the index is in range by the time this runs.
        int position = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getInt("eventPosition", 0);
        textViewList.get(position).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_bpm_circle_blue));
        textViewList.get(position).setTextColor(getContext().getColor(R.color.colorWhite));

    }


    /**
     * Returns every chip to the unselected circle and text colour. It loops over eventName.length,
     * so it relies on textViewList holding the same number of chips that eventParam built.
     */
    private void reSetColor() {
        for (int i = 0; i < eventName.length; i++) {
            textViewList.get(i).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_bt_event_circle));
            textViewList.get(i).setTextColor(getContext().getColor(R.color.text_color2));
        }
    }

    /**
     * Opens a three-page bottom sheet for adding a reading: temperature first, then time, then
     * date. The temperature is split into a whole-number picker and a tenths picker.
     */
    private void initNP() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
        AppUtil.dialogHideNavigationBar(getActivity(), bottomSheetDialog);
        View view = View.inflate(getActivity(), R.layout.overview_bt_bottom_sheet, null);
        LinearLayout numberPickerBp = view.findViewById(R.id.bodytemp_linear);
        LinearLayout numberPickerTime = view.findViewById(R.id.time_linear);
        LinearLayout numberPickerDate = view.findViewById(R.id.date_linear);
        NumberPicker bodytempNP = view.findViewById(R.id.bodytemp_numberPicker);
        NumberPicker downBpNP = view.findViewById(R.id.bodytemp_point_numberPicker);
        NumberPicker hourNP = view.findViewById(R.id.hour_numberPicker);
        NumberPicker minNP = view.findViewById(R.id.min_numberPicker);
        NumberPicker yearNP = view.findViewById(R.id.year_numberPicker);
        NumberPicker monthNP = view.findViewById(R.id.month_numberPicker);
        NumberPicker dateNP = view.findViewById(R.id.date_numberPicker);
        TextView bodytempTxt = view.findViewById(R.id.txt_bodytemp_unit);
        Button btnCancel = view.findViewById(R.id.overview_btn_cancel);
        Button btnBackBp = view.findViewById(R.id.overview_btn_back_bodytemp);
        Button btnNextTime = view.findViewById(R.id.overview_btn_next_time);
        Button btnNextDate = view.findViewById(R.id.overview_btn_next_date);
        Button btnBackTime = view.findViewById(R.id.overview_btn_back_time);
        Button btnSure = (Button) view.findViewById(R.id.overview_btn_confirm);

        StyleUtil.setNumberPickerDividerColor(getActivity(), bodytempNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), downBpNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), hourNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), minNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), yearNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), monthNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), dateNP);

        // Unit type 0 uses Celsius with whole degrees from 32 to 42 and a default of 36.5. At 42
        // the tenths picker is capped at 2, so the highest value is 42.2.
        if (profileFactory.getProfile().getUnit_type() == 0) {
            bodytempTxt.setText(getString(R.string.temp_unit));
            bodytempNP.setMaxValue(42);
            bodytempNP.setMinValue(32);
            bodytempNP.setValue(36);
            bodytempNP.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (newVal == 42) {
                    downBpNP.setMaxValue(2);
                } else {
                    downBpNP.setMaxValue(9);
                }
            });
            downBpNP.setMaxValue(9);
            downBpNP.setMinValue(0);
            downBpNP.setValue(5);
        } else {
            // Any other unit type uses Fahrenheit with whole degrees from 89 to 108 and a default
            // of 97.7.
            bodytempTxt.setText(getString(R.string.temp_unit1));
            bodytempNP.setMaxValue(108);
            bodytempNP.setMinValue(89);
            bodytempNP.setValue(97);
            bodytempNP.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (newVal == 42) {
                    downBpNP.setMaxValue(2);
                } else {
                    downBpNP.setMaxValue(9);
                }
            });
            downBpNP.setMaxValue(9);
            downBpNP.setMinValue(0);
            downBpNP.setValue(7);
        }


        // Hour and minute start at the current time and are shown through TimeUtils.DateFormatter.
        hourNP.setMaxValue(23);
        hourNP.setMinValue(0);
        hourNP.setValue(TimeUtils.getHour());
        hourNP.setFormatter(new TimeUtils.DateFormatter());

        minNP.setMaxValue(59);
        minNP.setMinValue(0);
        minNP.setValue(TimeUtils.getMinute());
        minNP.setFormatter(new TimeUtils.DateFormatter());

        // The year range runs 50 years on each side of the current year and starts on the current
        // year.
        yearNP.setMaxValue(TimeUtils.getYear() + 50);
        yearNP.setMinValue(TimeUtils.getYear() - 50);
        yearNP.setValue(TimeUtils.getYear());

        monthNP.setMaxValue(12);
        monthNP.setMinValue(1);
        monthNP.setValue(TimeUtils.getMonth());
        // The day limit follows the chosen month, in the year of yearNP.
        monthNP.setOnValueChangedListener((picker, oldVal, newVal) -> dateNP.setMaxValue(TimeUtils.getMaximum(yearNP.getValue(), newVal)));
        // Changing the year also resets the day limit for the chosen month, for example when
        // moving between leap and non-leap years.
        yearNP.setOnValueChangedListener((picker, oldVal, newVal) -> dateNP.setMaxValue(TimeUtils.getMaximum(newVal, monthNP.getValue())));

        dateNP.setMinValue(1);
        dateNP.setMaxValue(TimeUtils.getMaximum());
        dateNP.setValue(TimeUtils.getDay());

        // The page buttons below only swap visibility between neighbouring pages. Nothing is saved
        // until confirm is pressed.
        bottomSheetDialog.setContentView(view);

        btnCancel.setOnClickListener(view1 -> bottomSheetDialog.dismiss());

        btnBackBp.setOnClickListener(view12 -> {
            numberPickerBp.setVisibility(View.VISIBLE);
            numberPickerTime.setVisibility(View.GONE);
        });

        btnNextTime.setOnClickListener(view13 -> {
            numberPickerBp.setVisibility(View.GONE);
            numberPickerTime.setVisibility(View.VISIBLE);
        });

        btnNextDate.setOnClickListener(view14 -> {
            numberPickerTime.setVisibility(View.GONE);
            numberPickerDate.setVisibility(View.VISIBLE);
        });

        btnBackTime.setOnClickListener(view15 -> {
            numberPickerTime.setVisibility(View.VISIBLE);
            numberPickerDate.setVisibility(View.GONE);
        });


        // The value is whole + tenths / 10; for example, 36 and 8 give 36.8. In Fahrenheit, 98 and
        // 6 give 98.6, which tempFToC converts before saving, so stored readings are Celsius in
        // both modes.
        btnSure.setOnClickListener(view16 -> {
            float bodytemp;
            if (profileFactory.getProfile().getUnit_type() == 0) {
                bodytemp = (float) (bodytempNP.getValue() + (downBpNP.getValue() / (double) 10));
            } else {
                bodytemp = UnitUtil.tempFToC((float) (bodytempNP.getValue() + (downBpNP.getValue() / (double) 10)));
            }
            String date = TimeUtils.dateFormatter(yearNP.getValue(), monthNP.getValue(), dateNP.getValue());
            String hour_division = TimeUtils.timeFormatter(hourNP.getValue(), minNP.getValue());

            String nowDate = TimeUtils.getCurrentDate() + " " + TimeUtils.timeFormatter(TimeUtils.getHour(), TimeUtils.getMinute());
            String selectDate = date + " " + hour_division;

            // A compareDate(now, selected) result of -1 rejects the entry with a date-error toast
            // and leaves the sheet open; any other result saves and closes the sheet.
            if (TimeUtils.compareDate(nowDate, selectDate, "yyyy-MM-dd HH:mm") != -1) {
                // For a signed-in account, the row is inserted locally with room temperature 25,
                // and its new id is sent with the upload so both sides refer to the same record.
                // The listener is set before the request, and its callback posts "bt_update".
                if (!account_id.equals("-1")) {
                    BT bt = btFactory.insertBody(btEventList.get(eventPosition).getId(), bodytemp, 25, date + " " + hour_division);
                    baseCloudApi.setOnGetAddBTDataListener(this);
                    progressWindow.show();
                    baseCloudApi.addBtDataInfo(btEventList.get(eventPosition).getId(), bt.getId().intValue(), bodytemp, 25, date + " " + hour_division, "00:00:00:00:00:00");
                    addMemberActionRequest.sendAddTemperature();
                } else {
                    // With account_id "-1" nothing is uploaded: the row is stored with room
                    // temperature 0 and the screen refreshes at once.
                    btFactory.insertBody(btEventList.get(eventPosition).getId(), bodytemp, 0.0f, date + " " + hour_division);
                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                }

                bottomSheetDialog.dismiss();

            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
            }


        });

        // Each way of closing the sheet slides the overview back.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            overViewFragment.slide(false);
        });

    }

    private void editNP(long btEventId, long id, float bodytemp, float roomTemp, String time) {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        AppUtil.dialogHideNavigationBar(getActivity(), bottomSheetDialog);
        View view = View.inflate(getActivity(), R.layout.overview_bt_bottom_sheet, null);
        LinearLayout numberPickerBp = view.findViewById(R.id.bodytemp_linear);
        LinearLayout numberPickerTime = view.findViewById(R.id.time_linear);
        LinearLayout numberPickerDate = view.findViewById(R.id.date_linear);
        NumberPicker bodytempNP = view.findViewById(R.id.bodytemp_numberPicker);
        NumberPicker downBpNP = view.findViewById(R.id.bodytemp_point_numberPicker);
        NumberPicker hourNP = view.findViewById(R.id.hour_numberPicker);
        NumberPicker minNP = view.findViewById(R.id.min_numberPicker);
        NumberPicker yearNP = view.findViewById(R.id.year_numberPicker);
        NumberPicker monthNP = view.findViewById(R.id.month_numberPicker);
        NumberPicker dateNP = view.findViewById(R.id.date_numberPicker);
        TextView bodytempTxt = view.findViewById(R.id.txt_bodytemp_unit);
        Button btnCancel = view.findViewById(R.id.overview_btn_cancel);
        Button btnBackBp = view.findViewById(R.id.overview_btn_back_bodytemp);
        Button btnNextTime = view.findViewById(R.id.overview_btn_next_time);
        Button btnNextDate = view.findViewById(R.id.overview_btn_next_date);
        Button btnBackTime = view.findViewById(R.id.overview_btn_back_time);
        Button btnSure = (Button) view.findViewById(R.id.overview_btn_confirm);
        StyleUtil.setNumberPickerDividerColor(getActivity(), bodytempNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), downBpNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), hourNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), minNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), yearNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), monthNP);
        StyleUtil.setNumberPickerDividerColor(getActivity(), dateNP);

        if (profileFactory.getProfile().getUnit_type() == 0) {
            bodytempTxt.setText(getString(R.string.temp_unit));
            bodytempNP.setMaxValue(42);
            bodytempNP.setMinValue(32);
            bodytempNP.setValue(Integer.parseInt(AppUtil.splitData(String.valueOf(bodytemp))[0]));
            bodytempNP.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (newVal == 42) {
                    downBpNP.setMaxValue(2);
                } else {
                    downBpNP.setMaxValue(9);
                }
            });
            downBpNP.setMaxValue(9);
            downBpNP.setMinValue(0);
            downBpNP.setValue(Integer.parseInt(AppUtil.splitData(String.valueOf(bodytemp))[1]));
        } else {
            bodytempTxt.setText(getString(R.string.temp_unit1));
            bodytempNP.setMaxValue(108);
            bodytempNP.setMinValue(89);
            bodytempNP.setValue(Math.round(UnitUtil.tempCToF(bodytemp) * 10) / 10);
            bodytempNP.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (newVal == 42) {
                    downBpNP.setMaxValue(2);
                } else {
                    downBpNP.setMaxValue(9);
                }
            });
            downBpNP.setMaxValue(9);
            downBpNP.setMinValue(0);
            downBpNP.setValue(Math.round(UnitUtil.tempCToF(bodytemp) * 10) % 10);
        }

        hourNP.setMaxValue(23);
        hourNP.setMinValue(0);
        hourNP.setValue(Integer.parseInt(TimeUtils.timeFormat1(time)[3]));

        minNP.setMaxValue(59);
        minNP.setMinValue(0);
        minNP.setValue(Integer.parseInt(TimeUtils.timeFormat1(time)[4]));


        yearNP.setMinValue(TimeUtils.getYear() - 50);
        yearNP.setMaxValue(TimeUtils.getYear() + 50);
        yearNP.setValue(Integer.parseInt(TimeUtils.timeFormat1(time)[0]));

        monthNP.setMaxValue(12);
        monthNP.setMinValue(1);
        monthNP.setValue(Integer.parseInt(TimeUtils.timeFormat1(time)[1]));
        monthNP.setOnValueChangedListener((picker, oldVal, newVal) -> dateNP.setMaxValue(TimeUtils.getMaximum(yearNP.getValue(), newVal)));

        dateNP.setMinValue(1);
        dateNP.setMaxValue(TimeUtils.getMaximum(yearNP.getValue(), monthNP.getValue()));
        dateNP.setValue(Integer.parseInt(TimeUtils.timeFormat1(time)[2]));

        bottomSheetDialog.setContentView(view);

        btnCancel.setOnClickListener(view1 -> bottomSheetDialog.dismiss());

        btnBackBp.setOnClickListener(view12 -> {
            numberPickerBp.setVisibility(View.VISIBLE);
            numberPickerTime.setVisibility(View.GONE);
        });

        btnNextTime.setOnClickListener(view13 -> {
            numberPickerBp.setVisibility(View.GONE);
            numberPickerTime.setVisibility(View.VISIBLE);
        });

        btnNextDate.setOnClickListener(view14 -> {
            numberPickerTime.setVisibility(View.GONE);
            numberPickerDate.setVisibility(View.VISIBLE);
        });

        btnBackTime.setOnClickListener(view15 -> {
            numberPickerTime.setVisibility(View.VISIBLE);
            numberPickerDate.setVisibility(View.GONE);
        });

        btnSure.setOnClickListener(view16 -> {
            float newBodytemp;
            if (profileFactory.getProfile().getUnit_type() == 0) {
                newBodytemp = (float) (bodytempNP.getValue() + (downBpNP.getValue() / (double) 10));
            } else {
                newBodytemp = UnitUtil.tempFToC((float) (bodytempNP.getValue() + (downBpNP.getValue() / (double) 10)));
            }
            String date = TimeUtils.dateFormatter(yearNP.getValue(), monthNP.getValue(), dateNP.getValue());
            String hour_division = TimeUtils.timeFormatter(hourNP.getValue(), minNP.getValue());
            String nowDate = TimeUtils.getCurrentDate() + " " + TimeUtils.timeFormatter(TimeUtils.getHour(), TimeUtils.getMinute());
            String selectDate = date + " " + hour_division;
            Logger.d(nowDate + "," + selectDate);
            if (TimeUtils.compareDate(nowDate, selectDate, "yyyy-MM-dd HH:mm") != -1) {
                BT bt = btFactory.getBTDao().load(id);
                bt.setDate(selectDate);
                bt.setBody_temp(newBodytemp);
                bt.setRoom_temp(25);
                btFactory.getBTDao().update(bt);
                if (!account_id.equals("-1")) {
                    baseCloudApi.editBtDataInfo((int) event_id, (int) id, newBodytemp, selectDate, this);
                    progressWindow.show();
                } else {
                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                }

                bottomSheetDialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
            }
        });

        bottomSheetDialog.setOnDismissListener(dialog -> {
            overViewFragment.slide(false);
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_view_bt;
    }

    /**
     * Reloads the events and card each time the fragment is shown again, since events or readings
     * may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getBTData();
        }
    }

    /**
     * The add button opens EventActivity and the edit icon opens EventManagementActivity, both
     * through goPage. requireNonNull throws if the fragment is detached.
     */
    @OnClick({R.id.add_event, R.id.overview_bt_linear, R.id.overview_bt_event_edit})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.add_event) {
            Log.w(TAG, "goto EventActivity.class");
            Intent intent = new Intent(getActivity(), EventActivity.class);
            goPage(intent, Objects.requireNonNull(getActivity()));
        } else if (i == R.id.overview_bt_event_edit) {
            Log.w(TAG, "goto EventManagementActivity.class");
            Intent intent = new Intent(getActivity(), EventManagementActivity.class);
            goPage(intent, Objects.requireNonNull(getActivity()));
        }
    }

    /**
     * Receives note edits from the list adapter. The string "method" in the message data picks the
     * record type, and msg.obj carries the record. Each case builds a factory for the current
     * account and saves the note, photo path, recording path and record time. Unknown methods are
     * ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "msg.method:" + msg.getData().getString("method"));
            String method = msg.getData().getString("method");
            int type = msg.getData().getInt("type");
            switch (method) {
                case "UpdateBT":
                    BT bt = (BT) msg.obj;
                    BTFactory btfactory = new BTFactory(account_id);
                    btfactory.updateNote(bt.getId(), bt.getNote(), bt.getPhoto_path(), bt.getRecording_path(),bt.getRecord_time());
                    break;
                case "UpdateBPM":
                    BPM bpm = (BPM) msg.obj;
                    BPMFactory bpmfactory = new BPMFactory(account_id);
                    bpmfactory.updateNote(bpm.getId(), bpm.getNote(), bpm.getPhoto_path(), bpm.getRecording_path(),bpm.getRecord_time());
                    break;
                case "UpdateWeight":
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(weight.getId(), weight.getNote(), weight.getPhoto_path(), weight.getRecording_path(),weight.getRecord_time());
                    break;
                case "UpdateOxygen":
                    SPO2 spo2 = (SPO2) msg.obj;
                    OxygenFactory oxygenFactory = new OxygenFactory(account_id);
                    oxygenFactory.updateNote(spo2.getId(), spo2.getNote(), spo2.getPhoto_path(), spo2.getRecording_path(),spo2.getRecord_time());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The circle view reports touches here: true opens the add-reading sheet and slides the
     * overview, and false slides it back.
     */
    @Override
    public void isTouch(boolean isTouch) {
        if (isTouch) {
            initNP();
            overViewFragment.slide(true);
        } else {
            overViewFragment.slide(false);
        }
    }

    /**
     * Cloud callbacks may arrive off the main thread, so UI work goes through runOnUiThread.
     * Success means an empty error string and code 10000. The progress window is closed and the
     * list refreshed whatever the outcome; a toast tells success or failure.
     */
    @Override
    public void getAddBTDataMessage(BaseMessage baseMessage, String error) {
        Log.i(TAG, "getAddBTDataMessage: " + error);
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            progressWindow.dismiss();
            EventBus.getDefault().post(new BtUpdate("bt_update"));
            if (error.equals("") && baseMessage.getCode() == 10000) {
                Toast.makeText(getActivity(), getString(R.string.alert_bt_sync_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.addFail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the dismiss is moved to the UI thread. The refresh post can go from the callback thread
     * because its subscriber runs on the main thread. The list refreshes only when the edit
     * succeeded, with an empty error and code 10000.
     */
    @Override
    public void getEditBtDataMessage(BaseMessage baseMessage, String error) {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> progressWindow.dismiss());
        if (error.equals("") && baseMessage.getCode() == 10000) {
            EventBus.getDefault().post(new BtUpdate("bt_update"));
        }
    }

    /**
     * Called after an event is added in the cloud. On success (empty error and code 10000) it
     * refreshes the overview, closes the event-management screen if one is open, and finishes the
     * host activity. On failure only the progress window is dismissed.
     */
    @Override
    public void getAddBtEvent(AddBtEvent addBtEvent, String error) {
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> progressWindow.dismiss());
        Log.w(TAG, "getAddBtEvent(" + addBtEvent.getInfo() + ", " + error +")" + EventManagementActivity.eventManagementActivity);
        if (error.equals("") && addBtEvent.getCode() == 10000) {
            EventBus.getDefault().post(new BtUpdate("bt_update"));
            Log.e(TAG, "getAddBtEvent(" + addBtEvent.getInfo() + ", " + error +")");
            if (EventManagementActivity.eventManagementActivity != null) {
                EventManagementActivity.eventManagementActivity.finish();
            }
            getActivity().finish();
        }
    }
}
