/*
 * Shows the newest stored weight reading, with its BMI and body fat, on a circle view above a list
 * of recent weights, and lets the user add a reading by hand. initView builds the factories,
 * registers for EventBus and posts a "weight_update" event, which the main-thread subscriber
 * updateData turns into text, red or black colours and list visibility. Touching the circle view
 * calls onTouch, which opens a stepped bottom sheet built by initNumber. Its confirm button stores
 * the reading through WeightFactory and, for any account other than "-1", also uploads it, showing
 * a progress window that getAddWeightMessage closes. The list adapter reports note edits back
 * through mHandler, which writes them to the matching factory.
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
import com.dalrito.model.cloud.listener.OnGetAddWeightListener;
import com.dalrito.model.cloud.listener.OnGetEditWeightDataListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.protocol.BaseProtocol;


import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.BaseActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewWeightAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.overview.weight.WeightCircleView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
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

/**
 * Acts as the circle view's touch listener and as the callback for cloud add-weight and
 * edit-weight replies, so all three kinds of event arrive on this one instance.
 */
public class OverViewWeightFragment extends BaseFragment implements WeightCircleView.OverViewWeightTouchListener, OnGetAddWeightListener, OnGetEditWeightDataListener {

    private static final String TAG = OverViewWeightFragment.class.getSimpleName();

