/*
 * Creates a new reminder or edits an existing one, both held in a single AlarmClock instance.
 * initParam chooses between the two modes by whether the "alarm" parcelable is present, and
 * numberPickerInit must run after it because it reads alarmClock and isAlarmNull. The pickers, the
 * four segment images and the repeat and type fragments all write into that same alarmClock, and
 * repeatTxt and typeTxt refresh the labels. saveAlarm inserts or updates through AlarmClockOperate
 * depending on the id. isAlarmNull and isChange decide whether cancelling asks to save first.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Objects;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.StyleUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderRepeatFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderTypeFragment;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class AddReminderActivity extends BaseActivity {
    private final static String TAG = "AddReminderActivity";

    @BindView(R.id.reminder_save_btn)
    ImageButton reminderSaveBtn;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.reminder_bpm_img)
    ImageView reminderBpmImg;
    @BindView(R.id.reminder_bt_img)
    ImageView reminderBtImg;
    @BindView(R.id.reminder_spo2_img)
    ImageView reminderSpo2Img;
    @BindView(R.id.reminder_weight_img)
    ImageView reminderWeightImg;
    @BindView(R.id.hour_numberPicker)
    NumberPicker hourNumberPicker;
    @BindView(R.id.mins_numberPicker)
    NumberPicker minsNumberPicker;
    @BindView(R.id.reminder_segment_linear)
    LinearLayout reminderSegmentLinear;
    @BindView(R.id.repeat_btn)
    Button repeatBtn;
    @BindView(R.id.type_btn)
    Button typeBtn;
    @BindView(R.id.reminder_cancel_btn)
    Button reminderCancelBtn;
    @BindView(R.id.add_reminder_frame)
    FrameLayout addReminderFrame;

    /**
     * The one object edited in place; it is handed to the repeat and type fragments, so their
     * edits land here as well.
     */
    private AlarmClock alarmClock;
    /**
     * True when the activity is opened without an "alarm" extra; clicking the repeat button turns
     * it false once weeks are set.
     */
    private boolean isAlarmNull = false;
    /**
     * Set by picker moves and by repeatTxt and typeTxt, and read only by the cancel button.
     */
    private boolean isChange = false;
    /**
     * Encodes the selected segment: 1 is reminderBpmImg, 2 reminderWeightImg, 3 reminderBtImg and
     * 4 reminderSpo2Img; new reminders default to 1.
     */
    private int measureModel = 1;
    /**
     * Set to this instance at the end of onCreate.
     */
    public static Activity addReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);
        ButterKnife.bind(this);
        // initParam has to run first, because numberPickerInit reads alarmClock and isAlarmNull,
        // which initParam sets.
        initParam();
        numberPickerInit();
        addReminder = this;
    }

    @Override
    protected void initParam() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without an "alarm" parcelable a fresh AlarmClock is built with these defaults: on, no
        // weeks, repeat "once", measureModel 1 and type "Take readings".
        if (bundle.getParcelable("alarm") == null) {
            isAlarmNull = true;
            setMathAlarm(new AlarmClock());
            repeatBtn.setText(getString(R.string.once));
            alarmClock.setOnOff(true);
            alarmClock.setWeeks(null);
            alarmClock.setRepeat(getString(R.string.once));
            alarmClock.setMeasureModel(measureModel);
            alarmClock.setAlarmType("Take readings");
        } else {
            toolbarTitle.setText(getString(R.string.reminder_edit_reminder));
            setMathAlarm((AlarmClock) bundle.getParcelable("alarm"));
            // A stored repeat of "" is shown as "once"; otherwise the week set is formatted by
            // AppUtil.fixRepeat.
            if (Objects.equals(alarmClock.getRepeat(), "")) {
                repeatBtn.setText(getString(R.string.once));
            } else {
                repeatBtn.setText(AppUtil.fixRepeat(this, alarmClock.getWeeks(), true));
            }

            typeBtn.setText(AppUtil.showType(this, alarmClock.getAlarmType()));
            // The stored model replaces the default 1, so the highlight below matches the reminder
            // being edited.
            measureModel = alarmClock.getMeasureModel();
        }
        // The two end segments (1 and 4) get rounded blue drawables and the middle ones (2 and 3)
        // a plain primary-color fill; reSetColor undoes both kinds.
        if (measureModel == 1) {
            reminderBpmImg.setSelected(true);
            reminderBpmImg.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_left_blue));
        } else if (measureModel == 2) {
            reminderWeightImg.setSelected(true);
            reminderWeightImg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (measureModel == 3) {
            reminderBtImg.setSelected(true);
            reminderBtImg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else if (measureModel == 4) {
            reminderSpo2Img.setSelected(true);
            reminderSpo2Img.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_right_blue));
        }
    }

    /**
     * Marks the form as changed and relabels the repeat button; null weeks show "once", as in the
     * new-reminder case.
     */
    public void repeatTxt(AlarmClock alarmClock) {
        isChange = true;
        if (alarmClock.getWeeks() == null) {
            repeatBtn.setText(getString(R.string.once));
        } else {
            repeatBtn.setText(AppUtil.fixRepeat(this, alarmClock.getWeeks(), true));
        }
    }

    public void typeTxt(AlarmClock alarmClock) {
        isChange = true;
        // An empty type leaves the label as it is, but isChange has already been set to true.
        if (!alarmClock.getAlarmType().equals("")) {
            typeBtn.setText(AppUtil.showType(this, alarmClock.getAlarmType()));
        }
    }

    /**
     * The hour picker spans 0 to 23 and the minute picker 0 to 59, both shown through
     * TimeUtils.DateFormatter.
     */
    private void numberPickerInit() {
        hourNumberPicker.setMinValue(0);
        hourNumberPicker.setMaxValue(23);
        hourNumberPicker.setFormatter(new TimeUtils.DateFormatter());
        minsNumberPicker.setMinValue(0);
        minsNumberPicker.setMaxValue(59);
        minsNumberPicker.setFormatter(new TimeUtils.DateFormatter());
        StyleUtil.setNumberPickerDividerColor(this, hourNumberPicker);
        StyleUtil.setNumberPickerDividerColor(this, minsNumberPicker);
        // A new reminder is seeded with the current time, which is copied into alarmClock at once,
        // so saving without touching the pickers keeps that time.
        if (isAlarmNull) {
            hourNumberPicker.setValue(TimeUtils.getHour());
            minsNumberPicker.setValue(TimeUtils.getMinute());
            alarmClock.setHour(hourNumberPicker.getValue());
            alarmClock.setMinute(minsNumberPicker.getValue());
        } else {
            hourNumberPicker.setValue(alarmClock.getHour());
            minsNumberPicker.setValue(alarmClock.getMinute());
        }
        // Each picker move is written straight into alarmClock, so saveAlarm needs no separate
        // read of the pickers.
        hourNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            isChange = true;
            alarmClock.setHour(numberPicker.getValue());
        });
        minsNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            isChange = true;
            alarmClock.setMinute(numberPicker.getValue());
        });
    }

    public void setMathAlarm(AlarmClock alarmClock) {
        this.alarmClock = alarmClock;
    }

    /**
     * Clears all four segments to their unselected drawables, so that after a click only the
     * chosen segment looks selected.
     */
    private void reSetColor() {
        reminderBpmImg.setSelected(false);
        reminderBpmImg.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_left));
        reminderWeightImg.setSelected(false);
        reminderWeightImg.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_middle));
        reminderBtImg.setSelected(false);
        reminderBtImg.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_middle));
        reminderSpo2Img.setSelected(false);
        reminderSpo2Img.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_right));
    }

    private void saveAlarm() {
        // An empty type blocks the save with a toast, and the screen stays open.
        if ("".equals(alarmClock.getAlarmType())) {
            Toast.makeText(getApplicationContext(), "請輸入完整資訊", Toast.LENGTH_SHORT).show();
        } else {
            AlarmClockOperate AlarmClockOperate = new AlarmClockOperate();
            alarmClock.setOnOff(true);
            // account_id comes from the base activity and ties the reminder to the current
            // account.
            alarmClock.setAccount_id(AddReminderActivity.this.account_id);
            // A null id or an id below 1 counts as not yet stored: id 0 is inserted and reported
            // as an added reminder, while id 5 is updated with no report.
            if (alarmClock.getId() == null || alarmClock.getId() < 1) {
                AlarmClockOperate.saveAlarm(this, alarmClock);
                // Report the newly added reminder by its measurement type
                if (alarmClock.getMeasureModel() == 1) {
                    addMemberActionRequest.sendAddBloodPresureRemind();
                } else if (alarmClock.getMeasureModel() == 2) {
                    addMemberActionRequest.sendAddWeightRemind();
                } else if (alarmClock.getMeasureModel() == 3) {
                    addMemberActionRequest.sendAddTemperatureRemind();
                } else if (alarmClock.getMeasureModel() == 4) {
                    addMemberActionRequest.sendAddWeightRemind();
                }
            } else {
                AlarmClockOperate.updateAlarm(this, alarmClock);
            }
            // Both the insert and the update paths close the screen after saving.
            finish();
        }
    }

    @OnClick({R.id.reminder_bpm_img, R.id.reminder_save_btn, R.id.repeat_btn, R.id.type_btn, R.id.reminder_spo2_img, R.id.reminder_bt_img, R.id.reminder_weight_img, R.id.reminder_cancel_btn})
    public void onClick(View view) {
        // A transaction is begun on every click, but only the repeat and type cases commit it.
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        switch (view.getId()) {
            case R.id.reminder_bpm_img:
                reSetColor();
                measureModel = 1;
                reminderBpmImg.setSelected(true);
                this.alarmClock.setMeasureModel(measureModel);
                reminderBpmImg.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_left_blue));
                break;
            case R.id.reminder_save_btn:
                saveAlarm();
                break;
            case R.id.repeat_btn:
                // Weeks already chosen tell the repeat fragment that this is no longer a fresh
                // alarm.
                if (this.alarmClock.getWeeks() != null) {
                    isAlarmNull = false;
                }
                // The fragment is added on top of add_reminder_frame, not swapped in, and it
                // receives the same alarmClock to edit.
                fragmentTransaction.add(R.id.add_reminder_frame, new ReminderRepeatFragment().getInstance(alarmClock, isAlarmNull), "ReminderRepeatFragment").commit();
                break;
            case R.id.type_btn:
                fragmentTransaction.add(R.id.add_reminder_frame, new ReminderTypeFragment().getInstance(alarmClock), "ReminderTypeFragment").commit();
                break;
            case R.id.reminder_spo2_img:
                reSetColor();
                measureModel = 4;
                reminderSpo2Img.setSelected(true);
                this.alarmClock.setMeasureModel(this.measureModel);
                reminderSpo2Img.setBackground(ContextCompat.getDrawable(this, R.drawable.segment_right_blue));
                break;
            case R.id.reminder_bt_img:
                reSetColor();
                measureModel = 3;
                reminderBtImg.setSelected(true);
                this.alarmClock.setMeasureModel(this.measureModel);
                reminderBtImg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case R.id.reminder_weight_img:
                reSetColor();
                measureModel = 2;
                reminderWeightImg.setSelected(true);
                this.alarmClock.setMeasureModel(measureModel);
                reminderWeightImg.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case R.id.reminder_cancel_btn:
                // A new reminder or an unchanged one closes right away. Otherwise a dialog offers
                // to save, which goes through saveAlarm with its empty-type check, or to discard
                // and close.
                if (isAlarmNull || !isChange) {
                    finishAnimate();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.reminder_save_alarm_title)
                            .setMessage(R.string.reminder_save_alarm_content)
                            .setPositiveButton(R.string.reminder_save, (dialogInterface, i) ->
                                    saveAlarm())
                            .setNegativeButton(R.string.reminder_cancel, (dialogInterface, i) ->
                                    finishAnimate()).show();
                }
                break;
        }
    }
}
