/*
 * Connects the profile screen's layout views to fields of ProfileActivity and sends their clicks
 * to it. The constructor looks up each view by resource id under a source view, casts it to the
 * field's widget type and stores it on the activity. For 33 of those views it also keeps its own
 * reference and installs a debouncing listener that forwards to the activity's single
 * onClick(View). unbind() reverses this: it nulls all 46 activity fields, then detaches each
 * stored listener and drops the reference. The binding must exist before the activity reads those
 * fields, and unbind() works only once; a second call throws.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.custom_view.CircleImageView;

/**
 * Holds the activity only between construction and unbind(); the target field doubles as the flag
 * that says whether the bindings are still live.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(), so null here means the bindings
   * have already been released.
   */
  private ProfileActivity target;

  /**
   * Each ...Clickable field holds the same view object that was stored on the activity. unbind()
   * nulls the activity's fields before it detaches listeners, so without these fields it would
   * have no handle left on the views that carry listeners.
   */
  private View profileImgBtnBackClickable;
  private View profileBtnSaveClickable;
  private View imgProfileClickable;
  private View profileEdtNameClickable;
  private View profileRadioMaleClickable;
  private View profileRadioFemaleClickable;
  private View profileTxtBirthdayClickable;
  private View profileTxtHeightClickable;
  private View profileTxtWeightClickable;
  private View profileTxtSysClickable;
  private View profileSwitchSysClickable;
  private View profileTxtDiaClickable;
  private View profileSwitchDiaClickable;
  private View profileTxtTargetWeightClickable;
  private View profileSwitchWeightClickable;
  private View profileTxtTargetBodyClickable;
  private View profileTxtTargetMeasuringSPOClickable;
  private View profileTxtTargetMeasuringTimeClickable;
  private View profileSwitchBodyClickable;
  private View profileBtnForgetPasswdClickable;
  private View profileBtnDeleteAccountClickable;
  private View profileLinearRootClickable;
  private View profileRadioMetricClickable;
  private View profileRadioImperialClickable;
  private View profileRadioMmhgClickable;
  private View profileRadioKpaClickable;
  private View profileTxtTargetBmiClickable;
  private View profileSwitchBmiClickable;
  private View profileSwitchMeasuringSPOClickable;
  private View profileSwitchMeasuringTimeClickable;
  /**
   * Named after the activity field txtDate, although the view is looked up with the
   * profile_txt_date id.
   */
  private View txtDateClickable;
  private View imgClearNameClickable;
  private View relaNameClickable;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's current content. If the layout has not been set yet, the first lookup finds nothing
   * and throws.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order and stops at the first id that is missing or has the wrong widget type,
   * because the Utils lookups throw IllegalStateException quoting the description string. Fields
   * assigned before that point stay set on the activity and their listeners stay attached, while
   * no Unbinder is returned to undo them.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // One local reused for every clickable view, so the found reference can be cast for the
    // activity field and also stored in the matching ...Clickable field.
    View view;
    // Clickable views take two steps: find the view untyped, then castView it to the field's type.
    // The description names both the field and onClick, so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.profile_img_btn_back, "field 'profileImgBtnBack' and method 'onClick'");
    target.profileImgBtnBack = Utils.castView(view, R.id.profile_img_btn_back, "field 'profileImgBtnBack'", ImageButton.class);
    profileImgBtnBackClickable = view;
    // DebouncingOnClickListener lets a click through only while its shared enabled flag is set. It
    // clears the flag on a click and sets it again on the next main-thread pass, so a fast double
    // tap on this or any other bound view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click lands in the same onClick(View), so the activity can only tell the
        // sources apart through v, for instance by comparing v.getId() with the R.id values used
        // in this constructor.
        target.onClick(v);
      }
    });
    // Cast to ImageButton like the back button; if profile_btn_save is some other widget type in
    // the layout, castView throws here and binding stops.
    view = Utils.findRequiredView(source, R.id.profile_btn_save, "field 'profileBtnSave' and method 'onClick'");
    target.profileBtnSave = Utils.castView(view, R.id.profile_btn_save, "field 'profileBtnSave'", ImageButton.class);
    profileBtnSaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // CircleImageView is the app's own view class; the cast succeeds only if the layout inflates
    // that class or a subclass of it for img_profile.
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'onClick'");
    target.imgProfile = Utils.castView(view, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    imgProfileClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views such as txtEmail use findRequiredViewAsType, which finds and casts in one
    // call. They get no listener and no ...Clickable field, but unbind() still nulls them on the
    // activity.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_edt_name, "field 'profileEdtName' and method 'onClick'");
    target.profileEdtName = Utils.castView(view, R.id.profile_edt_name, "field 'profileEdtName'", EditText.class);
    profileEdtNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Male and female each get their own listener; any mutual exclusion between them comes from
    // the layout or from onClick, not from this class.
    view = Utils.findRequiredView(source, R.id.profile_radio_male, "field 'profileRadioMale' and method 'onClick'");
    target.profileRadioMale = Utils.castView(view, R.id.profile_radio_male, "field 'profileRadioMale'", RadioButton.class);
    profileRadioMaleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_radio_female, "field 'profileRadioFemale' and method 'onClick'");
    target.profileRadioFemale = Utils.castView(view, R.id.profile_radio_female, "field 'profileRadioFemale'", RadioButton.class);
    profileRadioFemaleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_txt_birthday, "field 'profileTxtBirthday' and method 'onClick'");
    target.profileTxtBirthday = Utils.castView(view, R.id.profile_txt_birthday, "field 'profileTxtBirthday'", TextView.class);
    profileTxtBirthdayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A plain TextView has no click action of its own, so what a tap on the height value does is
    // decided entirely in onClick.
    view = Utils.findRequiredView(source, R.id.profile_txt_height, "field 'profileTxtHeight' and method 'onClick'");
    target.profileTxtHeight = Utils.castView(view, R.id.profile_txt_height, "field 'profileTxtHeight'", TextView.class);
    profileTxtHeightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The unit labels next to height, weight, sys, dia and target weight are bound without
    // listeners, so tapping them does nothing through this binding.
    target.profileTxtHeightUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_height_unit, "field 'profileTxtHeightUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_txt_weight, "field 'profileTxtWeight' and method 'onClick'");
    target.profileTxtWeight = Utils.castView(view, R.id.profile_txt_weight, "field 'profileTxtWeight'", TextView.class);
    profileTxtWeightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileTxtWeightUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_weight_unit, "field 'profileTxtWeightUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_txt_sys, "field 'profileTxtSys' and method 'onClick'");
    target.profileTxtSys = Utils.castView(view, R.id.profile_txt_sys, "field 'profileTxtSys'", TextView.class);
    profileTxtSysClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileTxtSysUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_sys_unit, "field 'profileTxtSysUnit'", TextView.class);
    // Switches get a click listener, not a checked-change listener. onClick therefore sees user
    // taps, but setChecked calls made from code never reach it.
    view = Utils.findRequiredView(source, R.id.profile_switch_sys, "field 'profileSwitchSys' and method 'onClick'");
    target.profileSwitchSys = Utils.castView(view, R.id.profile_switch_sys, "field 'profileSwitchSys'", Switch.class);
    profileSwitchSysClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_txt_dia, "field 'profileTxtDia' and method 'onClick'");
    target.profileTxtDia = Utils.castView(view, R.id.profile_txt_dia, "field 'profileTxtDia'", TextView.class);
    profileTxtDiaClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileTxtDiaUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_dia_unit, "field 'profileTxtDiaUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_switch_dia, "field 'profileSwitchDia' and method 'onClick'");
    target.profileSwitchDia = Utils.castView(view, R.id.profile_switch_dia, "field 'profileSwitchDia'", Switch.class);
    profileSwitchDiaClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Target values such as target weight take clicks like buttons, while their unit label just
    // below gets none.
    view = Utils.findRequiredView(source, R.id.profile_txt_target_weight, "field 'profileTxtTargetWeight' and method 'onClick'");
    target.profileTxtTargetWeight = Utils.castView(view, R.id.profile_txt_target_weight, "field 'profileTxtTargetWeight'", TextView.class);
    profileTxtTargetWeightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileTxtTargetWeightUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_target_weight_unit, "field 'profileTxtTargetWeightUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profile_switch_weight, "field 'profileSwitchWeight' and method 'onClick'");
    target.profileSwitchWeight = Utils.castView(view, R.id.profile_switch_weight, "field 'profileSwitchWeight'", Switch.class);
    profileSwitchWeightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_txt_target_body, "field 'profileTxtTargetBody' and method 'onClick'");
    target.profileTxtTargetBody = Utils.castView(view, R.id.profile_txt_target_body, "field 'profileTxtTargetBody'", TextView.class);
    profileTxtTargetBodyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_txt_target_measuringSPO, "field 'profileTxtTargetMeasuringSPO' and method 'onClick'");
    target.profileTxtTargetMeasuringSPO = Utils.castView(view, R.id.profile_txt_target_measuringSPO, "field 'profileTxtTargetMeasuringSPO'", TextView.class);
    profileTxtTargetMeasuringSPOClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_txt_target_measuringTime, "field 'profileTxtTargetMeasuringTime' and method 'onClick'");
    target.profileTxtTargetMeasuringTime = Utils.castView(view, R.id.profile_txt_target_measuringTime, "field 'profileTxtTargetMeasuringTime'", TextView.class);
    profileTxtTargetMeasuringTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_switch_body, "field 'profileSwitchBody' and method 'onClick'");
    target.profileSwitchBody = Utils.castView(view, R.id.profile_switch_body, "field 'profileSwitchBody'", Switch.class);
    profileSwitchBodyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The forget-password top and bottom views and the delete-account top view are bound as plain
    // View with no cast, so any widget type in the layout satisfies them.
    target.profileBtnForgetPasswdTop = Utils.findRequiredView(source, R.id.profile_btn_forget_passwd_top, "field 'profileBtnForgetPasswdTop'");
    view = Utils.findRequiredView(source, R.id.profile_btn_forget_passwd, "field 'profileBtnForgetPasswd' and method 'onClick'");
    target.profileBtnForgetPasswd = Utils.castView(view, R.id.profile_btn_forget_passwd, "field 'profileBtnForgetPasswd'", Button.class);
    profileBtnForgetPasswdClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileBtnForgetPasswdBottom = Utils.findRequiredView(source, R.id.profile_btn_forget_passwd_bottom, "field 'profileBtnForgetPasswdBottom'");
    view = Utils.findRequiredView(source, R.id.profile_btn_delete_account, "field 'profileBtnDeleteAccount' and method 'onClick'");
    target.profileBtnDeleteAccount = Utils.castView(view, R.id.profile_btn_delete_account, "field 'profileBtnDeleteAccount'", Button.class);
    profileBtnDeleteAccountClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.profileBtnDeleteAccountTop = Utils.findRequiredView(source, R.id.profile_btn_delete_account_top, "field 'profileBtnDeleteAccountTop'");
    // The root LinearLayout is clickable too. Taps that land on it rather than on a child with its
    // own listener also reach onClick, with v being this root.
    view = Utils.findRequiredView(source, R.id.profile_linear_root, "field 'profileLinearRoot' and method 'onClick'");
    target.profileLinearRoot = Utils.castView(view, R.id.profile_linear_root, "field 'profileLinearRoot'", LinearLayout.class);
    profileLinearRootClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The coordinator root is only stored for the activity; it gets no listener and no
    // ...Clickable field.
    target.profileCoordinatorRoot = Utils.findRequiredViewAsType(source, R.id.profile_coordinator_root, "field 'profileCoordinatorRoot'", CoordinatorLayout.class);
    // Metric and imperial, and mmHg and kPa below, are four independent listeners. Keeping each
    // pair consistent is left to the layout or to onClick.
    view = Utils.findRequiredView(source, R.id.profile_radio_metric, "field 'profileRadioMetric' and method 'onClick'");
    target.profileRadioMetric = Utils.castView(view, R.id.profile_radio_metric, "field 'profileRadioMetric'", RadioButton.class);
    profileRadioMetricClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_radio_imperial, "field 'profileRadioImperial' and method 'onClick'");
    target.profileRadioImperial = Utils.castView(view, R.id.profile_radio_imperial, "field 'profileRadioImperial'", RadioButton.class);
    profileRadioImperialClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_radio_mmhg, "field 'profileRadioMmhg' and method 'onClick'");
    target.profileRadioMmhg = Utils.castView(view, R.id.profile_radio_mmhg, "field 'profileRadioMmhg'", RadioButton.class);
    profileRadioMmhgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_radio_kpa, "field 'profileRadioKpa' and method 'onClick'");
    target.profileRadioKpa = Utils.castView(view, R.id.profile_radio_kpa, "field 'profileRadioKpa'", RadioButton.class);
    profileRadioKpaClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the other target values: the BMI text routes taps to onClick and the
    // matching switch follows with its own listener.
    view = Utils.findRequiredView(source, R.id.profile_txt_target_bmi, "field 'profileTxtTargetBmi' and method 'onClick'");
    target.profileTxtTargetBmi = Utils.castView(view, R.id.profile_txt_target_bmi, "field 'profileTxtTargetBmi'", TextView.class);
    profileTxtTargetBmiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_switch_bmi, "field 'profileSwitchBmi' and method 'onClick'");
    target.profileSwitchBmi = Utils.castView(view, R.id.profile_switch_bmi, "field 'profileSwitchBmi'", Switch.class);
    profileSwitchBmiClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_switch_measuringSPO, "field 'profileSwitchMeasuringSPO' and method 'onClick'");
    target.profileSwitchMeasuringSPO = Utils.castView(view, R.id.profile_switch_measuringSPO, "field 'profileSwitchMeasuringSPO'", Switch.class);
    profileSwitchMeasuringSPOClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_switch_measuringTime, "field 'profileSwitchMeasuringTime' and method 'onClick'");
    target.profileSwitchMeasuringTime = Utils.castView(view, R.id.profile_switch_measuringTime, "field 'profileSwitchMeasuringTime'", Switch.class);
    profileSwitchMeasuringTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is txtDate but the id is profile_txt_date. A lookup failure message quotes
    // txtDate, so search by the id when tracing it in the layout.
    view = Utils.findRequiredView(source, R.id.profile_txt_date, "field 'txtDate' and method 'onClick'");
    target.txtDate = Utils.castView(view, R.id.profile_txt_date, "field 'txtDate'", TextView.class);
    txtDateClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The inch value and its unit label are display-only here; neither gets a listener.
    target.profileTxtInch = Utils.findRequiredViewAsType(source, R.id.profile_txt_inch, "field 'profileTxtInch'", TextView.class);
    target.profileTxtInchUnit = Utils.findRequiredViewAsType(source, R.id.profile_txt_inch_unit, "field 'profileTxtInchUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_name, "field 'imgClearName' and method 'onClick'");
    target.imgClearName = Utils.castView(view, R.id.img_clear_name, "field 'imgClearName'", ImageView.class);
    imgClearNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last clickable binding; relaName is the 33rd view whose listener unbind() removes.
    view = Utils.findRequiredView(source, R.id.rela_name, "field 'relaName' and method 'onClick'");
    target.relaName = Utils.castView(view, R.id.rela_name, "field 'relaName'", RelativeLayout.class);
    relaNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last and without a listener. Like every field here it must exist in the layout, or the
    // constructor throws after all the earlier bindings have already been applied.
    target.profileBMIRelativeLayout = Utils.findRequiredViewAsType(source, R.id.profile_bmi_relativeLayout, "field 'profileBMIRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Leaves all 46 view fields on the activity null, so any later code that reads them hits a
   * NullPointerException unless it checks first.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity can still be reached after the field is cleared two lines
    // below.
    ProfileActivity target = this.target;
    // A second unbind() finds target null and throws here, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding stops referring to the activity while
    // the rest of the method still runs on the local copy.
    this.target = null;

    // Activity fields are nulled first. The clickable views stay reachable through the
    // ...Clickable fields below, which is what lets their listeners be removed afterwards.
    target.profileImgBtnBack = null;
    target.profileBtnSave = null;
    target.imgProfile = null;
    target.txtEmail = null;
    target.profileEdtName = null;
    target.profileRadioMale = null;
    target.profileRadioFemale = null;
    target.profileTxtBirthday = null;
    target.profileTxtHeight = null;
    target.profileTxtHeightUnit = null;
    target.profileTxtWeight = null;
    target.profileTxtWeightUnit = null;
    target.profileTxtSys = null;
    target.profileTxtSysUnit = null;
    target.profileSwitchSys = null;
    target.profileTxtDia = null;
    target.profileTxtDiaUnit = null;
    target.profileSwitchDia = null;
    target.profileTxtTargetWeight = null;
    target.profileTxtTargetWeightUnit = null;
    target.profileSwitchWeight = null;
    target.profileTxtTargetBody = null;
    target.profileTxtTargetMeasuringSPO = null;
    target.profileTxtTargetMeasuringTime = null;
    target.profileSwitchBody = null;
    // Views bound without listeners, like this one, are only nulled on the activity and have
    // nothing to detach.
    target.profileBtnForgetPasswdTop = null;
    target.profileBtnForgetPasswd = null;
    target.profileBtnForgetPasswdBottom = null;
    target.profileBtnDeleteAccount = null;
    target.profileBtnDeleteAccountTop = null;
    target.profileLinearRoot = null;
    target.profileCoordinatorRoot = null;
    target.profileRadioMetric = null;
    target.profileRadioImperial = null;
    target.profileRadioMmhg = null;
    target.profileRadioKpa = null;
    target.profileTxtTargetBmi = null;
    target.profileSwitchBmi = null;
    target.profileSwitchMeasuringSPO = null;
    target.profileSwitchMeasuringTime = null;
    target.txtDate = null;
    target.profileTxtInch = null;
    target.profileTxtInchUnit = null;
    target.imgClearName = null;
    target.relaName = null;
    target.profileBMIRelativeLayout = null;

    // Passing null to setOnClickListener removes the debouncing listener. Its inner class holds
    // the final target parameter, so otherwise the view would keep the activity reachable.
    profileImgBtnBackClickable.setOnClickListener(null);
    // Then the binding drops its own reference to the view.
    profileImgBtnBackClickable = null;
    profileBtnSaveClickable.setOnClickListener(null);
    profileBtnSaveClickable = null;
    imgProfileClickable.setOnClickListener(null);
    imgProfileClickable = null;
    profileEdtNameClickable.setOnClickListener(null);
    profileEdtNameClickable = null;
    profileRadioMaleClickable.setOnClickListener(null);
    profileRadioMaleClickable = null;
    profileRadioFemaleClickable.setOnClickListener(null);
    profileRadioFemaleClickable = null;
    profileTxtBirthdayClickable.setOnClickListener(null);
    profileTxtBirthdayClickable = null;
    profileTxtHeightClickable.setOnClickListener(null);
    profileTxtHeightClickable = null;
    profileTxtWeightClickable.setOnClickListener(null);
    profileTxtWeightClickable = null;
    profileTxtSysClickable.setOnClickListener(null);
    profileTxtSysClickable = null;
    profileSwitchSysClickable.setOnClickListener(null);
    profileSwitchSysClickable = null;
    profileTxtDiaClickable.setOnClickListener(null);
    profileTxtDiaClickable = null;
    profileSwitchDiaClickable.setOnClickListener(null);
    profileSwitchDiaClickable = null;
    profileTxtTargetWeightClickable.setOnClickListener(null);
    profileTxtTargetWeightClickable = null;
    profileSwitchWeightClickable.setOnClickListener(null);
    profileSwitchWeightClickable = null;
    profileTxtTargetBodyClickable.setOnClickListener(null);
    profileTxtTargetBodyClickable = null;
    profileTxtTargetMeasuringSPOClickable.setOnClickListener(null);
    profileTxtTargetMeasuringSPOClickable = null;
    profileTxtTargetMeasuringTimeClickable.setOnClickListener(null);
    profileTxtTargetMeasuringTimeClickable = null;
    profileSwitchBodyClickable.setOnClickListener(null);
    profileSwitchBodyClickable = null;
    profileBtnForgetPasswdClickable.setOnClickListener(null);
    profileBtnForgetPasswdClickable = null;
    profileBtnDeleteAccountClickable.setOnClickListener(null);
    profileBtnDeleteAccountClickable = null;
    // The root layout's listener is removed as well. Views are detached here in constructor order,
    // but no step depends on that order.
    profileLinearRootClickable.setOnClickListener(null);
    profileLinearRootClickable = null;
    profileRadioMetricClickable.setOnClickListener(null);
    profileRadioMetricClickable = null;
    profileRadioImperialClickable.setOnClickListener(null);
    profileRadioImperialClickable = null;
    profileRadioMmhgClickable.setOnClickListener(null);
    profileRadioMmhgClickable = null;
    profileRadioKpaClickable.setOnClickListener(null);
    profileRadioKpaClickable = null;
    profileTxtTargetBmiClickable.setOnClickListener(null);
    profileTxtTargetBmiClickable = null;
    profileSwitchBmiClickable.setOnClickListener(null);
    profileSwitchBmiClickable = null;
    profileSwitchMeasuringSPOClickable.setOnClickListener(null);
    profileSwitchMeasuringSPOClickable = null;
    profileSwitchMeasuringTimeClickable.setOnClickListener(null);
    profileSwitchMeasuringTimeClickable = null;
    txtDateClickable.setOnClickListener(null);
    txtDateClickable = null;
    imgClearNameClickable.setOnClickListener(null);
    imgClearNameClickable = null;
    // Last of the 33 detach pairs. Each ...Clickable field set in the constructor is matched by
    // one pair here, so a new clickable binding needs its own pair, or its listener stays attached
    // after unbind().
    relaNameClickable.setOnClickListener(null);
    relaNameClickable = null;
  }
}
