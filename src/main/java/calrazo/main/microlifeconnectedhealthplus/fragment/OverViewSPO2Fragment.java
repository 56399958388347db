/*
 * Shows the latest blood-oxygen reading (SpO2, pulse, PI) on an overview card, with a list built
 * from oxygenFactory.getLastList(90), and keeps both in step through EventBus OxygenUpdate events.
 * initView binds the views, registers for events, builds the list adapter and posts
 * "oxygen_update", which updateData answers by reloading the text, colours and list. Touching the
 * circle view either posts ShowOxygenView, when the parent overview reports an oximeter connected,
 * or builds a bottom sheet. There, values, time and date are picked page by page, stored locally
 * and, with a valid access token, uploaded. The upload callback posts another "oxygen_update". The
 * parent OverViewFragment is read from its static field and must exist before initParam runs.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalrito.model.cloud.listener.OnGetAddOxymeterListener;
import com.dalrito.model.cloud.model.BaseMessage;


import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewSpo2Adapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.spo2.Spo2CircleView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ShowOxygenView;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverViewSPO2Fragment extends BaseFragment implements Spo2CircleView.OverViewSpo2TouchListener, OnGetAddOxymeterListener {

    /**
     * Set to this instance in initView, so it refers to the last fragment whose views were
     * initialised.
     */
    public static Fragment overviewSpo2Fragment;
    @BindView(R.id.overview_spo2_circleView)
    Spo2CircleView overviewSpo2CircleView;
    @BindView(R.id.overview_spo2_linear)
    LinearLayout overviewSpo2Linear;
    @BindView(R.id.overview_spo2_plus_txt)
    TextView overviewSpo2splusTxt;
    @BindView(R.id.overview_spo2_plus_linear)
    LinearLayout overviewSpo2plusLinear;
    @BindView(R.id.overview_spo2_pi_txt)
    TextView overviewSpo2piTxt;
    @BindView(R.id.overview_spo2_pi_linear)
    LinearLayout overviewSpo2piLinear;
    @BindView(R.id.txt_spo)
    TextView txtSpo;
    @BindView(R.id.overview_spo2_image)
    ImageView overviewSpo2Image;
    @BindView(R.id.overview_icon_rela)
    RelativeLayout overviewIconRela;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rela_root_spo2)
    LinearLayout relaRootSpo2;
    @BindView(R.id.rela_halo)
    RelativeLayout relaHalo;
    @BindView(R.id.rela_halo_1)
    RelativeLayout relaHalo1;
    @BindView(R.id.no_data_linear)
    LinearLayout noDataLinear;

    /**
     * Covers relaRootSpo2 while an upload runs; shown before addOxymeterInfo and dismissed in
     * getAddOxymeterMessage.
     */
    private ProgressWindow progressWindow;
    private OverViewFragment overViewFragment;
    private ProfileFactory profileFactory;
    private OxygenFactory oxygenFactory;
    /**
     * Assigned only by getInstance(BaseActivity); the no-argument factory leaves it null.
     */
    private BaseActivity activity;
    private BottomSheetDialog dialog;

    private static final String TAG = "OverViewSPO2Fragment";

    public static OverViewSPO2Fragment getInstance() {
        return new OverViewSPO2Fragment();
    }

    /**
     * Same as the no-argument factory, but also stores the given activity in the instance.
     */
    public static OverViewSPO2Fragment getInstance(BaseActivity activity) {
        OverViewSPO2Fragment overViewSPO2Fragment = new OverViewSPO2Fragment();
        overViewSPO2Fragment.activity = activity;
        return overViewSPO2Fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every later step writes to bound views. initParam must
        // also precede getSpo2Data and initCardView: it registers this fragment for the posted
        // event and creates oxygenFactory, which the adapter reads.
        ButterKnife.bind(this, view);
        overviewSpo2Fragment = this;
        initProfileFactory();
        initParam();
        getSpo2Data();
        initCardView();
    }

    private void initProfileFactory() {
        // account_id comes from BaseFragment; the profile it selects is handed to every adapter
        // this fragment builds.
        profileFactory = new ProfileFactory(account_id);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_view_spo2;
    }

    @Override
    public void initParam() {
        // EventBus throws if the same subscriber is registered twice, so re-running initParam on
        // the same instance is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Later calls to slide, oxygenConnected and requireActivity all dereference this, so
        // OverViewFragment must have set its static field before this fragment initialises.
        overViewFragment = (OverViewFragment) OverViewFragment.overViewFragment;

        overviewSpo2CircleView.setOverViewSpo2TouchListener(this);
        progressWindow = new ProgressWindow(getActivity(), relaRootSpo2);
        oxygenFactory = new OxygenFactory(account_id);

        // An empty result hides the list and shows the no-data layout; updateData repeats the same
        // toggle on each "oxygen_update".
        if (oxygenFactory.getLastList(90).size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getSpo2Data() {
        try {
            // Every registered subscriber receives the event, this fragment included. Its
            // updateData then fills the reading text and colours from the last stored record.
            EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initCardView() {
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // The handler lets list rows send note edits back as messages; mHandler below saves them.
        OverviewSpo2Adapter adapter = new OverviewSpo2Adapter(
                getActivity(),
                mHandler,
                oxygenFactory.getLastList(90),
                profileFactory.getProfile()
        );
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTouch(boolean isOpen) {
        // The parent slides with isOpen. An open touch then leads into initOxygenView, which
        // slides the parent back closed before choosing between the live view and the manual-entry
        // sheet.
        overViewFragment.slide(isOpen);
        if (isOpen) {
            initOxygenView();
        }
    }

    private void initOxygenView() {
        overViewFragment.slide(false);
        Log.d(TAG, "initOxygenView: " + overViewFragment.oxygenConnected);
        // When connected, the request to show the live oximeter view goes out as an event instead
        // of opening the manual sheet.
        if (overViewFragment.oxygenConnected) {
            EventBus.getDefault().post(new ShowOxygenView("show_OxygenView"));
        } else {

            showOxygenPicker();
        }

    }

    private void showOxygenPicker() {
        // The dialog is tied to the parent fragment's activity. requireActivity throws if the
        // parent is no longer attached.
        dialog = new BottomSheetDialog(overViewFragment.requireActivity());

        AppUtil.dialogHideNavigationBar(overViewFragment.requireActivity(), dialog);
        View view_dialog = View.inflate(getActivity(), R.layout.overview_spo2_bottom_sheet, null);

        LinearLayout spo2_linear = view_dialog.findViewById(R.id.spo2_linear);
        LinearLayout pul_linear = view_dialog.findViewById(R.id.pul_linear);
        LinearLayout pi_linear = view_dialog.findViewById(R.id.pi_linear);
        LinearLayout time_linear = view_dialog.findViewById(R.id.time_linear);
        LinearLayout date_linear = view_dialog.findViewById(R.id.date_linear);

        NumberPicker np_spo = view_dialog.findViewById(R.id.spo2_numberPicker);
        NumberPicker np_pul = view_dialog.findViewById(R.id.pul_numberPicker);
        NumberPicker np_pi = view_dialog.findViewById(R.id.pi_numberPicker);

        NumberPicker np_hour = view_dialog.findViewById(R.id.hour_numberPicker);
        NumberPicker np_min = view_dialog.findViewById(R.id.min_numberPicker);

        NumberPicker np_year = view_dialog.findViewById(R.id.year_numberPicker);
        NumberPicker np_month = view_dialog.findViewById(R.id.month_numberPicker);
        NumberPicker np_day = view_dialog.findViewById(R.id.date_numberPicker);

        Button cancel_btn = view_dialog.findViewById(R.id.overview_btn_cancel);

        Button next_pul_btn = view_dialog.findViewById(R.id.overview_btn_next_pul);
        Button next_pi_btn = view_dialog.findViewById(R.id.overview_btn_next_pi);
        Button next_time_btn = view_dialog.findViewById(R.id.overview_btn_next_time);
        Button next_date_btn = view_dialog.findViewById(R.id.overview_btn_next_date);
        Button back_spo2_btn = view_dialog.findViewById(R.id.overview_btn_back_spo2);
        Button back_pul_btn = view_dialog.findViewById(R.id.overview_btn_back_pul);
        Button back_pi_btn = view_dialog.findViewById(R.id.overview_btn_back_pi);
        Button back_time_btn = view_dialog.findViewById(R.id.overview_btn_back_time);
        Button confirm_btn = view_dialog.findViewById(R.id.overview_btn_confirm);

        StyleUtil.setNumberPickerDividerColor(getActivity(), np_spo);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_pul);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_pi);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_hour);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_min);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_year);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_month);
        StyleUtil.setNumberPickerDividerColor(getActivity(), np_day);

        // The three value pickers hold whole numbers: SpO2 35–100 starting at 99, pulse 50–200
        // starting at 75, and PI 1–100 starting at 10. PI can therefore only be entered as an
        // integer, even though it is stored as a float.
        np_spo.setMaxValue(100);
        np_spo.setMinValue(35);
        int value = 99;
        np_spo.setValue(value);

        np_pul.setMaxValue(200);
        np_pul.setMinValue(50);
        int value_pul = 75;
        np_pul.setValue(value_pul);

        np_pi.setMaxValue(100);
        np_pi.setMinValue(1);
        int value_pi = 10;
        np_pi.setValue(value_pi);

        // hour
        np_hour.setMaxValue(23);
        // Hour and minute start at the current clock time; DateFormatter is applied to both
        // pickers.
        np_hour.setMinValue(0);
        np_hour.setValue(TimeUtils.getHour());
        np_hour.setFormatter(new TimeUtils.DateFormatter());

        // minute
        np_min.setMaxValue(59);
        np_min.setMinValue(0);
        np_min.setValue(TimeUtils.getMinute());
        np_min.setFormatter(new TimeUtils.DateFormatter());

        // year
        np_year.setMaxValue(TimeUtils.getYear() + 50);
        np_year.setMinValue(TimeUtils.getYear() - 50);
        np_year.setValue(TimeUtils.getYear());
        // month
        np_month.setMaxValue(12);
        np_month.setMinValue(1);
        np_month.setValue(TimeUtils.getMonth());
        // Only the day picker's upper bound follows a month or year change: the days of the picked
        // month (1–12) in the picked year.
        np_month.setOnValueChangedListener((picker, oldVal, newVal) -> np_day.setMaxValue(TimeUtils.getMaximum(np_year.getValue(), newVal)));
        np_year.setOnValueChangedListener((picker, oldVal, newVal) -> np_day.setMaxValue(TimeUtils.getMaximum(newVal, np_month.getValue())));
        // day
        np_day.setMinValue(1);
        // The first upper bound comes from the no-argument getMaximum; only later month or year
        // changes recompute it. Android's NumberPicker lowers the current day when a new maximum
        // falls below it.
        np_day.setMaxValue(TimeUtils.getMaximum());
        np_day.setValue(TimeUtils.getDay());

        dialog.setContentView(view_dialog);
        cancel_btn.setOnClickListener(vv -> dialog.dismiss());

        // The sheet is a five-page sequence: SpO2, pulse, PI, time, date. Each next button hides
        // its page and shows the following one, and each back button reverses one step. The pages'
        // starting visibility comes from the layout.
        next_pul_btn.setOnClickListener(vv -> {
            pul_linear.setVisibility(View.VISIBLE);
            spo2_linear.setVisibility(View.GONE);
        });

        back_spo2_btn.setOnClickListener(vv -> {
            pul_linear.setVisibility(View.GONE);
            spo2_linear.setVisibility(View.VISIBLE);
        });

        next_pi_btn.setOnClickListener(vv -> {
            pul_linear.setVisibility(View.GONE);
            pi_linear.setVisibility(View.VISIBLE);
        });

        back_pul_btn.setOnClickListener(vv -> {
            pi_linear.setVisibility(View.GONE);
            pul_linear.setVisibility(View.VISIBLE);
        });

        next_time_btn.setOnClickListener(vv -> {
            pi_linear.setVisibility(View.GONE);
            time_linear.setVisibility(View.VISIBLE);
        });

        back_pi_btn.setOnClickListener(vv -> {
            pi_linear.setVisibility(View.VISIBLE);
            time_linear.setVisibility(View.GONE);
        });

        next_date_btn.setOnClickListener(vv -> {
            time_linear.setVisibility(View.GONE);
            date_linear.setVisibility(View.VISIBLE);
        });

        back_time_btn.setOnClickListener(vv -> {
            time_linear.setVisibility(View.VISIBLE);
            date_linear.setVisibility(View.GONE);
        });

        confirm_btn.setOnClickListener(v -> {

            // Both sides are built as "yyyy-MM-dd HH:mm" strings so compareDate can parse them
            // with one pattern. Only a result of -1 rejects the entry, with a toast, and the sheet
            // stays open.
            String selectDate = TimeUtils.dateFormatter(np_year.getValue(), np_month.getValue(), np_day.getValue());
            String selectTime = TimeUtils.timeFormatter(np_hour.getValue(), np_min.getValue());
            String todayDate = TimeUtils.getCurrentDate() + " " + TimeUtils.timeFormatter(TimeUtils.getHour(), TimeUtils.getMinute());
            String measuringDate = selectDate + " " + selectTime;
            int result = TimeUtils.compareDate(todayDate, measuringDate, "yyyy-MM-dd HH:mm");

            if (result != -1) {
                float spo = np_spo.getValue();
                float pi = np_pi.getValue();
                float plus = np_pul.getValue();

                // The new row id is used to reload the stored record, so the upload sends the
                // fields exactly as the database now holds them, including the measuring time and
                // date.
                long id = oxygenFactory.insertSPO2("", "", "", spo, plus, pi, 0L, measuringDate);
                SPO2 spo2 = oxygenFactory.getSPO2Dao().load(id);
                // With a token, this fragment becomes the upload listener and the progress window
                // is shown; the listener callback posts the refresh. Without a token, the record
                // stays local and the refresh is posted at once.
                if (checkAccessToken()) {
                    baseCloudApi.setOnGetAddOxymeterDataListener(this);
                    progressWindow.show();
                    baseCloudApi.addOxymeterInfo(
                            spo2.getId(),
                            spo2.getAvgSpo(),
                            spo2.getAvgPlus(),
                            spo2.getAvgPi(),
                            spo2.getSpo(),
                            spo2.getPlus(),
                            spo2.getPi(),
                            "",
                            spo2.getMeasuringTime(),
                            spo2.getDate(),
                            "00:00:00:00:00:00"
                    );
                } else {
                    EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
                }

                // The sheet closes right after the upload starts, without waiting for
                // getAddOxymeterMessage.
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
            }

        });

        // Every dismissal, whether by cancel, confirm or swipe, slides the parent overview back
        // closed.
        dialog.setOnDismissListener(dialog -> {

            overViewFragment.slide(false);
        });
    }

    /**
     * Runs on the main thread, whoever posts the event. "oxygen_refresh" only rebuilds the list
     * adapter. "oxygen_update" toggles list versus no-data, shows the last record, rebuilds the
     * list and refreshes HistoryFragment. Any other message just blanks the reading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(OxygenUpdate update) {
        if (update.getUpdate_message().equals("oxygen_refresh")) {
            OverviewSpo2Adapter adapter = new OverviewSpo2Adapter(
                    getActivity(),
                    mHandler,
                    oxygenFactory.getLastList(90),
                    profileFactory.getProfile()
            );
            recyclerView.setAdapter(adapter);
        } else if (update.getUpdate_message().equals("oxygen_update")) {
            // The 90-entry query decides emptiness, while the displayed values come from a
            // separate getLastRecordSPO2 lookup.
            if (oxygenFactory.getLastList(90).size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLinear.setVisibility(View.GONE);

                SPO2 spo2 = oxygenFactory.getLastRecordSPO2();
                setSpo2Text(spo2);
                initCardView();
                HistoryFragment.refresh();
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLinear.setVisibility(View.VISIBLE);
                setSpo2Text(null);
            }

        } else {
            setSpo2Text(null);
        }
    }

    /**
     * A null record shows "--" in all three fields. Its colours are reset only while this fragment
     * is added, since setUnusualColor loads resources through the parent's activity. SpO2 and
     * pulse use numberFormat1, and PI uses numberFormat2.
     */
    private void setSpo2Text(SPO2 spo2) {
        if (spo2 == null) {
            txtSpo.setText("--");
            overviewSpo2splusTxt.setText("--");
            overviewSpo2piTxt.setText("--");
            if (isAdded()) setUnusualColor(0f, 0f, 0f);
        } else {
            txtSpo.setText(AppUtil.numberFormat1(spo2.getAvgSpo()));
            overviewSpo2splusTxt.setText(AppUtil.numberFormat1(spo2.getAvgPlus()));
            overviewSpo2piTxt.setText(AppUtil.numberFormat2(spo2.getAvgPi()));
            setUnusualColor(spo2.getAvgSpo(), spo2.getAvgPlus(), spo2.getAvgPi());
        }
    }

    /**
     * Only SpO2 can turn red, and only when the stored "showMeasuringSPO" flag (default true) is
     * on and the value lies in (0, threshold+1). With the default threshold of 94, spoUnusual is
     * 95: 94 and 94.5 are red, 95 is black, and 0, the no-data value, stays black. Pulse and PI
     * are always black.
     */
    private void setUnusualColor(float spo2, float plus, float pi) {
        int unusualRed = Color.parseColor("#FF0000");
        int usualBlack = Color.parseColor("#000000");
        Boolean showMeasuringSPO = AppUtil.getSharedPref(overViewFragment.requireActivity().getBaseContext(), "CalrazoHealth").getBoolean("showMeasuringSPO", true);
        int userMeasuringSPO = AppUtil.getSharedPref(overViewFragment.requireActivity().getBaseContext(), "CalrazoHealth").getInt("userMeasuringSPO", 94);
        int spoUnusual = userMeasuringSPO + 1;
        Boolean isUnusual = showMeasuringSPO && spo2 > 0 && spo2 < spoUnusual;

        txtSpo.setTextColor(isUnusual ? unusualRed : usualBlack);
        overviewSpo2splusTxt.setTextColor(usualBlack);
        overviewSpo2piTxt.setTextColor(usualBlack);
        setUnusualCircleView(isUnusual);
    }

    /**
     * An unusual reading swaps in the red icon and red circle background. A normal reading
     * restores the default icon and circle and also clears both halo backgrounds, which the
     * unusual branch leaves untouched.
     */
    private void setUnusualCircleView(boolean isUnusual) {
        overviewSpo2CircleView.setUnusual(isUnusual);
        if (isUnusual) {
            overviewSpo2Image.setImageDrawable(ContextCompat.getDrawable(overViewFragment.requireActivity().getBaseContext(), R.drawable.reminder_btn_a_spo2_red));
            overviewIconRela.setBackground(ContextCompat.getDrawable(overViewFragment.requireActivity().getBaseContext(), R.drawable.overview_love_red_circle));
        } else {
            overviewSpo2Image.setImageDrawable(ContextCompat.getDrawable(overViewFragment.requireActivity().getBaseContext(), R.drawable.overview_icon_a_spo2_measurement));
            overviewIconRela.setBackground(ContextCompat.getDrawable(overViewFragment.requireActivity().getBaseContext(), R.drawable.overview_love_circle));
            relaHalo.setBackground(null);
            relaHalo1.setBackground(null);
        }
    }

    /**
     * Success is an empty failMessage together with code 10000; anything else shows an error.
     * Views and the progress window are touched on the UI thread.
     */
    @Override
    public void getAddOxymeterMessage(BaseMessage message, String failMessage) {
        // Both branches post "oxygen_update", so the locally inserted record appears in the list
        // whether or not the upload succeeded; only the toast differs.
        if (failMessage.equals("") && message.getCode() == 10000) {
            overViewFragment.requireActivity().runOnUiThread(() -> {
                EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
                progressWindow.dismiss();
                Toast.makeText(getActivity(), getString(R.string.alert_bpm_sync_success), Toast.LENGTH_SHORT).show();
            });

        } else {
            overViewFragment.requireActivity().runOnUiThread(() -> {
                EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
                progressWindow.dismiss();
                Toast.makeText(getActivity(), getString(R.string.addFail), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Each message names its record type in the "method" bundle string and carries the record in
     * msg.obj. The matching factory, created for account_id, saves the note, photo path, recording
     * path and record time under that id. An unmatched method string does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String action = msg.getData().getString("method");
            switch (action) {
                case "UpdateWeight":
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(weight.getId(), weight.getNote(), weight.getPhoto_path(), weight.getRecording_path(), weight.getRecord_time());
                    break;
                case "UpdateBPM":
                    BPM bpm = (BPM) msg.obj;
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(bpm.getId(), bpm.getNote(), bpm.getPhoto_path(), bpm.getRecording_path(), bpm.getRecord_time());
                    break;
                case "UpdateBT":
                    BT bt = (BT) msg.obj;
                    BTFactory btFactory = new BTFactory(account_id);
                    btFactory.updateNote(bt.getId(), bt.getNote(), bt.getPhoto_path(), bt.getRecording_path(), bt.getRecord_time());
                    break;
                case "UpdateOxygen":
                    SPO2 spo2 = (SPO2) msg.obj;
                    // This local factory shadows the oxygenFactory field, but it is built for the
                    // same account_id.
                    OxygenFactory oxygenFactory = new OxygenFactory(account_id);
                    oxygenFactory.updateNote(spo2.getId(), spo2.getNote(), spo2.getPhoto_path(), spo2.getRecording_path(), spo2.getRecord_time());
                    break;
            }
        }
    };

}
