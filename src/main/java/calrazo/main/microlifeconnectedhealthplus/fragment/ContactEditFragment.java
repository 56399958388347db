/*
 * Edits one mail contact's name and email and saves them through the cloud API. getInstance packs
 * the contact's id, name and email into the arguments, and initView reads them back into the two
 * fields and id. initParam then attaches the character filter to the name field, a text watcher to
 * each field, and the progress window. The save button validates the input and sends editMailInfo
 * with the stored id, and getEditMailMessage closes the fragment or shows an alert. Other click
 * targets move focus and the soft keyboard or clear a field, and a back-key listener set in
 * onResume removes the fragment.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.cloud.listener.OnGetEditMailListener;
import com.dalrito.model.cloud.model.BaseMessage;

import java.util.regex.Pattern;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.KeyboardUtil;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;

import org.greenrobot.eventbus.EventBus;

public class ContactEditFragment extends BaseFragment implements OnGetEditMailListener {
    private static final String TAG = "ContactEditFragment";

    /**
     * The argument keys "id", "name" and "email" must match the ones initView reads.
     */
    public static ContactEditFragment getInstance(int mail_id, String mail_name, String mail_email) {
        ContactEditFragment contactEditFragment = new ContactEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", mail_id);
        bundle.putString("name", mail_name);
        bundle.putString("email", mail_email);
        contactEditFragment.setArguments(bundle);
        return contactEditFragment;
    }


    @BindView(R.id.back_contact)
    ImageButton backContact;
    @BindView(R.id.contact_btn_save_contact)
    ImageButton contactBtnSaveContact;
    @BindView(R.id.contact_edt_name)
    EditText contactEdtName;
    @BindView(R.id.contact_add_img_clear_name)
    ImageView contactAddImgClearName;
    @BindView(R.id.contact_edt_email)
    EditText contactEdtEmail;
    @BindView(R.id.contact_add_img_clear_email)
    ImageView contactAddImgClearEmail;
    @BindView(R.id.contact_add_root_linear)
    LinearLayout contactAddRootLinear;

    /**
     * The mail id from the arguments, sent as a string to editMailInfo on save.
     */
    private int id;
    private ProgressWindow progressWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_edit;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        id = getArguments().getInt("id");
        contactEdtName.setText(getArguments().getString("name"));
        contactEdtEmail.setText(getArguments().getString("email"));
        initParam();
    }

    @Override
    public void initParam() {
        contactEdtName.setFilters(new InputFilter[]{emojiFilter});
        contactEdtName.addTextChangedListener(new editTextListener());
        contactEdtEmail.addTextChangedListener(new editTextListener());
        progressWindow = new ProgressWindow(getActivity(), contactAddRootLinear);

    }

    /**
     * The checks run in order and stop at the first failure, showing one alert: empty name, then
     * empty email, then email format through AppUtil.isEmailType on the field itself.
     */
    private boolean checkInput(){
        if (AppUtil.isEmptyInput(getContactName())) {
            alert("名字不為空");
            return false;
        }

        if (AppUtil.isEmptyInput(getContactEmail())) {
            alert("Email不為空");
            return false;
        }

        if (!AppUtil.isEmailType(contactEdtEmail)) {
            alert(getString(R.string.alert_error_email));
            return false;
        }

        return true;
    }

    private void hideKeySoft() {
        KeyboardUtil.hideSoftInput(getActivity(), contactEdtName);
        KeyboardUtil.hideSoftInput(getActivity(), contactEdtEmail);
    }

    /**
     * 取得姓名輸入框的內容
     * @return mail_name
     */
    private String getContactName() {
        return contactEdtName.getText().toString();
    }

    /**
     * 取得Email輸入框的內容
     * @return mail_email
     */
    private String getContactEmail() {
        return contactEdtEmail.getText().toString();
    }

    @OnClick({R.id.back_contact, R.id.contact_btn_save_contact, R.id.contact_edt_name, R.id.contact_add_img_clear_name,
            R.id.contact_edt_email, R.id.contact_add_img_clear_email, R.id.contact_add_root_linear})
    public void onClick(View view) {
        // A transaction is begun on every click; only the back branch commits it, before hiding
        // the keyboard.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.back_contact: //未儲存就返回
                transaction.remove(ContactEditFragment.this).commit();
                hideKeySoft();
                break;
            case R.id.contact_btn_save_contact:
                hideKeySoft();
                // Only input that passes checkInput is sent. The id comes from the arguments and
                // the text is read from the fields at click time, and false is passed where the
                // delete screen passes true.
                if (checkInput()) {
                    baseCloudApi.setOnGetEditMailListener(this);
                    baseCloudApi.editMailInfo(String.valueOf(id), getContactName(), getContactEmail(), false);
                    addMemberActionRequest.sendEditMailContact();
                    progressWindow.show();
                }
                break;
            // Clicking a field focuses it and opens the keyboard, while a click on the root layout
            // closes the keyboard.
            case R.id.contact_edt_name:
                contactEdtName.requestFocus();
                KeyboardUtil.showSoftInput(getActivity(), contactEdtName);
                break;
            case R.id.contact_add_img_clear_name:
                contactEdtName.setText("");
                break;
            case R.id.contact_edt_email:
                contactEdtEmail.requestFocus();
                KeyboardUtil.showSoftInput(getActivity(), contactEdtEmail);
                break;
            case R.id.contact_add_img_clear_email:
                contactEdtEmail.setText("");
                break;
            case R.id.contact_add_root_linear:
                hideKeySoft();
                break;
        }
    }

    //名字字數限制
    private class editTextListener implements TextWatcher {
        /**
         * One watcher class serves both fields, and this method always reads the name field, so
         * typing in either field caps the name at 50 characters. For example, a paste that brings
         * the name to 53 characters cuts it to the first 50 and puts the cursor at the smaller of
         * its old end and 50.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = contactEdtName.getText();
            int length = editable.length();
            if (length > 50) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, 50);
                // setText re-enters this watcher, but the name is then 50 characters long, so the
                // cut does not repeat.
                contactEdtName.setText(newStr);
                editable = contactEdtName.getText();
                int newLength = editable.length();
                if (selEndIndex > newLength) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Each clear icon shows only while its own field has text, and both icons are updated
         * whichever field changed.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (getContactName().length() > 0) {
                contactAddImgClearName.setVisibility(View.VISIBLE);
            } else {
                contactAddImgClearName.setVisibility(View.GONE);
            }

            if (getContactEmail().length() > 0) {
                contactAddImgClearEmail.setVisibility(View.VISIBLE);
            } else {
                contactAddImgClearEmail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tests the whole inserted text. On any match in the listed ranges, which include every
     * surrogate code unit, it returns "" and drops the entire insertion; otherwise it returns
     * null, which keeps the text as typed.
     */
    InputFilter emojiFilter = new InputFilter() {
        final Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]"
                        + "|[\uD800\uDC00-\uDBFF\uDFFF\uD800-\uDFFF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find())
                return "";
            return null;
        }
    };

    //在onResume設定按返回鍵時移除此Fragment
    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that it receives key events. The listener removes the
        // fragment found under the tag "ContactEditFragment", so this screen must be added with
        // that tag, and it returns false so the back event is not consumed.
        this.getView().requestFocus();
        this.getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("ContactEditFragment")).commit();
            }
            return false;
        });
    }

    @Override
    public void getEditMailMessage(BaseMessage baseMessage, String error_msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The progress window closes on every reply. Code 10000 posts "mail_update" on the default
        // EventBus and removes this fragment, other codes alert the server's info text, and a
        // non-empty error_msg is alerted as is.
        activity.runOnUiThread(progressWindow::dismiss);
        if (error_msg.equals("")) {
            if (baseMessage.getCode() == 10000) {
                EventBus.getDefault().post("mail_update");
                getFragmentManager().beginTransaction().remove(this).commit();
            } else {
                activity.runOnUiThread(() -> alert(baseMessage.getInfo()));
            }
        } else {
            activity.runOnUiThread(() -> alert(error_msg));
        }
    }


}
