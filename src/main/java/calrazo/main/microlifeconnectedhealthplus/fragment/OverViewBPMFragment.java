/*
 * Shows the newest blood-pressure reading on an overview page, lists the latest 30 readings, and
 * lets the user enter a reading by hand through a stepped bottom sheet. initView binds the views,
 * loads the factory and profile, registers on EventBus, then posts a "bpm_add" event that
 * updateBPMDATA handles on the main thread to repaint the header values, colours, AFib status and
 * list. A tap on the circle view reaches onOnclick, which builds the entry sheet; confirming saves
 * the reading locally and either posts the same event or uploads it, and the upload callback posts
 * it again. The list adapter sends note edits back through mHandler, which writes them to the
 * factory for that measurement type.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalrito.ideabuslibrary.util.ScreenUtils;
import com.dalrito.model.cloud.listener.OnGetAddBPMListener;
import com.dalrito.model.cloud.listener.OnGetEditBPMDataListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewBPMAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.bpm.BPMCircleView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverViewBPMFragment extends BaseFragment implements BPMCircleView.BPMCircleViewOnClickListener, OnGetAddBPMListener, OnGetEditBPMDataListener {

    private final static String TAG = OverViewBPMFragment.class.getSimpleName();
    /**
     * Set only by getInstance; it supplies the base context for colours and drawables, the
     * preferences, the web page launcher and the UI thread used by the cloud callbacks.
     */
    private BaseActivity activity;
    @BindView(R.id.linear_root_bpm)
    LinearLayout linearRootBpm;
    @BindView(R.id.overview_bpm_circleView)
    BPMCircleView overviewBpmCircleView;
    @BindView(R.id.rela_circleview)
    RelativeLayout relaCircleview;
    @BindView(R.id.overview_icon_rela)
    RelativeLayout overviewIconRela;
    @BindView(R.id.overview_bpm_pul_linear)
    LinearLayout overviewBpmPulLinear;
    @BindView(R.id.overview_bpm_linear)
    LinearLayout overviewBpmLinear;
    @BindView(R.id.overview_pul_txt)
    TextView overviewPulTxt;
    @BindView(R.id.overview_sys_unit_txt)
    TextView overviewSysUnitTxt;
    @BindView(R.id.overview_sys_txt)
    TextView overviewSysTxt;
    @BindView(R.id.overview_dia_txt)
    TextView overviewDiaTxt;
    @BindView(R.id.overview_pul_unit_txt)
    TextView overviewPulUnitTxt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_linear)
    LinearLayout noDataLinear;

    @BindView(R.id.txt_af)
    TextView txtAf;
    @BindView(R.id.txt_af_status)
    TextView txtAfStatus;
    @BindView(R.id.overview_bpm_afib_linear)
    LinearLayout overviewBpmAfibLinear;
    @BindView(R.id.rela_halo)
    RelativeLayout relaHalo;
    @BindView(R.id.rela_halo_1)
    RelativeLayout relaHalo1;
    @BindView(R.id.icon_afib_warning)
    ImageView iconAfibWarning;

    /**
     * Screen width in pixels, read in adjustView; the pulse block's start margin is 8% of it, so a
     * 1080 px screen gives a margin of 86 px after the int cast.
     */
    private int width;

    private boolean isBtnPress = false;

    /**
     * The manual-entry bottom sheet; initNumber replaces it with a new instance on each tap that
     * opens entry.
     */
    private BottomSheetDialog dialog;

    /**
     * Shown after an upload starts in the confirm handler and dismissed by either cloud callback.
     */
    private ProgressWindow progressWindow;

    /**
     * Parent page taken from OverViewFragment's static field; its slide method is called with true
     * when entry opens and with false when the sheet closes or onOnclick gets false.
     */
    private OverViewFragment overViewFragment;
    /**
     * Reading source for this account, built in initParam; every list query in this class asks it
     * for the latest 30 rows.
     */
    private BPMFactory bpmFactory;
    /**
     * Supplies the pressure unit (0 means mmHg, any other value kPa) and the target thresholds
     * used to colour the header.
     */
    private Profile profile;
    /**
     * Static handle assigned to the newest instance in initView.
     */
    public static Fragment overviewBPMFragment;

    /**
     * Fallback when the preferences hold no date; the warning dialog drops its last three
     * characters, so "2000/01/01" is passed on as "2000/01".
     */
    private String afib_lastDate = "2000/01/01";
    /**
     * Read from the "CalrazoHealth" preferences on each "bpm_add" update; a value above zero shows
     * the animated warning icon instead of the status text.
     */
    private int afib_count;
    /**
     * Page opened after the user confirms the AFib warning dialog.
     */
    private final String afibWebSite =
            "https://www.vendor.example/technologies/blood-pressure/afib-technology";

    public Integer last_chart_cc = 0;

    /**
     * Stores the hosting activity directly on the new instance, since no other code here assigns
     * the activity field.
     */
    public static OverViewBPMFragment getInstance(BaseActivity baseActivity) {
        OverViewBPMFragment overViewBPMFragment = new OverViewBPMFragment();
        overViewBPMFragment.activity = baseActivity;
        return overViewBPMFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_view_bpm;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        ButterKnife.bind(this, view);
        overviewBPMFragment = this;

        initParam();
        initCardView();
        adjustView();
        getBPMData();
    }

    @Override
    public void initParam() {
        // Cast of a static field; it must already hold an OverViewFragment when this page is
        // built, or the cast throws.
        overViewFragment = (OverViewFragment) OverViewFragment.overViewFragment;
        overviewBpmCircleView.setBpmCircleViewOnClickListener(OverViewBPMFragment.this);
        progressWindow = new ProgressWindow(getActivity(), linearRootBpm);
        // account_id comes from BaseFragment; the same id keys every factory here and decides
        // whether confirm uploads.
        bpmFactory = new BPMFactory(account_id);
        // An empty list shows the placeholder; otherwise the header is filled from the newest
        // record right away, before the event-driven refresh repaints it.
        if (bpmFactory.getLastList(30).size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
        } else {
            setSysDiaText(bpmFactory.getLastRecordBPM());
            recyclerView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        }
        Log.d("測試000", "size=" +bpmFactory.getLastList(30).size());
        // Loaded once here and reused by the entry sheet, the header colours and every adapter
        // built later.
        profile = new ProfileFactory(account_id).getProfile();

        // EventBus throws if the same subscriber registers twice, so the check lets initParam run
        // more than once on one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initCardView() {

        if (getActivity() == null) {
            return;
        }
        recyclerView.setHasFixedSize(true);//使用這個方法提升效率
        //layoutmanager of recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//orientation庳y值 LinearLayoutManager.VERTICAL(默認)
        recyclerView.setLayoutManager(layoutManager);
        OverviewBPMAdapter overviewBPMAdapter =
                new OverviewBPMAdapter(getActivity(), mHandler, bpmFactory.getLastList(30),profile);


        recyclerView.setAdapter(overviewBPMAdapter);

    }

    /**
     * Places the pulse block by screen width and starts the AFib label at its off text until a
     * reading says otherwise.
     */
    private void adjustView() {
        // Throws at once when the fragment has no activity, rather than failing inside
        // ScreenUtils.
        Objects.requireNonNull(getActivity());
        width = ScreenUtils.getScreenWidth(getActivity());
        ((RelativeLayout.LayoutParams) overviewBpmPulLinear.getLayoutParams()).setMarginStart((int) (width * 0.08));

        txtAfStatus.setText(getString(R.string.overview_bpm_off));
    }


    @Override
    protected void getBPMData() {
        try {
            EventBus.getDefault().post(new BpmUpdate("bpm_add"));//如果資料不存在 從新取得資料
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    // 更新各類量測紀錄的備註
    private Handler mHandler = new Handler(Looper.myLooper()) {

        // The "method" string picks the record type and obj carries the record; each case casts
        // obj to that type and writes its note, photo path, recording path and record time through
        // a new factory for the same account. Unknown method names fall through and do nothing; a
        // message with no "method" makes the switch on a null String throw NullPointerException.
        @Override
        public void handleMessage(@NonNull Message msg) {
            Log.d(TAG, "msg.method:" + msg.getData().getString("method"));
            String method = msg.getData().getString("method");
            int type = msg.getData().getInt("type");
            switch (method) {
                case "UpdateBPM":
                    BPM bpm = (BPM) msg.obj;
                    // This local factory shadows the field but is built from the same account_id.
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(
                            bpm.getId(),
                            bpm.getNote(),
                            bpm.getPhoto_path(),
                            bpm.getRecording_path(),
                            bpm.getRecord_time()
                    );
                    break;
                case "UpdateWeight":
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(
                            weight.getId(),
                            weight.getNote(),
                            weight.getPhoto_path(),
                            weight.getRecording_path(),
                            weight.getRecord_time()
                    );
                    break;
                case "UpdateOxygen":
                    SPO2 spo2 = (SPO2) msg.obj;
                    OxygenFactory oxygenFactory = new OxygenFactory(account_id);
                    oxygenFactory.updateNote(
                            spo2.getId(),
                            spo2.getNote(),
                            spo2.getPhoto_path(),
                            spo2.getRecording_path(),
                            spo2.getRecord_time()
                    );
                    break;
                case "UpdateBT":
                    BT bt = (BT) msg.obj;
                    BTFactory btFactory = new BTFactory(account_id);
                    btFactory.updateNote(
                            bt.getId(),
                            bt.getNote(),
                            bt.getPhoto_path(),
                            bt.getRecording_path(),
                            bt.getRecord_time()
                    );
                    break;
            }
        }

    };

    /**
     * Builds the four-step entry sheet: systolic and diastolic, then pulse, then time, then date,
     * each a layout shown in turn by the Next and Back buttons. Pickers start at 120/80, pulse 72
     * and the current time and date. Confirm checks the date, converts units, inserts the row and
     * then either uploads it or posts a local refresh.
     */
    private void initNumber() {
        Log.d(TAG, "0620 initNumber");
        // Throws here when detached, before any dialog or view is created.
        Objects.requireNonNull(getActivity());

        dialog = new BottomSheetDialog(getActivity());
        AppUtil.dialogHideNavigationBar(getActivity(), dialog);
        @SuppressLint("InflateParams") View view = View.inflate(getActivity(), R.layout.overview_bpm_bottom_sheet, null);
        LinearLayout sysDiaLinear = view.findViewById(R.id.sys_dia_linear);
        LinearLayout pulLinear = view.findViewById(R.id.pul_linear);
        LinearLayout timeLinear = view.findViewById(R.id.time_linear);
        LinearLayout dateLinear = view.findViewById(R.id.date_linear);
        NumberPicker sysNumberPicker = view.findViewById(R.id.sysNumberPicker);
        NumberPicker diaNumberPicker = view.findViewById(R.id.diaNumberPicker);
        NumberPicker pulNumberPicker = view.findViewById(R.id.pul_numberPicker);
        NumberPicker hourNumberPicker = view.findViewById(R.id.hour_numberPicker);
        NumberPicker minNumberPicker = view.findViewById(R.id.min_numberPicker);
        NumberPicker yearNumberPicker = view.findViewById(R.id.year_numberPicker);
        NumberPicker monthNumberPicker = view.findViewById(R.id.month_numberPicker);
        NumberPicker dateNumberPicker = view.findViewById(R.id.date_numberPicker);
        TextView txtUnit = view.findViewById(R.id.txt_unit);
        Button btnCancel = view.findViewById(R.id.overview_btn_cancel);
        Button btnNext = view.findViewById(R.id.overview_btn_next);
        Button btnBack = view.findViewById(R.id.overview_btn_back);
        Button btnNextTime = view.findViewById(R.id.overview_btn_next_time);
        Button btnBackPul = view.findViewById(R.id.overview_btn_back_pul);
        Button btnNextDate = view.findViewById(R.id.overview_btn_next_date);
        Button btnBackTime = view.findViewById(R.id.overview_btn_back_time);
        Button btnConfirm = view.findViewById(R.id.overview_btn_confirm);

        StyleUtil.setNumberPickerDividerColor(getActivity(), sysNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), diaNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), pulNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), hourNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), minNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), yearNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), monthNumberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), dateNumberPicker);
        //設置mmHg

        if (profile.getSys_unit() == 0) {
            txtUnit.setText(getString(R.string.setting_unit_mmHg));
            sysNumberPicker.setMaxValue(280);
            sysNumberPicker.setMinValue(20);
            sysNumberPicker.setValue(120);
            diaNumberPicker.setMaxValue(280);
            diaNumberPicker.setMinValue(20);
            diaNumberPicker.setValue(80);
        } else {
            txtUnit.setText(getString(R.string.setting_unit_kpa));
            sysNumberPicker.setMaxValue(UnitUtil.mmHgToKpa(280));
            sysNumberPicker.setMinValue(UnitUtil.mmHgToKpa(20));
            sysNumberPicker.setValue(UnitUtil.mmHgToKpa(120));
            diaNumberPicker.setMaxValue(UnitUtil.mmHgToKpa(280));
            diaNumberPicker.setMinValue(UnitUtil.mmHgToKpa(20));
            diaNumberPicker.setValue(UnitUtil.mmHgToKpa(80));
        }
        // Pulse has no unit conversion; the range is 40 to 200 with 72 as the default.
        pulNumberPicker.setMaxValue(200);
        pulNumberPicker.setMinValue(40);
        pulNumberPicker.setValue(72);
        hourNumberPicker.setMaxValue(23);
        hourNumberPicker.setMinValue(0);
        hourNumberPicker.setValue(TimeUtils.getHour());
        hourNumberPicker.setFormatter(new TimeUtils.DateFormatter());
        minNumberPicker.setMaxValue(59);
        minNumberPicker.setMinValue(0);
        minNumberPicker.setValue(TimeUtils.getMinute());
        minNumberPicker.setFormatter(new TimeUtils.DateFormatter());
        // Year choices span 50 years either side of the current year.
        yearNumberPicker.setMaxValue(TimeUtils.getYear() + 50);
        yearNumberPicker.setMinValue(TimeUtils.getYear() - 50);
        yearNumberPicker.setValue(TimeUtils.getYear());
        // Changing the year recomputes the month's day count, with the month picker's 1 to 12
        // value shifted to Calendar's 0-based month; for example February gives 29 days in 2024
        // and 28 in 2023, and NumberPicker lowers the selected day when it exceeds the new
        // maximum.
        yearNumberPicker.setOnValueChangedListener((np, oldValue, newValue) -> {
            Calendar mycal = Calendar.getInstance();
            // 以該月第一天計算，避免日期超出月份天數而跳到下個月
            mycal.set(newValue, monthNumberPicker.getValue() - 1, 1);
            Logger.d(newValue + "/" + (monthNumberPicker.getValue() - 1) + "/" + mycal.getActualMaximum(Calendar.DAY_OF_MONTH));
            int lastDay = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
            dateNumberPicker.setMaxValue(lastDay);
        });
        monthNumberPicker.setMaxValue(12);
        monthNumberPicker.setMinValue(1);
        monthNumberPicker.setValue(TimeUtils.getMonth());
        // Same day-count rule as the year listener, now reading the selected year; for example
        // April gives 30 days and May 31.
        monthNumberPicker.setOnValueChangedListener((np, oldValue, newValue) -> {
            Calendar mycal = Calendar.getInstance();
            mycal.set(yearNumberPicker.getValue(), newValue - 1, 1);
            int lastDay = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
            dateNumberPicker.setMaxValue(lastDay);
        });
        dateNumberPicker.setMinValue(1);
        dateNumberPicker.setMaxValue(TimeUtils.getMaximum());
        dateNumberPicker.setValue(TimeUtils.getDay());

        dialog.setContentView(view);
        /*事件處理*/
        btnCancel.setOnClickListener(view1 -> dialog.dismiss());
        // Equal values fail the check too: 80/80 shows the error toast and the sheet stays on the
        // first step.
        btnNext.setOnClickListener(view1 -> {
            //當使用者輸入的數值有問題時，驗證收縮壓必須要大於舒張壓
            if (sysNumberPicker.getValue() > diaNumberPicker.getValue()) {
                pulLinear.setVisibility(View.VISIBLE);
                sysDiaLinear.setVisibility(View.GONE);
            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_bpm_add_error), Toast.LENGTH_SHORT).show();
            }


        });
        btnBack.setOnClickListener(view1 -> {
            pulLinear.setVisibility(View.GONE);
            sysDiaLinear.setVisibility(View.VISIBLE);
        });
        // The pulse step has no check; its Next goes straight to the time step, and the time
        // step's Next goes to the date step.
        btnNextTime.setOnClickListener(view1 -> {
            pulLinear.setVisibility(View.GONE);
            timeLinear.setVisibility(View.VISIBLE);
        });
        btnBackPul.setOnClickListener(view1 -> {
            pulLinear.setVisibility(View.VISIBLE);
            timeLinear.setVisibility(View.GONE);
        });
        btnNextDate.setOnClickListener(view1 -> {
            timeLinear.setVisibility(View.GONE);
            dateLinear.setVisibility(View.VISIBLE);
        });
        btnBackTime.setOnClickListener(view1 -> {
            timeLinear.setVisibility(View.VISIBLE);
            dateLinear.setVisibility(View.GONE);
        });
        // Date and time are formatted and compared with the current moment in the yyyy-MM-dd HH:mm
        // pattern; a compareDate result of -1 refuses the entry with the date error toast, and any
        // other result saves it.
        btnConfirm.setOnClickListener(view1 -> {
            String selectDate = TimeUtils.dateFormatter(yearNumberPicker.getValue(), monthNumberPicker.getValue(), dateNumberPicker.getValue());
            String selectTime = TimeUtils.timeFormatter(hourNumberPicker.getValue(), minNumberPicker.getValue());

            int compare = TimeUtils.compareDate(TimeUtils.getCurrentDate() + " " + TimeUtils.timeFormatter(TimeUtils.getHour(), TimeUtils.getMinute()), selectDate + " " + selectTime, "yyyy-MM-dd HH:mm");
            if (compare != -1) {
                //新增資料
                String id = "";
                int sys = 0, dia = 0;

                // An empty string from getLastData means no stored reading, so a new user id is
                // produced; otherwise bpmFactory.getUserID supplies the id.
                if (bpmFactory.getLastData().equals("")) {
                    id = AppUtil.produceUserId();
                } else {
                    id = bpmFactory.getUserID();
                }

                // Storage is in mmHg: values from kPa pickers are converted back and the int cast
                // truncates any fraction.
                if (profile.getSys_unit() == 0) {
                    sys = sysNumberPicker.getValue();
                    dia = diaNumberPicker.getValue();
                } else {
                    //輸入收縮壓時以kpa輸入存進去以mmHg，進行轉檔
                    sys = (int) UnitUtil.KpaTommHg(sysNumberPicker.getValue());
                    dia = (int) UnitUtil.KpaTommHg(diaNumberPicker.getValue());
                }

                // The id returned by the insert is passed with the same values to addBPMInfo, so
                // the upload names the row already saved locally.
                long bpm_id = bpmFactory.insertBPM(
                        id,
                        sys,
                        dia,
                        pulNumberPicker.getValue(),
                        selectDate + " " + selectTime,
                        0,
                        0,
                        0,
                        2
                );


                // Account "-1" skips the cloud path and only posts a local refresh; any other
                // account sets this fragment as the add listener before calling addBPMInfo, and
                // the progress window stays up until getAddBPMMessage dismisses it.
                if (!account_id.equals("-1")) {
                    baseCloudApi.setOnGetAddBPMListener(OverViewBPMFragment.this);

                    baseCloudApi.addBPMInfo(id, bpm_id, sys, dia,
                            pulNumberPicker.getValue(), 0,
                            0, 0, 2, selectDate + " " + selectTime, "00:00:00:00:00:00");
                    addMemberActionRequest.sendAddBloodPresure();
                    progressWindow.show();
                } else {
                    EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                }
                // Dismissing here fires the dismiss listener below, so the parent slides back
                // after a save as well.
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
            }
        });
        // Every dismissal, whether by cancel, confirm or any other route, tells the parent page to
        // slide back.
        dialog.setOnDismissListener(dialog1 -> {
            overViewFragment.slide(false);
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBPMDATA(BpmUpdate bpmUpdate) {
        Log.d(TAG, "現有頁面 overivew updateBPMDATA：" + bpmUpdate.getUpdate_type());

        if (bpmUpdate.getUpdate_type().equals("bpm_refresh")) {
            OverviewBPMAdapter overviewBPMAdapter =
                    new OverviewBPMAdapter(getActivity(), mHandler, bpmFactory.getLastList(30),profile);

            recyclerView.setAdapter(overviewBPMAdapter);
        } else if (bpmUpdate.getUpdate_type().equals("bpm_add")) {
            BPM bpm = null;
            // An empty list keeps bpm null, so the header stays at the reset values below; a
            // non-empty list also rebuilds the adapter and refreshes the history page.
            if(bpmFactory.getLastList(30).size()==0){
                recyclerView.setVisibility(View.GONE);
                noDataLinear.setVisibility(View.VISIBLE);
            }else{
                bpm = bpmFactory.getLastRecordBPM();
                recyclerView.setVisibility(View.VISIBLE);
                noDataLinear.setVisibility(View.GONE);
                initCardView();

                HistoryFragment.refresh();
            }

            // The header is reset before repainting, so an empty list leaves "--" and the plain
            // icon rather than the previous reading's values.
            overviewPulTxt.setText("--");
            overviewSysTxt.setText("--");
            overviewDiaTxt.setText("--");
            relaHalo.setBackground(null);
            relaHalo1.setBackground(null);
            overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_bpm));
            txtAfStatus.setText(R.string.overview_bpm_off);
            txtAfStatus.setTextColor(getContext().getColor(R.color.text_color2));

            // Zero values fall below positive targets; the following setUnusualCircleView(false)
            // makes the circle and icon plain whatever the targets are.
            setUnusualColor(0, 0);
            setUnusualCircleView(false);

            //設置mmHg
            overviewSysUnitTxt.setText(profile.getSys_unit() == 0 ? "mmHg" : "kpa");


            // The count is only reset to zero by confirming the warning dialog, so the icon
            // reappears on every "bpm_add" until then.
            afib_count = AppUtil.getSharedPref(activity, "CalrazoHealth").getInt("afib_count", 0);
            afib_lastDate = AppUtil.getSharedPref(activity, "CalrazoHealth").getString("afib_lastDate", afib_lastDate);
            if (afib_count > 0) {
                iconAfibWarning.setVisibility(View.VISIBLE);
                txtAfStatus.setVisibility(View.GONE);
                AnimationDrawable bp = (AnimationDrawable) iconAfibWarning.getBackground();
                bp.start();
            }

            //第一次進入沒有資料判斷
            if (bpm != null) {
                // setSysDiaText may set the alarm icon through setUnusualColor; the AFib and PAD
                // branches below run later and can replace that icon.
                setSysDiaText(bpm);

                //設置afib
                if (bpm.getMan() != 0) {
                    if (bpm.getAfib() == 1) {
                        txtAfStatus.setText(R.string.overview_bpm_detected);
                        txtAfStatus.setTextColor(getContext().getColor(R.color.red_chart));
                        overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_afib_r));
                        overviewBpmCircleView.setUnusual(true);

                    } else {
                        txtAfStatus.setText(getString(R.string.overview_bpm_not_detected));
                        txtAfStatus.setTextColor(getContext().getColor(R.color.text_color2));
                        if (bpm.getPad() == 1) {
                            overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_pad_1));
                        }

                    }
                } else {
                    txtAfStatus.setText(getString(R.string.overview_bpm_off));
                    if (bpm.getPad() == 1) {
                        overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_pad_1));
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);
                noDataLinear.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onOnclick(boolean onclick) {
        Log.d(TAG, "0620 onOnclick:" + onclick);
        if (onclick) {
            overViewFragment.slide(true);
            initNumber();
        } else {
            overViewFragment.slide(false);
        }
    }

    /**
     * Each value turns red only when its target check is switched on (activity flag 1) and the
     * value reaches the target; with a systolic target of 135, 135 is red and 134 black. The
     * comparison uses the stored mmHg values even when the header shows kPa, and a null profile
     * keeps both black. Either value being unusual flags the circle.
     */
    private void setUnusualColor(int sys, int dia) {
        int red = activity.getBaseContext().getColor(R.color.red);
        int black = activity.getBaseContext().getColor(R.color.black);

        boolean sysUnusual = profile != null ? profile.getTarget_sys_activity() == 1 && sys >= profile.getTarget_sys() : false;
        overviewSysTxt.setTextColor(sysUnusual ? red : black);

        boolean diaUnusual = profile != null ? profile.getTarget_dia_activity() == 1 && dia >= profile.getTarget_dia() : false;
        overviewDiaTxt.setTextColor(diaUnusual ? red : black);

        Log.w(TAG, "setUnusualColor(), sysUnusual: " + sysUnusual + ", diaUnusual: " + diaUnusual);

        setUnusualCircleView(sysUnusual || diaUnusual);
    }

    private void setUnusualCircleView(boolean isUnusual) {
        // Sets the circle's unusual state and the matching plain or alarm icon together, so the
        // two always agree after this call.
        overviewBpmCircleView.setUnusual(isUnusual);
        if (isUnusual)
            overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_bpm_r));
        else
            overviewIconRela.setBackground(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.overview_icon_a_bpm));
    }

    private void setSysDiaText(BPM bpm) {
        // A null reading changes nothing. Unit 0 shows the stored values; any other case,
        // including a null profile, shows systolic and diastolic through mmHgToKpa while pulse
        // stays as stored. Colouring always uses the stored values.
        if(bpm != null) {
            if (profile != null && profile.getSys_unit() == 0) {
                Log.w(TAG, "00 setSysDiaText(), ");
                overviewPulTxt.setText(String.valueOf(bpm.getPul()));
                overviewSysTxt.setText(String.valueOf(bpm.getSys()));
                overviewDiaTxt.setText(String.valueOf(bpm.getDia()));

                setUnusualColor(bpm.getSys(), bpm.getDia());
            } else {
                Log.w(TAG, "01 setSysDiaText(), ");
                overviewPulTxt.setText(String.valueOf(bpm.getPul()));
                overviewSysTxt.setText(String.valueOf(UnitUtil.mmHgToKpa(bpm.getSys())));
                overviewDiaTxt.setText(String.valueOf(UnitUtil.mmHgToKpa(bpm.getDia())));

                setUnusualColor(bpm.getSys(), bpm.getDia());
            }
        }
    }


    @Override
    public void getAddBPMMessage(BaseMessage baseMessage, String errorMessage) {
        Log.i(TAG, "getAddBTDataMessage: " + errorMessage);
        // Only an empty error message together with code 10000 refreshes the list and reports
        // success. Any other result also shows the locally saved reading, closes the progress
        // window and reports failure.
        if (errorMessage.equals("") && baseMessage.getCode() == 10000) {
            // Both branches move to the UI thread before posting the refresh, dismissing the
            // progress window and showing the toast.
            activity.runOnUiThread(() ->
                    {
                        //重新取得資料
                        EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                        progressWindow.dismiss();
                        Toast.makeText(activity, getString(R.string.alert_bpm_sync_success), Toast.LENGTH_SHORT).show();

                    }

            );

        } else {
            activity.runOnUiThread(() ->
                    {
                        EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                        progressWindow.dismiss();
                        Toast.makeText(activity, getString(R.string.addFail), Toast.LENGTH_SHORT).show();
                    }
            );
        }
    }

    @Override
    public void getEditBPMDataInfo(BaseMessage baseMessage, String errorMessage) {
        getActivity().runOnUiThread(() -> progressWindow.dismiss());

        if (errorMessage.equals("")){
            if (baseMessage.getCode() == 10000) {
                EventBus.getDefault().post(new BpmUpdate("bpm_add"));
            }
        }
    }

    private Handler handler = new Handler();
    /**
     * Posted 500 ms after the warning dialog opens, so the animation stops and the status text
     * returns while the dialog is still showing, whatever the user then picks.
     */
    private Runnable runAfibWarning = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "timer start");
            AnimationDrawable bp = (AnimationDrawable) iconAfibWarning.getBackground();
            bp.stop();
            iconAfibWarning.setVisibility(View.GONE);
            txtAfStatus.setVisibility(View.VISIBLE);
        }
    };

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.overview_bpm_pul_linear, R.id.icon_afib_warning})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_afib_warning:
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(R.string.alert_afib_warning);
                dialog.setMessage(getContext().getString(R.string.alert_afib_warning_info,
                        afib_count,
                        changeDateDisplayA(afib_lastDate.substring(0, afib_lastDate.length() - 3)))
                );
                // commit writes the zeroed count synchronously before the web page opens, so the
                // next "bpm_add" reads zero and does not show the icon again.
                dialog.setNegativeButton(R.string.alert_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "icon_afib_warning");

                        //清空afib
                        AppUtil.getSharePrefEditor(Objects.requireNonNull(getActivity()), "CalrazoHealth")
                                .putInt("afib_count", 0)
                                .commit();

                        //進入網頁
                        activity.goWeb(activity,
                                afibWebSite
                        );
                    }
                });
                dialog.show();

                //清空afib CircleView show
                handler.postDelayed(runAfibWarning, 500);

                break;
        }
    }

}
