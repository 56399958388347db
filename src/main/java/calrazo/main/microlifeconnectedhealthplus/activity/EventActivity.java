/*
 * Lets the user enter an event name and pick a date, then saves it as a BT event. When account_id
 * is "-1" the event goes only to the local store; otherwise it is stored locally and then sent to
 * the cloud. initParam() reads the account and profile and hooks up the input filter, the length
 * watcher and the cloud listener. onClick() handles saving, date picking and clearing, and
 * onDateSet() writes the chosen date into btEvent. getAddBtEvent() ends the flow when the cloud
 * accepts the add, while the pending fields tie the local row to that request so a repeated save
 * reuses it.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.cloud.listener.OnGETAddBTEventListener;
import com.dalrito.model.cloud.model.AddBtEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

import org.greenrobot.eventbus.EventBus;

public class EventActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, OnGETAddBTEventListener {

    @BindView(R.id.event_title_txt)
    TextView eventTitleTxt;
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.event_save_btn)
    ImageButton eventSaveBtn;
    @BindView(R.id.toolbar_root)
    RelativeLayout toolbarRoot;
    @BindView(R.id.event_txt)
    EditText eventTxt;
    @BindView(R.id.event_clear_name)
    ImageView eventClearName;
    @BindView(R.id.event_date)
    TextView eventDate;
    @BindView(R.id.event_root_linear)
    LinearLayout eventRootLinear;

    private Profile profile;
    private BTEvent btEvent;
    protected String account_id;
    private ProgressWindow progressWindow;
    // Local row already inserted for a cloud add that has not yet succeeded.
    private long pendingId = -1;
    /**
     * pendingName and pendingTime hold the name and date sent with that cloud request;
     * isPendingRetry() compares them with the current inputs.
     */
    private String pendingName;
    private String pendingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);

        initParam();

    }

    @Override
    protected void initParam() {

        // Reads the stored account id and falls back to "-1" when none is saved. "-1" selects the
        // local-only branches in onClick().
        account_id = AppUtil.getSharedPref(this, "CalrazoHealth").getString("account_id", "-1");
        profile = new ProfileFactory(account_id).getProfile();

        // btEvent starts fresh; onDateSet() is what sets its event time.
        btEvent = new BTEvent();

        // Every typed or pasted chunk passes through emojiFilter before it reaches the field.
        eventTxt.setFilters(new InputFilter[]{emojiFilter});
        eventTxt.addTextChangedListener(new editTextListener());
        // Registers this activity so the result of addBTEventInfo() arrives in getAddBtEvent().
        baseCloudApi.setOnGetAddBTEventListener(this);
        progressWindow = new ProgressWindow(this, eventRootLinear);
    }

    @OnClick({R.id.event_txt, R.id.event_clear_name, R.id.event_date, R.id.event_root_linear, R.id.event_save_btn, R.id.back_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.event_save_btn:

                hideSoftInput();

                if (checkType()) {

                    BTFactory factory = new BTFactory(account_id);
                    // Any non-zero result from checkEvent is treated as a repeated name, and
                    // nothing is saved, unless it is the row of an earlier cloud add being retried.
                    if (isPendingRetry() || factory.checkEvent(getEventTxt()) == 0) {
                        long id;
                        // A retry reuses the local row inserted by the earlier attempt, so the
                        // same event is not inserted twice.
                        if (isPendingRetry()) {
                            id = pendingId;
                        } else if (account_id.equals("-1")) {
                            id = factory.insertEvent(getEventTxt(), getEventTxt(), btEvent.getEvent_time());
                        } else {
                            id = factory.insertEvent(getEventTxt(), getEventTxt(), btEvent.getEvent_time());
                        }

                        // BtUpdate is posted before any cloud result, because the local row
                        // already exists at this point.
                        EventBus.getDefault().post(new BtUpdate("bt_update"));

                        if (!account_id.equals("-1")) {

                            // Storing the row id, name and date lets a second tap with unchanged
                            // inputs skip both the duplicate check and the insert. This covers the
                            // case where the cloud reply was not code 10000.
                            pendingId = id;
                            pendingName = getEventTxt();
                            pendingTime = btEvent.getEvent_time();
                            baseCloudApi.addBTEventInfo(String.valueOf(id), getEventTxt(), getEventTxt(), btEvent.getEvent_time());
                            addMemberActionRequest.sendAddTemperature();
                            // The progress window stays up until getAddBtEvent() dismisses it.
                            progressWindow.show();

                        } else {
                            // In local mode the flow ends here. The event management screen is
                            // closed too, if it is still open, along with this one.
                            if (EventManagementActivity.eventManagementActivity != null) {
                                EventManagementActivity.eventManagementActivity.finish();
                            }
                            finish();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.overview_repeat_event), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.event_root_linear:
                hideSoftInput();
                break;

            case R.id.event_date:
                // Opens the picker on today's date. TimeUtils.getMonth() is lowered by one because
                // the picker's month is zero-based, which onDateSet() also assumes.
                DatePickerDialog datePickerDialog =
                        DatePickerDialog.newInstance(
                                EventActivity.this,
                                TimeUtils.getYear(),
                                TimeUtils.getMonth() - 1,
                                TimeUtils.getDay()
                        );
                // Dates after today cannot be picked.
                datePickerDialog.setMaxDate(TimeUtils.getCalendar());
                datePickerDialog.show(getFragmentManager(), "");

                break;

            case R.id.event_clear_name:
                eventTxt.setText("");

                break;

            case R.id.event_txt:
                eventTxt.requestFocus();
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is raised by one and zero-padded: 8 gives "09" and 9
        // gives "10". A day of 5 gives "05", and together they form the yyyy-MM-dd text.
        String month = (monthOfYear < 9) ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
        String day = (dayOfMonth < 10) ? ("0" + dayOfMonth) : ("" + dayOfMonth);
        btEvent.setEvent_time(year + "-" + month + "-" + day);
        // The time is stored in btEvent whatever the comparison gives. The label is set, in the
        // profile's date format, only when compareDate of today and the chosen date is not -1.
        // checkType() reads this label, not btEvent, to tell whether a date was chosen.
        if (TimeUtils.compareDate(TimeUtils.getCurrentDate(), year + "-" + month + "-" + day, "yyyy-MM-dd") != -1)
            eventDate.setText(TimeUtils.dateFormat(Integer.valueOf(profile.getDate_format()), btEvent.getEvent_time()));

    }

    /**
     * Checks the name first and then the date, reporting only the first missing value and
     * returning false before any save.
     */
    private boolean checkType() {

        if (AppUtil.isEmptyInput(getEventTxt())) {
            alert(getString(R.string.please_insert_event));
            return false;
        }

        if (AppUtil.isEmptyInput(getEventDate())) {
            alert(getString(R.string.please_insert_date));
            return false;
        }

        return true;

    }

    private String getEventTxt() {
        return eventTxt.getText().toString();

    }

    /**
     * True only while a cloud add is outstanding and neither the name nor the date has changed
     * since it was sent. TextUtils.equals treats two nulls as equal.
     */
    private boolean isPendingRetry() {
        return pendingId != -1 && TextUtils.equals(getEventTxt(), pendingName)
                && TextUtils.equals(btEvent.getEvent_time(), pendingTime);
    }

    private String getEventDate() {
        return eventDate.getText().toString();

    }

    /**
     * Rejects a whole inserted chunk when any character in it matches the pattern. Returning an
     * empty string drops the chunk, and returning null keeps it unchanged.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|[\uD800\uDC00-\uDBFF\uDFFF\uD800-\uDFFF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    private class editTextListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Caps the text at 50 characters, so a paste that makes 53 is cut back to its first 50.
         * setText() calls this watcher again, but the new length of 50 fails the check, so the
         * recursion stops there.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            Editable editable = eventTxt.getText();
            int len = editable.length();

            if (len > 50) {
                // setText() replaces the text, so the old cursor end is read first and clamped
                // afterwards. For example, a cursor at 53 becomes 50.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 50);
                eventTxt.setText(newStr);
                editable = eventTxt.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The clear button is shown only while the field holds text.
            if (getEventTxt().length() > 0) {
                eventClearName.setVisibility(View.VISIBLE);
            } else
                eventClearName.setVisibility(View.GONE);

        }
    }

    @Override
    public void getAddBtEvent(AddBtEvent addBtEvent, String errorMsg) {
        // The progress window is dismissed on the UI thread for every reply, whether or not it
        // succeeded.
        runOnUiThread(() -> progressWindow.dismiss());
        // Only an empty errorMsg together with code 10000 ends the flow. Any other reply leaves
        // the screen open with the pending fields kept, so the next save retries with the same
        // row.
        if (errorMsg.equals("")) {
            if (addBtEvent.getCode() == 10000) {
                EventBus.getDefault().post(new BtUpdate("bt_update"));
                if (EventManagementActivity.eventManagementActivity != null) {
                    EventManagementActivity.eventManagementActivity.finish();
                }
                finish();
            }
        }

    }


}
