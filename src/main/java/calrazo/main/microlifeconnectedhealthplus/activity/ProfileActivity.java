/*
 * Lets the user view and edit a stored health profile and saves it on the device and to the cloud.
 * The profile covers name, photo, birthday, gender, height, weight, display units, targets for
 * blood pressure, weight, body fat and BMI, and the measuring-time and SpO2 settings. initParam
 * loads the Profile for account_id through ProfileFactory, keeps a field-by-field copy in
 * originProfile, and fills the views. Each control then edits the working profile in place,
 * storing height in cm, weight in kg and BP targets in mmHg while the views show the chosen units;
 * pickers in one shared bottom sheet and several dialogs write their values back through confirm
 * handlers. Save stores display preferences, then either writes the row and finishes (account_id
 * "-1") or sends a modify request whose reply arrives in getModifyMember, while the back action
 * writes the copy back instead. Account deletion and BT event creation also go through
 * baseCloudApi, and their callbacks dismiss progressWindow.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalrito.model.cloud.listener.OnGETAddBTEventListener;
import com.dalrito.model.cloud.listener.OnGetDeleteAccountListener;
import com.dalrito.model.cloud.listener.OnGetModifyMemberListener;
import com.dalrito.model.cloud.model.AddBtEvent;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.ProfileMessage;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.DisplayUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.KeyboardUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.UnitUtil;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.compress.Compress;
import calrazo.main.microlifeconnectedhealthplus.custom_view.CircleImageView;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.Message;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as listener for the date picker and for three cloud replies: account deletion, member
 * modification and BT event creation. All three are registered on baseCloudApi in initParam.
 */
public class ProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, OnGetDeleteAccountListener, OnGetModifyMemberListener, OnGETAddBTEventListener {
    private static final String TAG = ProfileActivity.class.getSimpleName();

