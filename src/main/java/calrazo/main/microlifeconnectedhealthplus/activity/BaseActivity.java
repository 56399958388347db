package calrazo.main.microlifeconnectedhealthplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrito.model.cloud.api.BaseCloud2GApi;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.member_action.request.AddMemberActionRequest;
import calrazo.main.microlifeconnectedhealthplus.member_action.view.IAddMemberActionView;

/**
 * Base of the app's screens. onCreate loads the fields below before the subclass calls
 * setContentView, ButterKnife.bind and its own initParam; it never calls initParam itself.
 */
public abstract class BaseActivity extends AppCompatActivity implements IAddMemberActionView {

    /**
     * The sign-in page hands its code back to this address; LoginWebActivity accepts only this
     * scheme.
     */
    public static final String REDIRECT_URI = "calrazo.main.microlifeconnectedhealth://oauth";

    /** "-1" is the local (privacy) account. */
    protected String account_id;
    protected String access_token;
    protected String redirect_uri = REDIRECT_URI;
    protected BaseCloud2GApi baseCloudApi;
    protected AddMemberActionRequest addMemberActionRequest;
    protected int userMeasuringTime, userMeasuringSPO;
    protected boolean showMeasuringTime, showMeasuringSPO;
    protected float userImpedance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account_id = AppUtil.getSharedPref(this, "CalrazoHealth").getString("account_id", "-1");
        baseCloudApi = BaseCloud2GApi.getInstance();
        addMemberActionRequest = new AddMemberActionRequest(this, this);
        refreshToken();
    }

    @Override
    protected void onDestroy() {
        // Some screens register on EventBus and never unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract void initParam();

    /** Signed in to the cloud: the SDK holds an access token. */
    protected boolean checkAccessToken() {
        return hasAccessToken();
    }

    public static boolean hasAccessToken() {
        return !TextUtils.isEmpty(BaseCloud2GApi.getInstance().access_token());
    }

    /** The cloud API is set up: the app's start gave it its client. */
    protected boolean checkAPI() {
        return !TextUtils.isEmpty(baseCloudApi.client_id());
    }

    /** Re-reads the token stored at sign-in, which the web pages are given. */
    protected void refreshToken() {
        access_token = AppUtil.getSharedPref(this, "CalrazoHealth").getString("access_token", "");
    }

    protected void goPage(Class<?> cls, boolean finishSelf) {
        goPage(cls, finishSelf, null);
    }

    /** May be called from a timer thread; the page opens on the main thread. */
    protected void goPage(Class<?> cls, boolean finishSelf, Bundle extras) {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, cls);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
            if (finishSelf) {
                finish();
            }
        });
    }

    public void goWeb(Context context, String url) {
        baseCloudApi.goWeb(context, url);
    }

    public boolean isCN() {
        return "CN".equals(Locale.getDefault().getCountry());
    }

    public boolean isTW() {
        return "TW".equals(Locale.getDefault().getCountry());
    }

    /** The lang parameter of the sign-in and account pages, e.g. "zh-TW" or "en". */
    protected String getLanguage4Web() {
        return Locale.getDefault().toLanguageTag();
    }

    protected boolean isValidMac(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }

    protected void hideSoftInput() {
        hideSoftInput(this, getCurrentFocus());
    }

    public static void hideSoftInput(Context context, View focus) {
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void alert(String msg) {
        alert(this, msg);
    }

    public static void alert(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.alert_confirm, null)
                .show();
    }

    protected void finishAnimate() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
