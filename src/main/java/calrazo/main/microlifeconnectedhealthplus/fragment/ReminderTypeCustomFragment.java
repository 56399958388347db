/*
 * Lets the user edit the default reminder type name and save it to shared preferences. initParam
 * loads the saved name, falling back to the take-readings string, and installs the emoji filter
 * plus a watcher that trims longer text back to the limit. The back button returns without saving.
 * Save refuses an empty name and otherwise stores it. Both return by showing the fragment tagged
 * "ReminderTypeFragment" and removing this one.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;

/**
 * Edits a custom reminder type name, stored as "defaultType" in the "CalrazoHealth" preferences.
 * The name is limited to 50 characters and filtered against emoji.
 */
public class ReminderTypeCustomFragment extends BaseFragment {
    private static final String TAG = "ReminderTypeCustomFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reminder_type_custom;
    }

    @BindView(R.id.back_type_reminder)
    Button backTypeReminder;
    @BindView(R.id.reminder_custom_save_btn)
    Button reminderCustomSaveBtn;
    @BindView(R.id.custom_type_txt)
    EditText customTypeTxt;
    @BindView(R.id.reminder_custom_type_root)
    LinearLayout reminderCustomTypeRoot;
    public ReminderTypeCustomFragment() {

    }

    public static ReminderTypeCustomFragment getInstance() {
        return new ReminderTypeCustomFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initParam();
    }

    @Override
    public void initParam() {
       String defaultType = AppUtil.getSharedPref(getActivity(), "CalrazoHealth").getString("defaultType", getString(R.string.reminder_take_readings));
        customTypeTxt.setText(defaultType);
        // setFilters replaces any filters the EditText already had, so the emoji filter is the
        // only one; the length limit is enforced by the watcher instead.
        customTypeTxt.setFilters(new InputFilter[]{emojiFilter});
        customTypeTxt.addTextChangedListener(new CustomerTypeChangeListener());
    }

    private void trans() {
        FragmentTransaction nowTransaction = getFragmentManager().beginTransaction();
        // The list fragment must still be in the fragment manager under this tag; if it is not,
        // requireNonNull throws before the transaction commits.
        Fragment fragment=requireFragmentManager().findFragmentByTag("ReminderTypeFragment");
        Objects.requireNonNull(fragment);
            // Showing the hidden list fragment and removing this one in the same transaction
            // switches screens in one step.
            nowTransaction.show(fragment);
        nowTransaction.remove(this).commit();
    }
    public String getCustomTypeTxt(){
       return customTypeTxt.getText().toString();
    }

    @OnClick({R.id.back_type_reminder, R.id.reminder_custom_type_root, R.id.reminder_custom_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_type_reminder:
                hideSoftInput();
                trans();
                break;
            case R.id.reminder_custom_save_btn:
                // Only an exactly empty string is refused; a name made of spaces is saved.
                if("".equals(getCustomTypeTxt())){
                    Toast.makeText(getActivity(),"Not null",Toast.LENGTH_SHORT).show();
                }
                else {
                    // commit writes synchronously, so the value is stored before the screen
                    // returns to the list.
                    AppUtil.getSharePrefEditor(getActivity(),"CalrazoHealth").putString("defaultType",getCustomTypeTxt()).commit();
                    trans();
                }

            case R.id.reminder_custom_type_root:
                hideSoftInput();
        }
    }
    private class CustomerTypeChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s and trims the text when it is over the limit. For
            // example, pasting up to 53 characters with the cursor at 53 keeps the first 50 and
            // puts the cursor at 50. setText re-enters this method, but at length 50 nothing more
            // happens.
            Editable editable = customTypeTxt.getText();
            int len = editable.length();
            if (len > 50) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 50);
                customTypeTxt.setText(newStr);
                editable = customTypeTxt.getText();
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    InputFilter emojiFilter = new InputFilter() {

        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\ud800\udc00-\udbff\udfff\ud800-\udfff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find searches the whole inserted text, so one matching character discards the entire
            // insertion by returning the empty string. Returning null accepts the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

}