    @BindView(R.id.img_profile)
    CircleImageView imgProfile;
    @BindView(R.id.img_clear_name)
    ImageView imgClearName;
    @BindView(R.id.rela_name)
    RelativeLayout relaName;
    @BindView(R.id.profile_txt_birthday)
    TextView profileTxtBirthday;
    @BindView(R.id.profile_txt_height)
    TextView profileTxtHeight;
    @BindView(R.id.profile_txt_height_unit)
    TextView profileTxtHeightUnit;
    @BindView(R.id.profile_txt_weight)
    TextView profileTxtWeight;
    @BindView(R.id.profile_txt_weight_unit)
    TextView profileTxtWeightUnit;
    @BindView(R.id.profile_txt_sys)
    TextView profileTxtSys;
    @BindView(R.id.profile_txt_dia)
    TextView profileTxtDia;
    @BindView(R.id.profile_txt_target_weight)
    TextView profileTxtTargetWeight;
    @BindView(R.id.profile_txt_target_weight_unit)
    TextView profileTxtTargetWeightUnit;
    @BindView(R.id.profile_txt_target_bmi)
    TextView profileTxtTargetBmi;
    @BindView(R.id.profile_txt_target_body)
    TextView profileTxtTargetBody;
    @BindView(R.id.profile_txt_target_measuringTime)
    TextView profileTxtTargetMeasuringTime;
    @BindView(R.id.profile_txt_target_measuringSPO)
    TextView profileTxtTargetMeasuringSPO;
    @BindView(R.id.profile_switch_measuringTime)
    Switch profileSwitchMeasuringTime;
    @BindView(R.id.profile_switch_measuringSPO)
    Switch profileSwitchMeasuringSPO;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.profile_txt_sys_unit)
    TextView profileTxtSysUnit;
    @BindView(R.id.profile_txt_dia_unit)
    TextView profileTxtDiaUnit;
    @BindView(R.id.profile_txt_date)
    TextView txtDate;
    @BindView(R.id.profile_radio_male)
    RadioButton profileRadioMale;
    @BindView(R.id.profile_radio_female)
    RadioButton profileRadioFemale;
    @BindView(R.id.profile_radio_metric)
    RadioButton profileRadioMetric;
    @BindView(R.id.profile_radio_imperial)
    RadioButton profileRadioImperial;
    @BindView(R.id.profile_radio_mmhg)
    RadioButton profileRadioMmhg;
    @BindView(R.id.profile_radio_kpa)
    RadioButton profileRadioKpa;
    @BindView(R.id.profile_switch_sys)
    Switch profileSwitchSys;
    @BindView(R.id.profile_switch_dia)
    Switch profileSwitchDia;
    @BindView(R.id.profile_switch_weight)
    Switch profileSwitchWeight;
    @BindView(R.id.profile_switch_body)
    Switch profileSwitchBody;
    @BindView(R.id.profile_switch_bmi)
    Switch profileSwitchBmi;
    @BindView(R.id.profile_txt_inch)
    TextView profileTxtInch;
    @BindView(R.id.profile_txt_inch_unit)
    TextView profileTxtInchUnit;
    @BindView(R.id.profile_edt_name)
    EditText profileEdtName;
    @BindView(R.id.profile_btn_save)
    ImageButton profileBtnSave;
    @BindView(R.id.profile_coordinator_root)
    CoordinatorLayout profileCoordinatorRoot;
    @BindView(R.id.profile_img_btn_back)
    ImageButton profileImgBtnBack;
    @BindView(R.id.profile_btn_forget_passwd)
    Button profileBtnForgetPasswd;
    @BindView(R.id.profile_btn_forget_passwd_top)
    View profileBtnForgetPasswdTop;
    @BindView(R.id.profile_btn_forget_passwd_bottom)
    View profileBtnForgetPasswdBottom;
    @BindView(R.id.profile_btn_delete_account)
    Button profileBtnDeleteAccount;
    @BindView(R.id.profile_btn_delete_account_top)
    View profileBtnDeleteAccountTop;
    @BindView(R.id.profile_bmi_relativeLayout)
    RelativeLayout profileBMIRelativeLayout;
    @BindView(R.id.profile_linear_root)
    LinearLayout profileLinearRoot;

    /**
     * Overlay on the coordinator root, shown while a cloud request is pending and dismissed by the
     * matching reply callback.
     */
    private ProgressWindow progressWindow;
    /**
     * A single bottom sheet shared by both picker builders; each call replaces its content view
     * and button listeners, so only the most recently built picker is live.
     */
    private BottomSheetDialog sheetDialog;
    private ProfileFactory profileFactory;
    /**
     * Working copy edited by every control on this screen. Height is kept in cm, weight in kg and
     * BP targets in mmHg whatever the displayed units, and only the views convert.
     */
    private Profile profile;
    private static String PERMISSIONS[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int PREMISSIONS_Request = 1;

    /**
     * These two constants are also the display types that changeDateWihtShow compares its type
     * argument against, besides naming the photo sources.
     */
    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_CAMERA = 2;
    /**
     * Set to true in onActivityResult once an image has been picked.
     */
    private boolean isChangePhoto = false;

    /**
     * Copy of the profile as loaded, written back to the database by onBackPressed so that edits
     * made on this screen are dropped when leaving that way.
     */
    private Profile originProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // bind must run before initParam, because initParam reads and fills nearly every bound
        // view.
        ButterKnife.bind(this);
        Log.w(TAG, "onCreate(), ");

        initParam();
        // Runs after initParam, so margins are set on views that already hold their text.
        adjustView();
    }

    @Override
    protected void initParam() {
        Log.w(TAG, "initParam(), ");
        // Registers update(Message), which replaces the profile's conditions whenever such an
        // event is posted while this activity is registered.
        EventBus.getDefault().register(this);
        sheetDialog = new BottomSheetDialog(this);
        progressWindow = new ProgressWindow(this, profileCoordinatorRoot);
        // The three listeners are installed before any request can be sent, so each reply reaches
        // this activity's callbacks.
        baseCloudApi.setOnGetDeleteAccountListener(this);
        baseCloudApi.setOnGetModifyMemberListener(this);
        baseCloudApi.setOnGetAddBTEventListener(this);

        Log.d(TAG, "initParam(), account_id：" + account_id);
        // Loads the single profile row for the signed-in account; the later code assumes
        // getProfile returns a non-null profile with birthday, gender and name set.
        profileFactory = new ProfileFactory(account_id);
        profile = profileFactory.getProfile();
        // Built from each getter so that later setter calls on profile do not alter originProfile,
        // which must keep the loaded values for onBackPressed.
        originProfile = new Profile(profile.getId(), profile.getAccount_id(),profile.getName(),profile.getEmail(),
                profile.getPhoto(), profile.getBirthday(), profile.getGender(),profile.getHeight(),profile.getWeight(),
                profile.getUnit_type(), profile.getTarget_sys(), profile.getTarget_sys_activity(), profile.getTarget_dia(),
                profile.getTarget_dia_activity(), profile.getSys_unit(),profile.getTarget_weight(), profile.getTarget_weight_activity(),
                profile.getTarget_fat(), profile.getTarget_fat_activity(), profile.getTarget_bmi(), profile.getTarget_bmi_activity(),
                profile.getThreshold(), profile.getConditions(), profile.getRegister_type(),profile.getDate_format(),
                profile.getBp_measurement_arm(),profile.getCuff_size(),profile.getMeasuringTime(), profile.getMeasuringTime_activity(),
                profile.getOxygen(), profile.getOxygen_activity(),profile.getResistance());

        // Type 2 makes the birthday text follow the profile's own date format (see
        // changeDateWihtShow).
        profileTxtBirthday.setText(changeDateWihtShow(profile.getBirthday(),2));
        txtEmail.setText(profile.getEmail());
        changeUnit(profile.getUnit_type());
        // sys_unit 1 means kPa: the stored mmHg targets are converted for display only, and
        // mmHgToKpa returns whole kPa. With 0 they are shown in mmHg with one decimal.
        if (profile.getSys_unit()==1){
            profileTxtSys.setText(String.valueOf(UnitUtil.mmHgToKpa(profile.getTarget_sys())));
            profileTxtDia.setText(String.valueOf(UnitUtil.mmHgToKpa(profile.getTarget_dia())));
        } else {
            profileTxtSys.setText(AppUtil.numberFormat1(profile.getTarget_sys()));
            profileTxtDia.setText(AppUtil.numberFormat1(profile.getTarget_dia()));
        }

        profileTxtSysUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
        profileTxtDiaUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
        profileTxtTargetBody.setText(AppUtil.numberFormat2(profile.getTarget_fat()));
        profileTxtTargetBmi.setText(AppUtil.numberFormat2(profile.getTarget_bmi()));

        // unit_type 0 is metric: height in cm and weights in kg. Otherwise height is split into
        // feet and inches with the inch views made visible, and weights are converted to lb.
        if (profile.getUnit_type() == 0) {
            profileTxtHeight.setText(String.valueOf(profile.getHeight()));
            profileTxtWeight.setText(AppUtil.numberFormat2(profile.getWeight()));
            profileTxtTargetWeight.setText(AppUtil.numberFormat2(profile.getTarget_weight()));
        } else {
            profileTxtHeight.setText(String.valueOf(UnitUtil.cmToft(profile.getHeight())));
            profileTxtInch.setText(String.valueOf(UnitUtil.cmToinch(profile.getHeight())));
            profileTxtWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(profile.getWeight())));
            profileTxtTargetWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(profile.getTarget_weight())));
            profileTxtInch.setVisibility(View.VISIBLE);
            profileTxtInchUnit.setVisibility(View.VISIBLE);
        }

        profileTxtHeightUnit.setText(profile.getUnit_type() == 0 ? "cm" : "ft");
        profileTxtWeightUnit.setText(profile.getUnit_type() == 0 ? "kg" : "lb");
        profileTxtTargetWeightUnit.setText(profile.getUnit_type() == 0 ? "kg" : "lb");

        // The name field gets only the emoji filter; punctuation, symbols and spaces are stripped
        // afterwards by EditNameChangeListener.
        InputFilter[] filters = new InputFilter[]{emojiFilter};
        // Without a stored value the measuring time defaults to 30 and the SpO2 threshold to 94,
        // which are the first option and a value inside the 35–100 picker range.
        userMeasuringTime = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("userMeasuringTime",30);
        userMeasuringSPO = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("userMeasuringSPO",94);
        Log.d(TAG, "userMeasuringTime: " + userMeasuringTime + " userMeasuringSPO: " + userMeasuringSPO);
        profileTxtTargetMeasuringSPO.setText(String.valueOf(userMeasuringSPO));
        profileTxtTargetMeasuringTime.setText(String.valueOf(userMeasuringTime));

        profileEdtName.setFilters(filters);
        // The text is set before the TextWatcher is added at the end of this method, so loading
        // the name is not filtered.
        profileEdtName.setText(profile.getName());

        // Gender is stored as a string: "0" checks male and any other value checks female.
        if (profile.getGender().equals("0"))    profileRadioMale.setChecked(true);
        else    profileRadioFemale.setChecked(true);

        if (profile.getSys_unit() == 0)     profileRadioMmhg.setChecked(true);
        else    profileRadioKpa.setChecked(true);

        if (profile.getUnit_type() == 0)    profileRadioMetric.setChecked(true);
        else    profileRadioImperial.setChecked(true);

        profileSwitchSys.setChecked(profile.getTarget_sys_activity() == 1);
        profileSwitchDia.setChecked(profile.getTarget_dia_activity() == 1);
        profileSwitchWeight.setChecked(profile.getTarget_weight_activity() == 1);
        profileSwitchBody.setChecked(profile.getTarget_fat_activity() == 1);
        profileSwitchBmi.setChecked(profile.getTarget_bmi_activity() == 1);
        // Both measuring flags default to true when not stored, so both targets are editable on
        // first use.
        showMeasuringTime = AppUtil.getSharedPref(this, "CalrazoHealth").getBoolean("showMeasuringTime",true);
        showMeasuringSPO = AppUtil.getSharedPref(this, "CalrazoHealth").getBoolean("showMeasuringSPO",true);
        // The switches are checked before their listeners are attached below, so restoring their
        // state does not run onClick or send the turn-on reports.
        profileSwitchMeasuringTime.setChecked(showMeasuringTime);
        profileSwitchMeasuringSPO.setChecked(showMeasuringSPO);
        // A slid switch changes without a click, so each switch reports its change instead.
        for (Switch target : new Switch[]{profileSwitchSys, profileSwitchDia, profileSwitchWeight, profileSwitchBody,
                profileSwitchBmi, profileSwitchMeasuringTime, profileSwitchMeasuringSPO}) {
            // ButterKnife already bound a click handler to these switches; dropping it keeps a tap
            // from reaching onClick twice, once by click and once by check change.
            target.setOnClickListener(null);
            // Each change is routed to onClick with the switch as the view, where the switch id
            // picks the case that stores the new state in profile.
            target.setOnCheckedChangeListener((buttonView, isChecked) -> onClick(buttonView));
        }
        // date_format (0 or 1) indexes this two-entry array of today's date in the two formats, so
        // the label shows a sample of the chosen format.
        String[] dateStr = { TimeUtils.getCurrentDate1(), TimeUtils.getCurrentDate2()};
        txtDate.setText(dateStr[profile.getDate_format()]);
        if (profile.getGender().contains("0")) {
            imgProfile.setBackgroundResource(R.drawable.icon_male);
        } else {
            imgProfile.setBackgroundResource(R.drawable.icon_female);
        }
        profileEdtName.addTextChangedListener(new EditNameChangeListener());

        // Without a valid access token the password and account-deletion buttons stay visible but
        // are disabled and greyed out.
        if (!checkAccessToken()) {
            profileBtnForgetPasswd.setEnabled(false);
            profileBtnForgetPasswd.setClickable(false);
            profileBtnForgetPasswd.setTextColor(getColor(R.color.text_color1));
            profileBtnDeleteAccount.setEnabled(false);
            profileBtnDeleteAccount.setClickable(false);
            profileBtnDeleteAccount.setTextColor(getColor(R.color.text_color1));
        }
        //中國地區不提供忘記密碼和刪除帳號功能
        if (isCN()) {
            profileBtnForgetPasswdTop.setVisibility(View.INVISIBLE);
            profileBtnForgetPasswd.setVisibility(View.INVISIBLE);
            profileBtnForgetPasswdBottom.setVisibility(View.INVISIBLE);
            profileBtnDeleteAccount.setVisibility(View.INVISIBLE);
            profileBtnDeleteAccountTop.setVisibility(View.INVISIBLE);
        }
        //在台灣不顯示BMI目標
        if (isTW()) {
            profileBMIRelativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Places the value column of eleven rows at 45% of the screen width; for a 1080 px wide screen
     * each gets a start margin of 486 px.
     */
    private void adjustView() {
        Log.w(TAG, "initParam(), ");
        //動態設定view的Margin Start
        Point size = DisplayUtil.getScreenMetrics(this);
        // The cast requires each of these views to sit inside a RelativeLayout, and
        // setLayoutParams is needed so the new margin is applied.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) profileTxtBirthday.getLayoutParams();
        layoutParams.setMarginStart((int) (size.x * 0.45));
        profileTxtBirthday.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) profileTxtHeight.getLayoutParams();
        layoutParams2.setMarginStart((int) (size.x * 0.45));
        profileTxtHeight.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) profileTxtWeight.getLayoutParams();
        layoutParams3.setMarginStart((int) (size.x * 0.45));
        profileTxtWeight.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) profileTxtSys.getLayoutParams();
        layoutParams4.setMarginStart((int) (size.x * 0.45));
        profileTxtSys.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) profileTxtDia.getLayoutParams();
        layoutParams5.setMarginStart((int) (size.x * 0.45));
        profileTxtDia.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) profileTxtTargetWeight.getLayoutParams();
        layoutParams6.setMarginStart((int) (size.x * 0.45));
        profileTxtTargetWeight.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) profileTxtTargetBmi.getLayoutParams();
        layoutParams7.setMarginStart((int) (size.x * 0.45));
        profileTxtTargetBmi.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) profileTxtTargetBody.getLayoutParams();
        layoutParams8.setMarginStart((int) (size.x * 0.45));
        profileTxtTargetBody.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) profileTxtTargetMeasuringTime.getLayoutParams();
        layoutParams9.setMarginStart((int) (size.x * 0.45));
        profileTxtTargetMeasuringTime.setLayoutParams(layoutParams9);

        RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) profileTxtTargetMeasuringSPO.getLayoutParams();
        layoutParams10.setMarginStart((int) (size.x * 0.45));
        profileTxtTargetMeasuringSPO.setLayoutParams(layoutParams10);

        RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) txtDate.getLayoutParams();
        layoutParams11.setMarginStart((int) (size.x * 0.45));
        txtDate.setLayoutParams(layoutParams11);
    }

    private void initTime() {
        // The birthday is split on "-" and read as year then month, so it must start with
        // "yyyy-MM"; "1990-05" opens the picker at year 1990, month index 4 (May), day 1.
        String[] birthday = profile.getBirthday().split("-");
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                Integer.parseInt(birthday[0]),
                Integer.parseInt(birthday[1]) - 1,
                1
        );
        // Dates after the calendar returned by TimeUtils.getCalendar cannot be picked; the choice
        // arrives in onDateSet.
        datePickerDialog.setMaxDate(TimeUtils.getCalendar());
        datePickerDialog.show(getFragmentManager(), "");
    }

    /**
     * The dot is escaped because split takes a regex; "22.5" gives ["22", "5"].
     */
    private String[] splitePoint(String a) {
        return a.split("\\.");
    }

    /**
     * Builds the single-wheel sheet used for the systolic and diastolic targets, and also for cuff
     * size and measuring arm. The picker works in the displayed BP unit, while the profile keeps
     * mmHg.
     */
    private void initNumberPicker(final String type) {
        AppUtil.dialogHideNavigationBar(ProfileActivity.this, sheetDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_profile, null, false);
        Button btnCancel = contentView.findViewById(R.id.bottom_sheet_btn_cancel);
        Button btnConfirm = contentView.findViewById(R.id.bottom_sheet_btn_confirm);
        TextView title = contentView.findViewById(R.id.bottom_sheet_title);
        NumberPicker valueNumberPicker = contentView.findViewById(R.id.value_numberPicker);
        TextView unitText = contentView.findViewById(R.id.unit_txt);

        StyleUtil.setNumberPickerDividerColor(this, valueNumberPicker);

        // Bounds cover 20–280 mmHg, or the same span in kPa. mmHgToKpa returns an int here, so in
        // kPa mode the wheel offers whole kPa only.
        if (profile.getSys_unit() == 0) {
            valueNumberPicker.setMaxValue(280);
            valueNumberPicker.setMinValue(20);
        } else {
            valueNumberPicker.setMaxValue(UnitUtil.mmHgToKpa(280.0F));
            valueNumberPicker.setMinValue(UnitUtil.mmHgToKpa(20.0F));
        }


        if (type.equals("sys")) {
            title.setText(getString(R.string.setting_target_sys));
            if (profile.getSys_unit() == 0) {
                // The stored float target is truncated to an int for the wheel; in kPa mode the
                // converted value is used instead.
                valueNumberPicker.setValue((int) profile.getTarget_sys());
            } else {
                valueNumberPicker.setValue(UnitUtil.mmHgToKpa(profile.getTarget_sys()));
            }
        } else if (type.equals("dia")) {
            title.setText(getString(R.string.setting_target_dia));
            if (profile.getSys_unit() == 0) {
                valueNumberPicker.setValue((int) profile.getTarget_dia());
            } else {
                valueNumberPicker.setValue(UnitUtil.mmHgToKpa(profile.getTarget_dia()));
            }
        } else if (type.equals("cuff_size")) {
            unitText.setVisibility(View.INVISIBLE);
            title.setText(getString(R.string.setting_cuff_size));
            valueNumberPicker.setMaxValue(4);
            valueNumberPicker.setMinValue(0);
            valueNumberPicker.setDisplayedValues(new String[]{"S", "M", "M-L","L","L-X"});
        } else if (type.equals("bp_measurement")) {
            unitText.setVisibility(View.INVISIBLE);
            title.setText(getString(R.string.setting_measurement));
            valueNumberPicker.setMaxValue(1);
            valueNumberPicker.setMinValue(0);
            valueNumberPicker.setDisplayedValues(new String[]{getString(R.string.Left), getString(R.string.Right)});
        }

        // The BP unit label is set for every type, including the two whose unit text was hidden
        // above.
        unitText.setText(UnitUtil.bpmUnit(profile.getSys_unit(), this));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In kPa mode the whole-kPa choice is converted back to mmHg before storing, so
                // the stored target is a round trip through whole kPa. The text field shows the
                // picked number in the displayed unit.
                if (type.equals("sys")) {
                    if (profile.getSys_unit() == 1) {
                        profile.setTarget_sys(UnitUtil.KpaTommHg(valueNumberPicker.getValue()));
                    } else {
                        profile.setTarget_sys(valueNumberPicker.getValue());
                    }
                    profileTxtSys.setText(AppUtil.numberFormat1(valueNumberPicker.getValue()));
                } else if (type.equals("dia")) {
                    if (profile.getSys_unit() == 1) {
                        profile.setTarget_dia(UnitUtil.KpaTommHg(valueNumberPicker.getValue()));
                    } else {
                        profile.setTarget_dia(valueNumberPicker.getValue());
                    }
                    profileTxtDia.setText(AppUtil.numberFormat1(valueNumberPicker.getValue()));
                }
                // Only the sys and dia choices are written into profile; for the other types the
                // confirm button just closes the sheet.
                sheetDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });

        sheetDialog.setContentView(contentView);
    }

    /**
     * Builds the two-wheel sheet: a whole-number wheel and a second wheel for tenths, or inches in
     * imperial height. It serves height, weight, target weight, BMI, body fat, measuring time and
     * SpO2, and the captured type string picks the setup here and the write-back in the confirm
     * handler.
     */
    private void initNumberPicker2(final String type) {
        AppUtil.dialogHideNavigationBar(ProfileActivity.this, sheetDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_profile2, null, false);
        Button btnCancel = contentView.findViewById(R.id.bottom_sheet_btn_cancel);
        Button btnConfirm = contentView.findViewById(R.id.bottom_sheet_btn_confirm);
        TextView title = contentView.findViewById(R.id.bottom_sheet_title);
        TextView txtPoint = contentView.findViewById(R.id.txt_point);
        TextView txtFt = contentView.findViewById(R.id.txt_ft);
        NumberPicker valueNumberPicker = contentView.findViewById(R.id.value_numberPicker);
        NumberPicker pointNumberPicker = contentView.findViewById(R.id.point_numberPicker);
        TextView unitText = contentView.findViewById(R.id.unit_text);

        StyleUtil.setNumberPickerDividerColor(this, valueNumberPicker);
        StyleUtil.setNumberPickerDividerColor(this, pointNumberPicker);

        // The second wheel defaults to a single decimal digit 0–9; imperial height widens it to
        // 0–11 inches.
        pointNumberPicker.setMaxValue(9);
        pointNumberPicker.setMinValue(0);

        //測量時間選項
        String[] measuringTimes = { "30", "45", "60", "75", "90", "105", "120", "135", "150", "165", "180", "195", "210",
                "225", "240", "255", "270", "285", "300" };

        switch (type) {
            case "height":
                txtPoint.setVisibility(View.GONE);

                // Metric height is 100–220 cm on one wheel; imperial uses 3–7 ft plus an inch
                // wheel.
                valueNumberPicker.setMaxValue(profile.getUnit_type() == 0 ? 220 : 7);
                valueNumberPicker.setMinValue(profile.getUnit_type() == 0 ? 100 : 3);

                title.setText(getString(R.string.setting_height));

                if (profile.getUnit_type() == 0) {
                    pointNumberPicker.setVisibility(View.GONE);
                    valueNumberPicker.setValue(profile.getHeight());
                    unitText.setText(R.string.cm);

                } else {
                    txtFt.setVisibility(View.VISIBLE);

                    pointNumberPicker.setMaxValue(11);
                    pointNumberPicker.setMinValue(0);

                    valueNumberPicker.setValue(UnitUtil.cmToft(profile.getHeight()));
                    pointNumberPicker.setValue(UnitUtil.cmToinch(profile.getHeight()));

                    unitText.setText(R.string.inch);

                    // At 3 ft the inch wheel starts at 3, so the lowest imperial height is 3 ft 3
                    // in; other foot values allow 0–11 inches.
                    valueNumberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                        if (newVal == 3) {
                            pointNumberPicker.setMinValue(3);
                        } else {
                            pointNumberPicker.setMinValue(0);
                        }
                    });
                }

                break;
            case "weight":
                // Weight spans 5–150 kg or 11–330 lb depending on unit_type.
                valueNumberPicker.setMaxValue(profile.getUnit_type() == 0 ? 150 : 330);
                valueNumberPicker.setMinValue(profile.getUnit_type() == 0 ? 5 : 11);

                title.setText(getString(R.string.setting_weight));

                if (profile.getUnit_type() == 0) {
                    // The weight is rounded to tenths, e.g. 70.53 kg gives 70 and 5: the whole part
                    // goes to the value picker and the tenths digit goes to the tenths picker.
                    valueNumberPicker.setValue(Math.round(profile.getWeight() * 10) / 10);
                    pointNumberPicker.setValue(Math.round(profile.getWeight() * 10) % 10);
                } else {
                    // Same split in pounds: if kgTolb gives 154.32, rounding to tenths yields
                    // 1543, so the wheels get 154 and 3.
                    valueNumberPicker.setValue(Math.round(UnitUtil.kgTolb(profile.getWeight()) * 10) / 10);
                    pointNumberPicker.setValue(Math.round(UnitUtil.kgTolb(profile.getWeight()) * 10) % 10);
                }

                unitText.setText(UnitUtil.weightUnit(profile.getUnit_type(), this));
                break;
            case "target_weight":
                valueNumberPicker.setMaxValue(profile.getUnit_type() == 0 ? 150 : 330);
                valueNumberPicker.setMinValue(profile.getUnit_type() == 0 ? 5 : 11);

                title.setText(getString(R.string.setting_target_weight));

                if (profile.getUnit_type() == 0) {
                    valueNumberPicker.setValue(Math.round(profile.getTarget_weight() * 10) / 10);
                    pointNumberPicker.setValue(Math.round(profile.getTarget_weight() * 10) % 10);
                } else {
                    valueNumberPicker.setValue(Math.round(UnitUtil.kgTolb(profile.getTarget_weight()) * 10) / 10);
                    pointNumberPicker.setValue(Math.round(UnitUtil.kgTolb(profile.getTarget_weight()) * 10) % 10);
                }
                unitText.setText(UnitUtil.weightUnit(profile.getUnit_type(), this));
                break;
            // BMI spans 10–90 and body fat 5–60, with one decimal on the second wheel.
            case "target_bmi":
                valueNumberPicker.setMaxValue(90);
                valueNumberPicker.setMinValue(10);

                title.setText(getString(R.string.setting_target_bmi));
                // Splits the float's string form at the dot: 22.5 gives 22 and 5. This fits the
                // 0–9 decimal wheel when the stored value has one decimal digit.
                valueNumberPicker.setValue(Integer.parseInt(splitePoint(String.valueOf(profile.getTarget_bmi()))[0]));
                pointNumberPicker.setValue(Integer.parseInt(splitePoint(String.valueOf(profile.getTarget_bmi()))[1]));

                break;
            case "target_body":
                valueNumberPicker.setMaxValue(60);
                valueNumberPicker.setMinValue(5);

                title.setText(getString(R.string.setting_target_body));
                valueNumberPicker.setValue(Integer.parseInt(splitePoint(String.valueOf(profile.getTarget_fat()))[0]));
                pointNumberPicker.setValue(Integer.parseInt(splitePoint(String.valueOf(profile.getTarget_fat()))[1]));
                break;

            case "measuringTime":
                // Wheel index 0–18 maps to the nineteen displayed minute options, 30 to 300 in
                // steps of 15.
                valueNumberPicker.setDisplayedValues(measuringTimes);
                valueNumberPicker.setMaxValue(18);
                valueNumberPicker.setMinValue(0);
                txtPoint.setVisibility(View.GONE);
                pointNumberPicker.setVisibility(View.GONE);
                title.setText(R.string.measuringTime);
                // Steps a forward until the option equals userMeasuringTime, so the stored value
                // has to be one of the listed entries; 60 ends with a = 2.
                int a = 0;
                boolean flag = true;
                while (flag) {
                    a = (userMeasuringTime != Integer.parseInt(measuringTimes[a])) ? a + 1 :a+0;
                    flag = (userMeasuringTime != Integer.parseInt(measuringTimes[a])) ? true : false;
                }
                valueNumberPicker.setValue(a);
                break;

            case "measuringSPO":
                // The SpO2 threshold is a whole percent from 35 to 100, with the decimal wheel
                // hidden.
                valueNumberPicker.setMaxValue(100);
                valueNumberPicker.setMinValue(35);

                title.setText(R.string.measuringSPO);
                valueNumberPicker.setValue(userMeasuringSPO);
                unitText.setText("%");
                txtPoint.setVisibility(View.GONE);
                pointNumberPicker.setVisibility(View.GONE);
                break;
        }

        // Runs the confirm for the same type string the sheet was built for, writing into profile
        // and updating the matching text view.
        btnConfirm.setOnClickListener(v -> {
            switch (type) {
                case "height":
                    if (profile.getUnit_type() == 0) {
                        profileTxtHeight.setText(String.valueOf(valueNumberPicker.getValue()));
                        profile.setHeight(valueNumberPicker.getValue());

                        profileTxtInch.setVisibility(View.GONE);
                        profileTxtInchUnit.setVisibility(View.GONE);
                    } else {
                        // inchTocm combines feet and inches into the stored cm value, and the two
                        // text views show the wheels' feet and inches.
                        profile.setHeight(UnitUtil.inchTocm(valueNumberPicker.getValue(), pointNumberPicker.getValue()));

                        profileTxtHeight.setText(String.valueOf(valueNumberPicker.getValue()));
                        profileTxtInch.setText(String.valueOf(pointNumberPicker.getValue()));

                        profileTxtInch.setVisibility(View.VISIBLE);
                        profileTxtInchUnit.setVisibility(View.VISIBLE);
                    }

                    break;
                case "weight":
                    // Combines the wheels into one value: 70 and 5 give 70 + 5/10f = 70.5.
                    float weight = valueNumberPicker.getValue() + pointNumberPicker.getValue() / 10f;

                    // Pounds are converted with lbTokg before storing, since profile keeps kg; the
                    // text shows the value in the displayed unit.
                    if (profile.getUnit_type() == 0)
                        profile.setWeight(weight);
                    else
                        profile.setWeight(UnitUtil.lbTokg(weight));

                    profileTxtWeight.setText(AppUtil.numberFormat2(weight));
                    break;
                case "target_weight":
                    float weight_target = valueNumberPicker.getValue() + pointNumberPicker.getValue() / 10f;

                    if (profile.getUnit_type() == 0)
                        profile.setTarget_weight(weight_target);
                    else
                        profile.setTarget_weight(UnitUtil.lbTokg(weight_target));

                    profileTxtTargetWeight.setText(AppUtil.numberFormat2(weight_target));
                    break;
                case "target_bmi":
                    float bmi_target = valueNumberPicker.getValue() + pointNumberPicker.getValue() / 10f;

                    profile.setTarget_bmi(bmi_target);
                    profileTxtTargetBmi.setText(String.valueOf(bmi_target));
                    break;
                case "target_body":
                    float body_target = valueNumberPicker.getValue() + pointNumberPicker.getValue() / 10f;
                    profile.setTarget_fat(body_target);
                    profileTxtTargetBody.setText(String.valueOf(body_target));
                    break;

                case "measuringTime":
                    // Converts the chosen index back to minutes, e.g. index 2 gives 60; this is
                    // also saved to preferences when the user saves.
                    userMeasuringTime = Integer.valueOf(measuringTimes[valueNumberPicker.getValue()]);
                    profile.setMeasuringTime(userMeasuringTime);
                    profileTxtTargetMeasuringTime.setText(String.valueOf(userMeasuringTime));
                    break;

                case "measuringSPO":
                    // The wheel value is the SpO2 percent itself, kept both in the field and in
                    // profile.
                    userMeasuringSPO = valueNumberPicker.getValue();
                    profile.setOxygen(userMeasuringSPO);
                    profileTxtTargetMeasuringSPO.setText(String.valueOf(userMeasuringSPO));
                    break;
            }
            sheetDialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> sheetDialog.dismiss());

        sheetDialog.setContentView(contentView);
    }

    /**
     * Redraws height and weight for the new unit system, doing nothing when type equals the
     * current one. The texts are always derived from the stored cm and kg values, so switching
     * back and forth loses no precision.
     */
    private void changeUnit(int type) {
        if (type != profile.getUnit_type()) {
            if (type == 0) {
                profileTxtHeight.setText(String.valueOf(profile.getHeight()));
                profileTxtWeight.setText(AppUtil.numberFormat2(profile.getWeight()));
                profileTxtTargetWeight.setText(AppUtil.numberFormat2(profile.getTarget_weight()));

                profileTxtInch.setVisibility(View.GONE);
                profileTxtInchUnit.setVisibility(View.GONE);
            } else {
                profileTxtHeight.setText(String.valueOf(UnitUtil.cmToft(profile.getHeight())));
                profileTxtInch.setText(String.valueOf(UnitUtil.cmToinch(profile.getHeight())));
                profileTxtWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(profile.getWeight())));
                profileTxtTargetWeight.setText(AppUtil.numberFormat2(UnitUtil.kgTolb(profile.getTarget_weight())));

                profileTxtInch.setVisibility(View.VISIBLE);
                profileTxtInchUnit.setVisibility(View.VISIBLE);
            }
            // The unit is stored after the texts are redrawn, so the labels below read the new
            // value.
            profile.setUnit_type(type);
            profileTxtHeightUnit.setText(profile.getUnit_type() == 0 ? "cm" : "ft");
            profileTxtWeightUnit.setText(profile.getUnit_type() == 0 ? "kg" : "lb");
            profileTxtTargetWeightUnit.setText(profile.getUnit_type() == 0 ? "kg" : "lb");
        }
    }

    /**
     * Maps each comma-separated condition code through AppUtil.returnRisk and joins the results
     * with commas. "a,b" gives two labels with one comma between them, since the trailing comma is
     * removed; an empty input still yields one entry.
     */
    private StringBuilder returnRisk(String conditions) {
        String[] conditionArray = conditions.split(",");
        StringBuilder strConditions = new StringBuilder();
        for (int i = 0; i < conditionArray.length; i++) {
            strConditions.append(AppUtil.returnRisk(conditionArray[i], ProfileActivity.this));
            strConditions.append(",");
        }

        if (strConditions.length() > 0)
            strConditions.deleteCharAt(strConditions.length() - 1);

        return strConditions;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The birthday edit is reported on every pick, including a date that is rejected below.
        addMemberActionRequest.sendEditBirthProfile();
        // monthOfYear is zero-based and gets one added: 4 becomes "05" and 9 becomes "10"; days
        // below 10 are zero-padded the same way.
        String m = (monthOfYear < 9 ? "0" : "") + (monthOfYear + 1);
        String d = (dayOfMonth < 10 ? "0" : "") + dayOfMonth;

        // The pick is accepted only when comparing today with the chosen date does not give -1.
        // The formatted date is then shown in the current format and stored as "yyyy-MM" through
        // changeDateWihtPost.
        if (TimeUtils.compareDate(TimeUtils.getCurrentDate(), year + "-" + m + "-" + d, "yyyy-MM-dd") != -1) {
            profileTxtBirthday.setText(changeDateWihtShow(this.getString(R.string.setting_date, String.valueOf(year),m,d),profile.getDate_format()));
            String date = changeDateWihtPost(this.getString(R.string.setting_date, String.valueOf(year),m,d));
            profile.setBirthday(date);
        } else {
            Toast.makeText(this, getString(R.string.overview_date_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the edited profile to the cloud and writes it locally; the result arrives in
     * getModifyMember, which finishes the activity on success.
     */
    private void updateData() {
        // Normalises the birthday to "yyyy-MM"; an already normalised "1990-05" stays "1990-05",
        // so running this twice is harmless.
        String date = changeDateWihtPost(profile.getBirthday());
        profile.setBirthday(date);
        if (!profile.getName().equals("")) {
            progressWindow.show();
            // The BP targets are sent as ints, dropping any fraction left from the kPa round trip.
            baseCloudApi.setModifyMemberInfo(profile.getName(), profile.getPhoto(), profile.getBirthday(), profile.getGender(), profile.getHeight(),
                    profile.getWeight(), profile.getUnit_type(), (int) profile.getTarget_sys(), profile.getSys_unit(),
                    (int) profile.getTarget_dia(), profile.getTarget_weight(),
                    profile.getTarget_fat(), profile.getConditions(), profile.getTarget_sys_activity(), profile.getTarget_dia_activity(),
                    profile.getTarget_weight_activity(), profile.getTarget_fat_activity(), profile.getThreshold(), profile.getTarget_bmi(),
                    profile.getTarget_bmi_activity(), profile.getCuff_size(), profile.getBp_measurement_arm(),profile.getDate_format(),
                    profile.getMeasuringTime(), profile.getMeasuringTime_activity(), profile.getOxygen(), profile.getOxygen_activity(),
                    profile.getResistance());
            // The local row is updated at once, before the server replies.
            profileFactory.getProfileDao().update(profile);
        } else {
            Toast.makeText(this, "名字不為空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a stored or displayed date into "yyyy-MM". "1990/05/15" gives "1990-05"; when the
     * first part is shorter than four characters, the third part is taken as the year, so
     * "15/05/1990" also gives "1990-05".
     */
    protected String changeDateWihtPost(String date) {
        String newdate = date.replaceAll("/", "-");
        String[] sdate = newdate.split("-");

        if (sdate[0].length() < 4) {
            newdate = sdate[2] + "-" + sdate[1];
        } else {
            newdate = sdate[0] + "-" + sdate[1];
        }

        return newdate;
    }

    /**
     * Clears all local BP, weight, BT event and BT tables for this account and every alarm; called
     * only after the server confirms account deletion.
     */
    private void deleteUserData() {
        BPMFactory bpmFactory = new BPMFactory(account_id);
        WeightFactory weightFactory = new WeightFactory(account_id);
        BTFactory btFactory = new BTFactory(account_id);

        bpmFactory.getBpmDao().deleteAll();
        weightFactory.getWeightDao().deleteAll();
        btFactory.getBtEventDao().deleteAll();
        btFactory.getBTDao().deleteAll();

        AlarmClockOperate alarmClockOperate = new AlarmClockOperate();
        alarmClockOperate.deleteAll();
    }

    @Subscribe
    public void update(Message message) {
        String s = String.valueOf(message.getMessage());
        profile.setConditions(s);
    }

    @Override
    public void onBackPressed() {
        // Restores the loaded values in the database, discarding any row writes made during this
        // screen before closing.
        profileFactory.getProfileDao().update(originProfile);
        super.onBackPressed();
    }

    @Override
    public void getModifyMember(ProfileMessage msg, String result) {
        // msg may be null here; it is read only when result is empty, so an empty result is taken
        // to mean msg is present.
        Log.w(TAG, "getModifyMember(" + (msg != null ? msg.getInfo() : null) + ",[" + result + "])");
        if (result.equals("")) {
            // Code 10000 is the success code checked by each reply handler here.
            if (msg.getCode() == 10000) {
                // On success other screens are told to reload BP, weight, BT and oxygen data, and
                // the returned photo reference replaces the local path before the row is saved
                // again.
                runOnUiThread(() -> {
                    EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                    EventBus.getDefault().post(new WeightUpdate("weight_update"));
                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                    EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
                    profile.setPhoto(msg.getPhoto());
                    profileFactory.getProfileDao().update(profile);
                    progressWindow.dismiss();
                });

                // finish is called directly, not inside the queued UI block, so the activity is
                // finishing while that block is still pending.
                finish();
            } else {
                runOnUiThread(() -> {
                    progressWindow.dismiss();
                    AppUtil.showToast(ProfileActivity.this, msg.getInfo());
                });
            }
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
                AppUtil.showToast(ProfileActivity.this, result);
            });
        }
    }

    @Override
    public void getDeleteAccountMessage(BaseMessage msg, String result) {
        // On success all local BP, weight, BT event and BT data and all alarms are deleted, and
        // every "CalrazoHealth" preference and the SDK's tokens are cleared. Then the app returns
        // to LogoActivity and broadcasts "main_finish" so the main screen closes.
        if (result.equals("")) {
            // On a server error code the message text is shown; on a transport failure the result
            // string is shown instead.
            if (msg.getCode() == 10000) {
                runOnUiThread(() -> {
                    deleteUserData();

                    progressWindow.dismiss();
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").clear().apply();
                    baseCloudApi.refreshToken();
                    startActivity(new Intent(ProfileActivity.this, LogoActivity.class));
                    sendBroadcast(new Intent("main_finish"));
                });
            } else {
                runOnUiThread(() -> {
                    progressWindow.dismiss();
                    AppUtil.showToast(ProfileActivity.this, msg.getInfo());
                });
            }
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
                AppUtil.showToast(ProfileActivity.this, result);
            });
        }
    }

    @Override
    public void getAddBtEvent(AddBtEvent msg, String result) {
        // The progress overlay is dismissed for every reply, but a failed reply shows no message.
        runOnUiThread(() -> progressWindow.dismiss());

        if (result.equals("")) {
            if (msg.getCode() == 10000) {
                // On success the BT views reload, the event-management screen is closed if its
                // static instance is set, and this screen finishes too.
                EventBus.getDefault().post(new BtUpdate("bt_update"));
                if (EventManagementActivity.eventManagementActivity != null)    EventManagementActivity.eventManagementActivity.finish();
                finish();
            }
        }
    }

    /**
     * Keeps the name free of punctuation, symbols and whitespace while the user types.
     */
    private class EditNameChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // \p{P} matches punctuation, \p{S} symbols and \s+ whitespace, all removed: "Ann Lee!"
            // becomes "AnnLee".
            String filtered = Pattern.compile("\\p{P}|\\p{S}|\\s+").matcher(s.toString()).replaceAll("").trim();   //去除符號

            Log.w(TAG, "onTextChanged(), s: " + s.toString() + ", strs: " + filtered);

            // Text is replaced only when something was removed. The setText call re-enters this
            // method with clean text, which then equals its filtered form, so the recursion stops
            // after one step.
            if (!s.toString().isEmpty() && !s.toString().equals(filtered)) {
                // The 50-character cut applies only on this path, so a clean name longer than 50
                // is left as typed.
                if (filtered.length() > 50) {
                    filtered = new StringBuilder(filtered).substring(0, 50);
                }

                profileEdtName.setText(filtered);
            }
            // Keeps the cursor at the end after every change, including after the replacement
            // above.
            profileEdtName.setSelection(filtered.length());
        }



        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Makes sure a BT event exists for this profile's name, both locally and, with a valid token,
     * on the server.
     */
    private void createBTuser() {
        BTFactory btFactory = new BTFactory(account_id);
        int btUser = btFactory.getBtEventDao().loadAll().size();
        // Presence is tested by a substring search on the whole list's string form, so any event
        // whose text contains the name counts as present.
        boolean isHasIn = btFactory.getBtEventDao().loadAll().toString().contains(profile.getName());
        // commit writes the flag synchronously before the checks below may set it to true.
        if (isHasIn)    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("BT_USER_CREATE" , false).commit();
        Log.w(TAG, "createBTuser(), BT user: " + btUser + ", isHasIn: " + isHasIn + ", BT event list :" + btFactory.getBtEventDao().loadAll().toString());
        // A local event is created when none exists, or when a token is valid and the name is not
        // yet present.
        if (btUser < 1 || (checkAccessToken() && !isHasIn)) {
            long id =
                    btFactory.insertEvent(profile.getName(), profile.getName(), TimeUtils.dateFormat(profile.getDate_format(),TimeUtils.getCurrentDate()));

            EventBus.getDefault().post(new BtUpdate("bt_update"));

            // The server copy is sent only when signed in and the name is not yet present; its
            // reply in getAddBtEvent dismisses the progress shown here and finishes the screen on
            // success.
            if (checkAccessToken() && !isHasIn) {   //避免重複新增
                baseCloudApi.addBTEventInfo(String.valueOf(id), profile.getName(), profile.getName(), TimeUtils.getCurrentDate());
                addMemberActionRequest.sendAddTemperature();
                progressWindow.show();
            }
            // get(0) is safe here because an event was just inserted, so the list is non-empty.
            Log.w(TAG, "createBTuser(), BT Event (user) created !! id: " + id + ": " + btFactory.getBtEventDao().loadAll().get(0).getEvent());

            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("BT_USER_CREATE" , true).commit();
        }
    }

    /**
     * Formats a stored date for display: type 1 gives a dotted form, type 2 follows the profile's date format.
     **/
    protected String changeDateWihtShow(String s, int type) {
        // Traced for the stored birthday "1990-05": type 0 gives "1990/05" and type 1 gives
        // "05.1990". Type 2 gives "05.1990" when date_format is 1, otherwise "1990/05".
        Log.d(TAG, "changeDateWihtShow：" + s + ", which: " + type + ", profile.getDate_format(): " + profile.getDate_format()) ;
        // Dashes become slashes first, so every branch below splits on "/".
        String newdate = s.replaceAll("-", "/");
        Log.w(TAG, "11 newdate: " + newdate);
        if (type == TYPE_CAMERA) {
            if (profile.getDate_format() == 1) {
                String[] sdate = newdate.split("/");
                Log.w(TAG, "sdate: " + Arrays.toString(sdate));
                // The dotted form puts month before year; the input needs at least two parts.
                newdate = sdate[1] + "." + sdate[0];
            } else if (newdate.contains("/")) {
                String[] sdate = newdate.split("/");
                Log.w(TAG, "/// sdate: " + Arrays.toString(sdate));
                // A first part longer than two characters is taken as the year and kept first;
                // otherwise the two parts are swapped so the year leads.
                if (sdate[0].length() > 2) newdate = sdate[0] + "/" + sdate[1];
                else newdate = sdate[1] + "/" + sdate[0];
            }
        } else {
            // For types other than 2, only type 1 reorders into "MM.yyyy"; any other type returns
            // the slash form unchanged.
            String[] sdate = newdate.split("/");
            //更改日期格式
            if (type == TYPE_PHOTO) {
                newdate = sdate[1] + "." + sdate[0];
            }
        }

        return newdate;
    }

    @OnClick({R.id.profile_img_btn_back, R.id.profile_btn_save, R.id.profile_txt_birthday, R.id.profile_txt_height,
            R.id.profile_txt_weight, R.id.profile_linear_root, R.id.profile_txt_target_weight,
            R.id.profile_txt_sys, R.id.profile_txt_dia, R.id.profile_txt_target_bmi, R.id.profile_txt_target_body,
            R.id.profile_btn_forget_passwd, R.id.profile_btn_delete_account, R.id.img_clear_name,R.id.rela_name, R.id.profile_edt_name,
            R.id.profile_radio_metric, R.id.profile_radio_imperial, R.id.profile_radio_male, R.id.profile_radio_female,
            R.id.profile_radio_mmhg, R.id.profile_radio_kpa, R.id.profile_switch_dia, R.id.profile_switch_sys, R.id.profile_switch_bmi,
            R.id.profile_switch_body, R.id.profile_switch_weight, R.id.profile_txt_date, R.id.profile_txt_target_measuringTime,
            R.id.profile_switch_measuringTime, R.id.profile_switch_measuringSPO,R.id.profile_txt_target_measuringSPO,
            R.id.img_profile
    })
    public void onClick(View view) {
        // Clicks come from ButterKnife for every listed id, and for switches from the check-change
        // listeners set in initParam.
        switch (view.getId()) {
            case R.id.profile_img_btn_back:
                onBackPressed();
                break;
            case R.id.img_profile:
                alertCamera();
                break;
            case R.id.profile_btn_save:
                Log.w(TAG, "save profile, name edit text: " + profileEdtName.getText().toString());
                // A name containing "name", or an empty name, is refused with a dialog and nothing
                // is saved.
                if (profileEdtName.getText().toString().contains("name") || profileEdtName.getText().toString().equalsIgnoreCase("")) {
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(ProfileActivity.this);
                    dialog.setTitle(R.string.reminder_save_alarm_title)
                            .setMessage(R.string.NameChanged)
                            .setPositiveButton(getString(R.string.OK), (dialog1, which) -> dialog1.dismiss())
                            .create().show();
                } else {
                    addMemberActionRequest.sendEditProfile();
                    KeyboardUtil.hideSoftInput(ProfileActivity.this, profileEdtName);
                    // The name is copied from the field only on save, since the TextWatcher
                    // changes the field and not the profile.
                    profile.setName(profileEdtName.getText().toString());
                    Log.d(TAG,"userMeasuringTime: " + userMeasuringTime + ", userMeasuringSPO: " + userMeasuringSPO);
                    // Each preference is committed synchronously, so the values are on disk before
                    // this screen finishes.
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("userMeasuringTime",userMeasuringTime).commit();
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("userMeasuringSPO",userMeasuringSPO).commit();
                    Log.d(TAG,"showMeasuringTime: " + showMeasuringTime + ", showMeasuringSPO: " + showMeasuringSPO);
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("showMeasuringTime", showMeasuringTime).commit();
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("showMeasuringSPO", showMeasuringSPO).commit();
                    AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("FIRST_PROFILE" , false).commit();
                    // account_id "-1" saves only the local row and finishes at once; any other
                    // account goes through updateData, where finishing waits for the server reply.
                    if (!account_id.equals("-1"))   {
                        updateData();
                    } else {
                        profileFactory.getProfileDao().update(profile);
                        EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                        EventBus.getDefault().post(new WeightUpdate("weight_update"));
                        EventBus.getDefault().post(new BtUpdate("bt_update"));
                        EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));

                        finish();
                    }
                    Log.d(TAG, "onClick(), save profile finish. ");

                }

                break;
            case R.id.profile_txt_birthday:
                initTime();
                break;

            case R.id.profile_txt_height:
                initNumberPicker2("height");
                break;
            case R.id.profile_txt_weight:
                initNumberPicker2("weight");
                break;
            case R.id.profile_txt_target_weight:
                // Each target picker opens only while its switch is on, so a disabled target
                // cannot be edited.
                if (profileSwitchWeight.isChecked())
                    initNumberPicker2("target_weight");
                break;
            case R.id.profile_txt_target_measuringTime:
                if (profileSwitchMeasuringTime.isChecked())
                    initNumberPicker2("measuringTime");
                break;
            case R.id.profile_txt_target_measuringSPO:
                if (profileSwitchMeasuringSPO.isChecked())
                    initNumberPicker2("measuringSPO");
                break;
            case R.id.profile_txt_sys:
                if (profileSwitchSys.isChecked())
                    initNumberPicker("sys");
                break;
            case R.id.profile_txt_dia:
                if (profileSwitchDia.isChecked())
                    initNumberPicker("dia");
                break;
            case R.id.profile_txt_target_bmi:
                if (profileSwitchBmi.isChecked())
                    initNumberPicker2("target_bmi");
                break;
            case R.id.profile_txt_target_body:
                if (profileSwitchBody.isChecked())
                    initNumberPicker2("target_body");
                break;
            case R.id.profile_edt_name:
                KeyboardUtil.showSoftInput(ProfileActivity.this, profileEdtName);
                // The same keyboard handling runs whether the name field itself or its row is
                // tapped.
                KeyboardUtil.setListenerToRootView(ProfileActivity.this, profileEdtName);
                break;
            case R.id.img_clear_name:
                profileEdtName.setText("");
                break;
            case R.id.rela_name:
                KeyboardUtil.showSoftInput(ProfileActivity.this, profileEdtName);
                KeyboardUtil.setListenerToRootView(ProfileActivity.this, profileEdtName);
                break;
            case R.id.profile_linear_root:
                KeyboardUtil.hideSoftInput(ProfileActivity.this, profileEdtName);
                break;
            case R.id.profile_radio_male:
                // Gender is stored as "0" for male and "1" for female, and the avatar background
                // follows it.
                profileRadioMale.setChecked(true);
                profile.setGender("0");

                imgProfile.setBackgroundResource(R.drawable.icon_male);
                break;
            case R.id.profile_radio_female:
                profileRadioFemale.setChecked(true);
                profile.setGender("1");

                imgProfile.setBackgroundResource(R.drawable.icon_female);
                break;
            case R.id.profile_radio_metric:
                // changeUnit runs only when the unit actually changes, so re-tapping the checked
                // button does nothing.
                if (profile.getUnit_type() == 1)
                    changeUnit(0);
                break;
            case R.id.profile_radio_imperial:
                if (profile.getUnit_type() == 0)
                    changeUnit(1);
                break;
            case R.id.profile_radio_mmhg:
                // Only the display unit changes; the targets stay in mmHg and are re-rendered from
                // them.
                if (profile.getSys_unit() == 1) {
                    profile.setSys_unit(0);
                    profileTxtSysUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
                    profileTxtDiaUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
                    profileTxtSys.setText(AppUtil.numberFormat1(profile.getTarget_sys()));
                    profileTxtDia.setText(AppUtil.numberFormat1(profile.getTarget_dia()));
                }
                break;

            case R.id.profile_radio_kpa:
                if (profile.getSys_unit() == 0) {
                    profile.setSys_unit(1);
                    profileTxtSysUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
                    profileTxtDiaUnit.setText(profile.getSys_unit() == 0 ? getString(R.string.setting_unit_mmHg) : getString(R.string.setting_unit_kpa));
                    // Shown in whole kPa from the stored mmHg targets, matching the picker's kPa
                    // range.
                    profileTxtSys.setText(String.valueOf(UnitUtil.mmHgToKpa(profile.getTarget_sys())));
                    profileTxtDia.setText(String.valueOf(UnitUtil.mmHgToKpa(profile.getTarget_dia())));
                }
                break;

            case R.id.profile_switch_dia:
                // Turning a target on is reported through addMemberActionRequest and sets the
                // activity flag to 1; turning it off only clears the flag.
                if (profileSwitchDia.isChecked()) {
                    addMemberActionRequest.sendTurnOnDiastolicPressure();
                    profile.setTarget_dia_activity(1);
                } else {
                    profile.setTarget_dia_activity(0);
                }
                break;
            case R.id.profile_switch_sys:
                Logger.d(profileSwitchSys.isChecked());
                if (profileSwitchSys.isChecked()) {
                    addMemberActionRequest.sendTurnOnSystolicPressure();
                    profile.setTarget_sys_activity(1);
                } else {
                    profile.setTarget_sys_activity(0);
                }
                break;

            case R.id.profile_switch_measuringTime:
                // The flag is kept both in the field, saved to preferences on save, and in profile
                // for the cloud request.
                showMeasuringTime = profileSwitchMeasuringTime.isChecked();
                profile.setMeasuringTime_activity(showMeasuringTime?1:0);
                break;

            case R.id.profile_switch_measuringSPO:
                showMeasuringSPO = profileSwitchMeasuringSPO.isChecked();
                profile.setOxygen_activity(showMeasuringSPO?1:0);
                break;

            case R.id.profile_btn_forget_passwd:
                //重新設定密碼
                baseCloudApi.goChangePasswordWeb(this, access_token, getLanguage4Web());
                // The password-change page opens with the current access token and language, and
                // the action is reported.
                addMemberActionRequest.sendChangePassword();
                break;

            case R.id.profile_btn_delete_account:
                // Deletion needs confirmation; the request's reply arrives in
                // getDeleteAccountMessage, which dismisses the progress shown here.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog
                        .setTitle(getString(R.string.alert_alert))
                        .setMessage(getString(R.string.delete_account))
                        .setPositiveButton(getString(R.string.alert_confirm), (dialogInterface, i) -> {
                            progressWindow.show();
                            baseCloudApi.setDeleteAccountInfo();
                        })
                        .setNegativeButton(getString(R.string.alert_cancel), null)
                        .show();
                break;
            case R.id.profile_switch_body:
                if (profileSwitchBody.isChecked()) {
                    addMemberActionRequest.sendTurnOnBodyFat();
                    profile.setTarget_fat_activity(1);
                } else {
                    profile.setTarget_fat_activity(0);
                }
                break;
            case R.id.profile_switch_bmi:
                // The BMI switch only stores its flag and sends no turn-on report.
                profile.setTarget_bmi_activity(profileSwitchBmi.isChecked() ? 1 : 0);
                break;

            case R.id.profile_switch_weight:
                if (profileSwitchWeight.isChecked()) {
                    addMemberActionRequest.sendTurnOnWeight();
                    profile.setTarget_weight_activity(1);
                } else {
                    profile.setTarget_weight_activity(0);
                }
                break;
            case R.id.profile_txt_date:
                // Lists today's date in both formats, pre-selecting the current date_format index.
                String[] date = { TimeUtils.getCurrentDate1(), TimeUtils.getCurrentDate2()};
                new MaterialDialog.Builder(this)
                        .title(R.string.setting_chose_date_type)
                        .items(date)
                        .itemsCallbackSingleChoice(profile.getDate_format(), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The chosen index is passed as the display type, so 1 gives the
                                // dotted month.year birthday and 0 the slash form.
                                profileTxtBirthday.setText(changeDateWihtShow(profile.getBirthday(), which));
                                profile.setDate_format(which);
                                txtDate.setText(text);
                                return true;
                            }
                        })
                        .positiveText(getString(R.string.alert_confirm))
                        .show();
                break;
        }
    }

    /**
     * Handles the image picker's result for both request codes, 101 for the gallery and 102 for
     * the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only an OK result is handled, whatever the request code. The picked image is
        // shown at once, and the photo path is set only after compression completes.
        if (resultCode == RESULT_OK) {
            Uri fileUri = data.getData();
            Picasso picasso = Picasso.with(this);
            picasso.load(fileUri).into(imgProfile);
            isChangePhoto = true;
            //需要更新的檔案對象
            File file = new File(fileUri.toString().replaceAll("file:///",""));
            Compress.run(file, 0, 0L, Bitmap.CompressFormat.JPEG, new Compress.Callback() {
                @Override
                public void onCompressStart(File sourceFile) {

                }

                @Override
                public void onCompressComplete(File resultFile) {
                    profile.setPhoto(resultFile.getAbsolutePath());
                }
            });
        }


    }

    /**
     * Rejects any inserted chunk that contains a character from the listed ranges by returning an
     * empty replacement; returning null accepts the chunk unchanged. The last class matches every
     * character outside the Basic Multilingual Plane and any lone surrogate, and U+2600–U+27FF
     * covers the symbol and dingbat blocks.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\ud800\udc00-\udbff\udfff\ud800-\udfff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // find means a single match anywhere in the chunk drops the whole chunk, including any
            // ordinary characters pasted with it.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * The positive button takes a camera photo and the negative button picks from the gallery.
     */
    private void alertCamera() {
        new android.app.AlertDialog.Builder(this).setPositiveButton(getString(R.string.setting_profile_camera), (dialog, which) -> pickCameraImage()).setNegativeButton(getString(R.string.setting_profile_gallery), (dialog, which) -> pickGalleryImage()).show();
    }

    /**
     * The gallery image is cropped before it is returned; the result comes back to
     * onActivityResult with request code 101.
     */
    public void pickGalleryImage() {
        ImagePicker.with(this)
                .crop()             //Crop image
                .galleryOnly()      //User can only select image from Gallery
                .start(101);
    }

    /**
     * A camera image returns to onActivityResult with request code 102, without cropping.
     */
    public void pickCameraImage() {
        ImagePicker.with(this)
                .cameraOnly()
                .start(102);
    }

}