    private ProfileFactory profileFactory;
    @BindView(R.id.rela_root_weight)
    LinearLayout relaRootWeight;
    @BindView(R.id.rela_halo)
    RelativeLayout relaHalo;
    @BindView(R.id.rela_halo_1)
    RelativeLayout relaHalo1;
    @BindView(R.id.overview_weight_linear)
    LinearLayout overviewWeightLinear;
    @BindView(R.id.overview_weight_image)
    ImageView overviewWeightImage;
    @BindView(R.id.txt_weight)
    TextView txtWeight;
    @BindView(R.id.txt_weight_unit)
    TextView txtWeightUnit;
    @BindView(R.id.overview_weight_fat_linear)
    LinearLayout overviewWeightFatLinear;
    @BindView(R.id.overview_weight_fat_txt)
    TextView overviewWeightFatTxt;
    @BindView(R.id.overview_weight_bmi_linear)
    LinearLayout overviewWeightBmiLinear;
    @BindView(R.id.overview_weight_bmi_txt)
    TextView overviewWeightBmiTxt;
    @BindView(R.id.overview_weight_circleView)
    WeightCircleView overviewWeightCircleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_linear)
    LinearLayout noDataLinear;
    @BindView(R.id.overview_icon_rela)
    RelativeLayout overviewIconRela;
    /**
     * Rebuilt on each touch of the circle view, so the pickers always reopen at their defaults.
     */
    private BottomSheetDialog dialog;
    private WeightFactory weightFactory;
    /**
     * Set in initView so other screens can reach the live instance without holding a reference.
     */
    public static Fragment overviewWeightFragment;
    private BaseActivity activity;
    /**
     * Taken from OverViewFragment's static field in initParam; slide() on it is called when the
     * sheet opens and closes.
     */
    private OverViewFragment overViewFragment;

    private BaseProtocol baseProtocol;
    /**
     * Anchored to the root layout; shown after an upload starts and dismissed by the cloud reply
     * callbacks.
     */
    private ProgressWindow progressWindow;

    /**
     * The activity is stored on the new instance because initParam passes it to
     * BaseProtocol.getInstance.
     */
    public static OverViewWeightFragment getInstance(BaseActivity activity) {
        OverViewWeightFragment overViewWeightFragment = new OverViewWeightFragment();
        overViewWeightFragment.activity = activity;
        return overViewWeightFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_over_view_weight;
    }

    /**
     * Order matters: initParam registers the EventBus subscriber and creates weightFactory before
     * getWeightData posts the event that updateData depends on, and profileFactory must exist
     * before updateData reads the unit type.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        ButterKnife.bind(this, v);
        overviewWeightFragment = this;
        initProfileFactory();
        initParam();
        getWeightData();
        initCardView();

    }

    private void initProfileFactory() {
        profileFactory = new ProfileFactory(account_id);
    }

    @Override
    public void initParam() {
        if (baseProtocol == null) {
            // Created once per instance; onResume uses it to stop scanning.
            baseProtocol = BaseProtocol.getInstance(activity, false, true, "Vx^m4QUfEMmoRyzO", true);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cast from OverViewFragment's static field, so that fragment must have been created
        // before this one.
        overViewFragment = (OverViewFragment) OverViewFragment.overViewFragment;
        overviewWeightCircleView.setOverViewWeightTouchListener(this);

        progressWindow = new ProgressWindow(getActivity(), relaRootWeight);
        // Routes edit-weight replies to onGetEditWeightDataMessage, which closes the progress
        // window.
        baseCloudApi.setOnGetEditWeightDataListener(this);

        weightFactory = new WeightFactory(account_id);

        // Readings from the last 90 days decide whether the list or the empty-state layout is
        // visible, the same window the adapter lists.
        if (weightFactory.getLastWeightList(90).size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        }

        // When isTW is set, the BMI figure is hidden in the summary; setUnusualColor also never
        // marks BMI red in that case.
        if(isTW){
            overviewWeightBmiLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Makes a fresh WeightFactory and then posts the event, so updateData reads the database
     * through the new factory.
     */
    @Override
    protected void getWeightData() {
        Log.d(TAG, "getWeightData");
        weightFactory = new WeightFactory(account_id);
        EventBus.getDefault().post(new WeightUpdate("weight_update"));
    }

    /**
     * Each time the screen resumes, any scan for the BPM 4G device type is stopped, but only once
     * initParam has created the protocol.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (baseProtocol != null) {
            baseProtocol.stopScan(BaseProtocol.DeviceType.DEVICE_TYPE_BPM_4G);
        }
    }

    /**
     * Runs on the main thread because it changes views; "weight_refresh" only rebuilds the list,
     * "weight_update" refreshes everything, and any other message resets the figures to "--".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(WeightUpdate weightUpdate) {
        Weight weight = null;
        // A fresh adapter is built instead of notifying the old one, so the list always shows the
        // current 90-day query and profile.
        if (weightUpdate.getUpdate_message().equals("weight_refresh")) {
            OverviewWeightAdapter overviewWeightAdapter = new OverviewWeightAdapter(getActivity(), mHandler, weightFactory.getLastWeightList(90), profileFactory.getProfile(),isTW);
            recyclerView.setAdapter(overviewWeightAdapter);
            return;
        }

        // weight stays null when the 90-day window is empty, which drives the "--" branch below.
        if (weightUpdate.getUpdate_message().equals("weight_update")) {
            if (weightFactory.getLastWeightList(90).size() == 0) {
                recyclerView.setVisibility(View.GONE);
                noDataLinear.setVisibility(View.VISIBLE);
            } else {
                weight = weightFactory.getLastRecordWeight();
                recyclerView.setVisibility(View.VISIBLE);
                noDataLinear.setVisibility(View.GONE);
            }
            // Colours and the icon are reset first; setUnusualColor later marks them red if the
            // newest reading passes a target. getString and requireContext need the fragment to be
            // attached, hence the isAdded guard.
            if (isAdded()) {
                setUnusualColor(0, 0, 0);
                setUnusualCircleView(false);
            }

            // Shows the newest record and rebuilds the list, then asks HistoryFragment to refresh
            // so both screens show the same data.
            if (weight != null) {
                setWeightBmiFatText(weight);

                recyclerView.setVisibility(View.VISIBLE);
                noDataLinear.setVisibility(View.GONE);
                initCardView();

                HistoryFragment.refresh();
            } else {
                txtWeight.setText("--");
                overviewWeightFatTxt.setText("--");
                overviewWeightBmiTxt.setText("--");
                // The unit label still follows the profile even with no data: unit type 0 uses
                // setting_weight_unit and any other value uses setting_weight_unit1.
                if (isAdded()) {
                    txtWeightUnit.setText(profileFactory.getProfile().getUnit_type() == 0 ? getString(R.string.setting_weight_unit) : getString(R.string.setting_weight_unit1));
                }
            }
        } else {
            // Any message other than the two known ones clears the figures in the same way as an
            // empty history.
            txtWeight.setText("--");
            overviewWeightFatTxt.setText("--");
            overviewWeightBmiTxt.setText("--");
            txtWeightUnit.setText(profileFactory.getProfile().getUnit_type() == 0 ? getString(R.string.setting_weight_unit) : getString(R.string.setting_weight_unit1));
        }
    }

    /**
     * Sets the layout manager and a new adapter over the last 90 days; the adapter receives
     * mHandler so its note edits come back to this fragment.
     */
    private void initCardView() {

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        OverviewWeightAdapter overviewWeightAdapter = new OverviewWeightAdapter(getActivity(), mHandler, weightFactory.getLastWeightList(90), profileFactory.getProfile(),isTW);

        recyclerView.setAdapter(overviewWeightAdapter);

    }

    /**
     * Builds the add-reading bottom sheet: pages for weight, BMI, fat, time and date are shown and
     * hidden in turn by the back and next buttons, and confirm validates, saves and uploads the
     * picked values.
     */
    private void initNumber() {

        Log.d(TAG, "0620 initNumber");
        dialog = new BottomSheetDialog(getActivity());
        AppUtil.dialogHideNavigationBar(getActivity(), dialog);

        View view = View.inflate(getActivity(), R.layout.overview_wieght_bottom_sheet, null);

        LinearLayout weight_linear = view.findViewById(R.id.weight_linear);
        LinearLayout bmi_linear = view.findViewById(R.id.bmi_linear);
        LinearLayout fat_linear = view.findViewById(R.id.fat_linear);
        LinearLayout time_linear = view.findViewById(R.id.time_linear);
        LinearLayout date_linear = view.findViewById(R.id.date_linear);

        NumberPicker weight_numberPicker = (NumberPicker) view.findViewById(R.id.weight_numberPicker);
        NumberPicker weight_point_numberPicker = (NumberPicker) view.findViewById(R.id.weight_point_numberPicker);
        TextView txt_unit = (TextView) view.findViewById(R.id.txt_unit);
        NumberPicker bmi_numberPicker = (NumberPicker) view.findViewById(R.id.bmi_numberPicker);
        NumberPicker bmi_point_numberPicker = (NumberPicker) view.findViewById(R.id.bmi_point_numberPicker);
        NumberPicker fat_numberPicker = (NumberPicker) view.findViewById(R.id.fat_numberPicker);
        NumberPicker fat_point_numberPicker = (NumberPicker) view.findViewById(R.id.fat_point_numberPicker);
        NumberPicker hour_numberPicker = (NumberPicker) view.findViewById(R.id.hour_numberPicker);
        NumberPicker min_numberPicker = (NumberPicker) view.findViewById(R.id.min_numberPicker);
        NumberPicker year_numberPicker = (NumberPicker) view.findViewById(R.id.year_numberPicker);
        NumberPicker month_numberPicker = (NumberPicker) view.findViewById(R.id.month_numberPicker);
        NumberPicker date_numberPicker = (NumberPicker) view.findViewById(R.id.date_numberPicker);
        Button overview_btn_cancel = view.findViewById(R.id.overview_btn_cancel);
        Button overview_btn_next_bmi_fat = view.findViewById(R.id.overview_btn_next_bmi_fat);
        Button overview_btn_back_weight = view.findViewById(R.id.overview_btn_back_weight);
        Button overview_btn_next_fat = view.findViewById(R.id.overview_btn_next_fat);
        Button overview_btn_back_fat = view.findViewById(R.id.overview_btn_back_fat);
        Button overview_btn_next_time = view.findViewById(R.id.overview_btn_next_time);
        Button overview_btn_back_bmi = view.findViewById(R.id.overview_btn_back_bmi);
        Button overview_btn_next_date = view.findViewById(R.id.overview_btn_next_date);
        Button overview_btn_back_time = view.findViewById(R.id.overview_btn_back_time);
        Button overview_btn_confirm = view.findViewById(R.id.overview_btn_confirm);

        StyleUtil.setNumberPickerDividerColor(getActivity(), weight_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), weight_point_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), bmi_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), fat_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), hour_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), min_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), year_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), month_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), date_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), bmi_point_numberPicker);
        StyleUtil.setNumberPickerDividerColor(getActivity(), fat_point_numberPicker);


        // The weight picker range follows the unit: 5–150 with 75 preset for unit type 0,
        // otherwise 11–330 with 165 preset, and the unit label matches.
        if (profileFactory.getProfile().getUnit_type() == 0) {
            txt_unit.setText(getString(R.string.setting_weight_unit));
            weight_numberPicker.setMaxValue(150);
            weight_numberPicker.setMinValue(5);
            weight_numberPicker.setValue(75);
        } else {
            weight_numberPicker.setMaxValue(330);
            weight_numberPicker.setMinValue(11);
            weight_numberPicker.setValue(165);

            txt_unit.setText(getString(R.string.setting_weight_unit1));
        }

        // Each value is split across two pickers, a whole part and one tenth digit from 0 to 9;
        // for example 72 and 4 give 72.4.
        weight_point_numberPicker.setMaxValue(9);
        weight_point_numberPicker.setMinValue(0);
        weight_point_numberPicker.setValue(0);

        bmi_numberPicker.setMaxValue(90);
        bmi_numberPicker.setMinValue(10);
        bmi_numberPicker.setValue(25);

        bmi_point_numberPicker.setMaxValue(9);
        bmi_point_numberPicker.setMinValue(0);
        bmi_point_numberPicker.setValue(0);

        fat_numberPicker.setMaxValue(60);
        fat_numberPicker.setMinValue(5);
        fat_numberPicker.setValue(25);

        fat_point_numberPicker.setMaxValue(9);
        fat_point_numberPicker.setMinValue(0);
        fat_point_numberPicker.setValue(0);

        hour_numberPicker.setMaxValue(23);
        hour_numberPicker.setMinValue(0);
        hour_numberPicker.setValue(TimeUtils.getHour());
        hour_numberPicker.setFormatter(new TimeUtils.DateFormatter());

        min_numberPicker.setMaxValue(59);
        min_numberPicker.setMinValue(0);
        min_numberPicker.setValue(TimeUtils.getMinute());
        min_numberPicker.setFormatter(new TimeUtils.DateFormatter());

        // Years run from 50 before to 50 after the current year, preset to the current date and
        // time.
        year_numberPicker.setMaxValue(TimeUtils.getYear() + 50);
        year_numberPicker.setMinValue(TimeUtils.getYear() - 50);
        year_numberPicker.setValue(TimeUtils.getYear());
        month_numberPicker.setMaxValue(12);
        month_numberPicker.setMinValue(1);
        month_numberPicker.setValue(TimeUtils.getMonth());
        // The day cap follows the picked month, in the picked year.
        month_numberPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                date_numberPicker.setMaxValue(TimeUtils.getMaximum(year_numberPicker.getValue(), newVal)));
        year_numberPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                date_numberPicker.setMaxValue(TimeUtils.getMaximum(newVal, month_numberPicker.getValue())));

        // The first day cap comes from the no-argument getMaximum; the listeners above replace it
        // once the year or month changes.
        date_numberPicker.setMinValue(1);
        date_numberPicker.setMaxValue(TimeUtils.getMaximum());
        date_numberPicker.setValue(TimeUtils.getDay());

        dialog.setContentView(view);

        // Every way of closing the sheet, including this cancel, runs the dismiss listener set at
        // the end of this method.
        overview_btn_cancel.setOnClickListener(view17 -> dialog.dismiss());

        // Without isTW the flow is weight, BMI, fat, time, date; with isTW the BMI page is skipped
        // and weight leads straight to fat.
        overview_btn_next_bmi_fat.setOnClickListener(v -> {
            if(isTW){
                fat_linear.setVisibility(View.VISIBLE);
            }else{
                bmi_linear.setVisibility(View.VISIBLE);
            }
            weight_linear.setVisibility(View.GONE);
        });
        overview_btn_back_weight.setOnClickListener(v -> {
            if(isTW){
                fat_linear.setVisibility(View.GONE);
            }else{
                bmi_linear.setVisibility(View.GONE);
            }
            weight_linear.setVisibility(View.VISIBLE);
        });
        // On the isTW path this hides the weight page, since the BMI page is never shown there.
        overview_btn_next_fat.setOnClickListener(v -> {
            if(isTW){
                weight_linear.setVisibility(View.GONE);
            }else {
                bmi_linear.setVisibility(View.GONE);
            }

            fat_linear.setVisibility(View.VISIBLE);
        });
        overview_btn_back_fat.setOnClickListener(v -> {
            time_linear.setVisibility(View.GONE);
            fat_linear.setVisibility(View.VISIBLE);
        });
        overview_btn_next_time.setOnClickListener(v -> {
            fat_linear.setVisibility(View.GONE);
            time_linear.setVisibility(View.VISIBLE);
        });
        // The fat page's back button returns to weight on the isTW path, and to BMI otherwise.
        overview_btn_back_bmi.setOnClickListener(v -> {
            if(isTW){
                weight_linear.setVisibility(View.VISIBLE);
            }else{
                bmi_linear.setVisibility(View.VISIBLE);
            }
            fat_linear.setVisibility(View.GONE);
        });
        overview_btn_next_date.setOnClickListener(v -> {
            time_linear.setVisibility(View.GONE);
            date_linear.setVisibility(View.VISIBLE);
        });
        overview_btn_back_time.setOnClickListener(v -> {
            time_linear.setVisibility(View.VISIBLE);
            date_linear.setVisibility(View.GONE);
        });
        // Reads every picker at the moment of confirm, whether or not its page was visited; on the
        // isTW path BMI keeps its picker value, 25.0 unless changed.
        overview_btn_confirm.setOnClickListener(v -> {
            float weight;
            if (profileFactory.getProfile().getUnit_type() == 0) {
                weight = (float) (weight_numberPicker.getValue() + weight_point_numberPicker.getValue() / 10.0);
            } else {
                // For a non-zero unit type the picked pounds are converted with lbTokg before
                // storing, so the stored weight is in the same unit that setWeightBmiFatText
                // converts back with kgTolb.
                weight = UnitUtil.lbTokg((float) (weight_numberPicker.getValue() + weight_point_numberPicker.getValue() / 10.0));
            }

            float bmi = (float) (bmi_numberPicker.getValue() + bmi_point_numberPicker.getValue() / 10.0);
            float fat = (float) (fat_numberPicker.getValue() + fat_point_numberPicker.getValue() / 10.0);
            // The date and time are joined as "yyyy-MM-dd HH:mm" text, which is the pattern given
            // to compareDate and the record time stored and uploaded.
            String yyyyMMdd = TimeUtils.dateFormatter(year_numberPicker.getValue(), month_numberPicker.getValue(), date_numberPicker.getValue());
            String hhmm = TimeUtils.timeFormatter(hour_numberPicker.getValue(), min_numberPicker.getValue());

            // Only records that are not in the future are accepted
            if (TimeUtils.compareDate(TimeUtils.getCurrentDate() + " " + TimeUtils.timeFormatter(TimeUtils.getHour(), TimeUtils.getMinute()), yyyyMMdd + " " + hhmm, "yyyy-MM-dd HH:mm") != -1) {
                // The row id returned by the local insert is sent with the upload as an int,
                // linking the cloud copy to the local row.
                long weightId = 0;
                if (account_id.equals("-1")) {
                    weightId = weightFactory.insertWeight(weight, bmi, yyyyMMdd + " " + hhmm, fat, 0, 0, 0, 0, 0);
                } else {
                    weightId = weightFactory.insertWeight(weight, bmi, yyyyMMdd + " " + hhmm, fat, 0, 0, 0, 0, 0);

                }
                Log.d(TAG, "\u61b2\u6709 initNumber: " + weightId);
                // Called directly so the summary and list show the new reading before any cloud
                // reply arrives.
                updateData(new WeightUpdate("weight_update"));

                // Account "-1" keeps the reading local only; any other account uploads it through
                // the cloud API, whose reply arrives at getAddWeightMessage.
                if (!account_id.equals("-1")) {
                    baseCloudApi.setOnGetAddWeightListener(this);
                    baseCloudApi.addWeightInfo((int) weightId, weight, bmi, fat, 0, 0, 0, 0, 0, yyyyMMdd + " " + hhmm, "00:00:00:00:00:00");
                    addMemberActionRequest.sendAddWeight();
                    // Only getAddWeightMessage closes this window, on any reply.
                    progressWindow.show();
                } else {
                    // On the local-only path the refresh is also posted through EventBus, so every
                    // registered subscriber updates too.
                    EventBus.getDefault().post(new WeightUpdate("weight_update"));
                }

                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
            }
        });

        // Closing the sheet by any route slides the overview back.
        dialog.setOnDismissListener(dialog1 -> {
            overViewFragment.slide(false);
        });
    }

    /**
     * A touch that has a value slides the overview and opens a new sheet; any other touch only
     * slides it back.
     */
    @Override
    public void onTouch(boolean isHasValue) {
        if (isHasValue) {
            overViewFragment.slide(true);
            initNumber();
        } else {
            overViewFragment.slide(false);
        }
    }

    /**
     * Success means an empty message and code 10000. Both branches switch to the UI thread before
     * touching views, and both close the progress window opened after the upload.
     */
    @Override
    public void getAddWeightMessage(BaseMessage baseMessage, String message) {
        if(message.equals("") && baseMessage.getCode() == 10000){

            getActivity().runOnUiThread(() -> {
                HistoryWeightFragment historyWeightFragment = (HistoryWeightFragment) HistoryWeightFragment.historyWeightFragment;
                if (historyWeightFragment != null) {
                    // Detaching and attaching the history fragment rebuilds its view, so it shows
                    // the uploaded reading.
                    getActivity().getSupportFragmentManager().beginTransaction().detach(historyWeightFragment).attach(historyWeightFragment).commit();
                }

                progressWindow.dismiss();

                Toast.makeText(getActivity(),getString(R.string.alert_weight_sync_success),Toast.LENGTH_SHORT).show();
            });
        } else {
            getActivity().runOnUiThread(() -> {
                progressWindow.dismiss();
                Toast.makeText(getActivity(), getString(R.string.addFail), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * The progress window is closed on any reply; only a successful one, empty text and code
     * 10000, triggers a refresh.
     */
    @Override
    public void onGetEditWeightDataMessage(BaseMessage baseMessage, String s) {
        requireActivity().runOnUiThread(() -> {
            progressWindow.dismiss();
        });

        if (s.equals("") && baseMessage.getCode() == 10000) {
            EventBus.getDefault().post(new WeightUpdate("weight_update"));
        }

    }

    /**
     * Weight is stored in kilograms and converted to pounds for display when the unit type is not
     * 0; the fat and BMI texts are shown as stored, then the colour rules run.
     */
    private void setWeightBmiFatText(Weight recordWeight) {

        if (profileFactory.getProfile().getUnit_type() == 0) {
            txtWeight.setText(AppUtil.numberFormat2(recordWeight.getWeight()));
            txtWeightUnit.setText(getString(R.string.setting_weight_unit));
        } else {
            txtWeight.setText(AppUtil.numberFormat2( UnitUtil.kgTolb(recordWeight.getWeight())));
            txtWeightUnit.setText(getString(R.string.setting_weight_unit1));

        }

        overviewWeightFatTxt.setText(AppUtil.numberFormat2(recordWeight.getBody_fat()));
        overviewWeightBmiTxt.setText(AppUtil.numberFormat2(recordWeight.getBmi()));
        setUnusualColor(recordWeight.getWeight(), recordWeight.getBmi(), recordWeight.getBody_fat());
    }

    /**
     * Each figure turns red only when its target flag equals 1 and the value is at or above the
     * target. With weight 80, target 75 and the flag on, the weight is red and the circle view is
     * marked unusual. Called with zeros, it resets to black unless a target is zero or below.
     */
    private void setUnusualColor(float weight, float bmi, float fat) {
        int red = Color.parseColor("#FF0000");
        int black = Color.parseColor("#000000");
        Profile profile = profileFactory.getProfile();

        // Compares the stored, unconverted weight with the profile's target, whatever the display
        // unit.
        Boolean isUnusualWeight = profile.getTarget_weight_activity() == 1
                && weight >= profile.getTarget_weight();
        txtWeight.setTextColor((isUnusualWeight) ? red : black);

        // With isTW set, BMI is never marked red, matching its hidden summary field.
        Boolean isUnusualBmi = profile.getTarget_bmi_activity() == 1
                && bmi >= profile.getTarget_bmi() && !isTW ;
        overviewWeightBmiTxt.setTextColor((isUnusualBmi) ? red : black);

        Boolean isUnusualFat = profile.getTarget_fat_activity() == 1
                && fat >= profile.getTarget_fat();
        overviewWeightFatTxt.setTextColor((isUnusualFat) ? red : black);
        setUnusualCircleView(isUnusualWeight || isUnusualBmi || isUnusualFat);
    }

    /**
     * Switches the circle view, icon and icon background between their red and normal forms.
     */
    private void setUnusualCircleView(boolean flag) {
        overviewWeightCircleView.setUnusual(flag);
        if (flag) {
            overviewWeightImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ws_r));
            overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_red_circle));

        } else {
            overviewWeightImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.overview_icon_a_ws_b));
            overviewIconRela.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.overview_love_circle));
            // The halo backgrounds are cleared only on the normal branch; the red branch leaves
            // them unchanged.
            relaHalo.setBackground(null);
            relaHalo1.setBackground(null);
        }
    }

    /**
     * Receives note edits from OverviewWeightAdapter; the bundle's "method" string selects the
     * record type, and msg.obj must be an object of that type.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "msg.method:" + msg.getData().getString("method"));
            String methodName = msg.getData().getString("method");
            int type = msg.getData().getInt("type");
            // Each case builds a factory for the current account and saves the note, photo path,
            // recording path and record time for the record's id; unknown method names are
            // ignored.
            switch (methodName) {
                case "UpdateWeight":
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(weight.getId(), weight.getNote(), weight.getPhoto_path(), weight.getRecording_path(), weight.getRecord_time());
                    break;
                case "UpdateOxygen":
                    SPO2 spo2 = (SPO2) msg.obj;
                    OxygenFactory oxygenFactory = new OxygenFactory(account_id);
                    oxygenFactory.updateNote(spo2.getId(), spo2.getNote(), spo2.getPhoto_path(), spo2.getRecording_path(), spo2.getRecord_time());
                    break;
                case "UpdateBT":
                    BT theBT = (BT) msg.obj;
                    BTFactory btFactory = new BTFactory(account_id);
                    btFactory.updateNote(theBT.getId(), theBT.getNote(), theBT.getPhoto_path(), theBT.getRecording_path(), theBT.getRecord_time());
                    break;
                case "UpdateBPM":
                    BPM bpm = (BPM) msg.obj;
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(bpm.getId(), bpm.getNote(), bpm.getPhoto_path(), bpm.getRecording_path(), bpm.getRecord_time());
                    break;
                default:
                    break;
            }
        }
    };

}
