/*
 * Full-screen popup for editing the name and date of one BTEvent. initWindow inflates the layout,
 * binds the views, loads the profile for its date format and fills the fields from the event.
 * Saving validates the text and copies it into the event. With no access token the event is then
 * stored in the local DAO; otherwise the edit goes to BaseCloud2GApi and the reply arrives in
 * getEditBtEventMessage. In both paths the local update, refresh(true) and dismissal happen only
 * after the save succeeds, locally or with cloud code 10000.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetEditBtEventListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.orhanobut.logger.Logger;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.KeyboardUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;

public class EditEventWindow extends PopupWindow implements DatePickerDialog.OnDateSetListener, OnGetEditBtEventListener {

	@BindView(R.id.event_date)
	TextView eventDate;
	@BindView(R.id.event_txt)
	EditText eventTxt;
	@BindView(R.id.event_clear_name)
	ImageView eventClearName;
	@BindView(R.id.event_save_btn)
	ImageButton eventSaveBtn;
	@BindView(R.id.event_root_linear)
	LinearLayout eventRootLinear;
	@BindView(R.id.back_btn)
	ImageButton backBtn;


	//Emoji
	InputFilter emojiFilter = new InputFilter() {
		Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uD800\uDC00-\uDBFF\uDFFF\uD800-\uDFFF]",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Checks the whole inserted chunk: if any character in source matches, the empty
			// string drops the entire insertion, while null keeps the input as typed. Existing
			// text in dest is never examined.
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				return "";
			}
			return null;
		}
	};
	private View mView;
	private Activity mActivity;
	private BTFactory btFactory;
	private ProfileFactory profileFactory;
	private Profile profile;
	private BTEvent btEvent;
	private BaseCloud2GApi baseCloudApi;
	/**
	 * Starts as the constructor argument, which BTFactory uses; initWindow then replaces it with
	 * the stored "account_id" preference (default "-1"), which ProfileFactory uses.
	 */
	private String account_id;
	private ProgressWindow progressWindow;
	/**
	 * An empty token selects the local-only save path in onClick; any other value sends the edit
	 * to the cloud.
	 */
	private String access_token;
	/**
	 * Optional; it is null-checked before each call, so with no listener there is simply no
	 * refresh notice.
	 */
	private EditEventRefreshListener editEventRefreshListener;

	/**
	 * Cloud reply for the edit; it is marshalled to the UI thread before touching views. Any reply
	 * other than 10000 shows an alert.
	 */
	@Override
	public void getEditBtEventMessage(BaseMessage baseMessage, String error) {
		// error must be non-null; an empty string means the request went through, and the reply
		// code then decides success.
		if (error.equals("")) {
			if (baseMessage.getCode() == 10000) {
				mActivity.runOnUiThread(() ->{
					progressWindow.dismiss();
					// The local row is updated only after the cloud accepts the edit, so a
					// rejected edit leaves the DAO unchanged.
					btFactory.getBtEventDao().update(btEvent);
					if (editEventRefreshListener !=null){
						editEventRefreshListener.refresh(true);
					}
					dismiss();
				});

			} else {
				mActivity.runOnUiThread(() -> {
					progressWindow.dismiss();
					alert(baseMessage.getInfo());
				});
			}
		} else {
			mActivity.runOnUiThread(() -> {
				progressWindow.dismiss();
				alert(error);
			});
		}
	}

	public interface EditEventRefreshListener {
		void refresh(boolean refresh);
	}

	public void setEditEventRefreshListener(EditEventRefreshListener editEventRefreshListener) {
		this.editEventRefreshListener = editEventRefreshListener;
	}

	/**
	 * The window is fully set up after construction; call show() to display it over view.
	 */
	public EditEventWindow(Activity activity, View view, BTEvent event, String account_id,String access_token) {
		this.mActivity = activity;
		this.mView = view;
		this.btEvent = event;
		this.account_id = account_id;
		this.access_token = access_token;
		initWindow();
	}

	private void initWindow() {
		View menuView = LayoutInflater.from(mActivity).inflate(R.layout.window_edit_event, null);
		setContentView(menuView);
		ButterKnife.bind(this, menuView);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);

		// Built before account_id is overwritten below, so the event DAO uses the caller's account
		// id.
		btFactory = new BTFactory(account_id);
		SharedPreferences sharedPreferences = AppUtil.getSharedPref(menuView.getContext(), "CalrazoHealth");
		account_id = sharedPreferences.getString("account_id", "-1");
		profileFactory = new ProfileFactory(account_id);
		profile = profileFactory.getProfile();


		eventTxt.setText(btEvent.getEvent());
		eventTxt.setFilters(new InputFilter[]{emojiFilter});
		// The profile's date format is stored as a string and parsed to an Integer to choose how
		// the event time is displayed.
		eventDate.setText(TimeUtils.dateFormat(Integer.valueOf(profile.getDate_format()),btEvent.getEvent_time()));

		// The listener only toggles the clear icon; it does not touch the event.
		eventTxt.addTextChangedListener(new editTextListener());

		progressWindow = new ProgressWindow(mActivity, eventRootLinear);

		baseCloudApi = BaseCloud2GApi.getInstance();
	}

	/**
	 * Runs the checks in order, stops at the first empty field and shows its alert. Name and type
	 * come from the same EditText, so an empty name always fails at the first check.
	 */
	private boolean checkType() {
		if (AppUtil.isEmptyInput(getEventTxt())) {
			alert(mActivity.getString(R.string.overview_name_not_empty));
			return false;
		} else if (AppUtil.isEmptyInput(getEventType())) {
			alert(mActivity.getString(R.string.overview_type_not_empty));
			return false;
		}else if (AppUtil.isEmptyInput(getEventDate())) {
			alert(mActivity.getString(R.string.overview_date_not_empty));
			return false;
		}
		return true;
	}

	private void hideSoftKeyboard() {
		KeyboardUtil.hideSoftInput(mActivity, eventTxt);
	}

	private class editTextListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear icon only while the field holds text, so the icon hides again once
			// the clear button empties it.
			if (getEventTxt().length() > 0) {
				eventClearName.setVisibility(View.VISIBLE);
			} else {
				eventClearName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The dialog is built here and handed to AppUtil.dialogHideNavigationBar; show() is not called
	 * in this method.
	 */
	protected void alert(String alertString) {
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle(mActivity.getString(R.string.alert_alert))
				.setMessage(alertString)
				.setPositiveButton(mActivity.getString(R.string.alert_confirm), null)
				.create();
		AppUtil.dialogHideNavigationBar(mActivity, dialog);
	}


	private String getEventTxt() {
		return eventTxt.getText().toString();
	}

	/**
	 * Reads the same EditText as getEventTxt, so the saved type always equals the event name.
	 */
	private String getEventType() {
		return eventTxt.getText().toString();
	}

	private String getEventDate() {
		return eventDate.getText().toString();
	}

	public void show() {
		setAnimationStyle(R.style.PopupAnimation);
		// Anchored at 0,0 with NO_GRAVITY and match-parent size, so the window covers the whole
		// activity.
		showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
		update();
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
		String month;
		// monthOfYear is zero-based: 0 to 8 become "01" to "09", and 9 to 11 become "10" to "12".
		// For example, month 2 with day 5 gives "03" and "05".
		if (monthOfYear < 9) {
			month = "0" + (monthOfYear + 1);
		} else {
			month = "" + (monthOfYear + 1);
		}

		String day;
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		} else {
			day = "" + dayOfMonth;
		}

		// The picked day is stored as yyyy-MM-dd only when TimeUtils.compareDate against today
		// does not return -1; otherwise the event and the label stay unchanged.
		int ddate = TimeUtils.compareDate(TimeUtils.getCurrentDate(), year + "-" + month + "-" + day, "yyyy-MM-dd");
		if (ddate != -1) {
			btEvent.setEvent_time(year + "-" + month + "-" + day);
			eventDate.setText(mActivity.getString(R.string.setting_date, String.valueOf(year), month, day));
		}

	}

	@OnClick({R.id.back_btn, R.id.event_save_btn, R.id.event_txt, R.id.event_clear_name, R.id.event_date, R.id.event_root_linear})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				dismiss();
			//取消
			break;
			case R.id.event_save_btn:
				hideSoftKeyboard();
				if (checkType()) {
					btEvent.setEvent(getEventTxt());
					btEvent.setType(getEventType());
					Logger.d(btEvent.toString());
					// With no token the event is saved locally at once; with a token, the local
					// save waits for the cloud reply.
					if (access_token.equals("")){
						btFactory.getBtEventDao().update(btEvent);
						if (editEventRefreshListener !=null){
							editEventRefreshListener.refresh(true);
						}
						dismiss();
					}else {
						// Set before the request so that the reply is delivered to
						// getEditBtEventMessage.
						baseCloudApi.setOnGetEditBtEventListener(this);
						baseCloudApi.editBTEventInfo(btEvent.getId(), getEventTxt(), getEventType(), btEvent.getEvent_time(), false);
					}
				}
			//确定
			break;
			case R.id.event_txt:
				eventTxt.requestFocus();
				KeyboardUtil.showSoftInput(mActivity, eventTxt);
			break;
			case R.id.event_clear_name:
				eventTxt.setText("");
			break;
			case R.id.event_date:
				// The picker takes a zero-based month, so the array's month is reduced by one,
				// matching the plus one in onDateSet.
				Integer[] date = TimeUtils.dateFormatToArray(profile.getDate_format(),btEvent.getEvent_time());
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, date[0], date[1] - 1, date[2]);
				datePickerDialog.show(mActivity.getFragmentManager(), "");
			break;
			case R.id.event_root_linear:
				hideSoftKeyboard();
			break;
		}
	}


}
