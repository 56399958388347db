/*
 * Start-up screen that picks the next screen from stored state. initParam reads the syncDataOk
 * flag and then takes one of three paths. It sends the system request and opens SyncActivity right
 * away when checkAPI and checkAccessToken are true and the flag is set, schedules timerTask to
 * navigate after two seconds, or opens NavigationActivity at once when checkAPI is false. The
 * token and member data callbacks save tokens, account id, email and profile, and a reply carrying
 * a new token leads to the same system request and sync.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetMemberDataListener;
import com.dalrito.model.cloud.listener.OnGetSystemListener;
import com.dalrito.model.cloud.listener.OnGetTokenListener;
import com.dalrito.model.cloud.model.Login;
import com.dalrito.model.cloud.model.SystemInfo;
import com.dalrito.model.cloud.model.Token;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import calrazo.main.microlifeconnectedhealthplus.BuildConfig;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;

public class LogoActivity extends BaseActivity implements OnGetSystemListener, OnGetTokenListener, OnGetMemberDataListener {
    private static final String TAG = LogoActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before initParam runs; being static, the value outlives this activity.
     */
    public static String PACKAGE_NAME;
    private BaseCloud2GApi baseCloudApi;

    private static final int Location_Request = 1;
    private String[] LocationPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Created in initParam and cancelled in onDestroy, so a timerTask that has not run yet cannot
     * open another screen after the activity is destroyed.
     */
    private Timer timer;
    private boolean checkSyncData = false;
    @BindView(R.id.rela_root)
    RelativeLayout relaRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_logo);
        Log.w(TAG, "onCreate(), ");
        ButterKnife.bind(this);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        initParam();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.w(TAG, "grantResults: " + Arrays.toString(grantResults) + ", permissions: " + Arrays.toString(permissions));
        // Only request code 10 is handled, and only the first result is checked: if that
        // permission is granted, timerTask runs two seconds later, while a denial schedules
        // nothing.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, " onRequestPermissionsResult(), OK");
                timer.schedule(timerTask, 2000);
            }
        }
    }

    @Override
    protected void initParam() {
        Log.w(TAG, "initParam(), ");
        checkSyncData = AppUtil.getSharedPref(LogoActivity.this, "CalrazoHealth").getBoolean("syncDataOk", false);
        timer = new Timer();
        baseCloudApi = BaseCloud2GApi.getInstance();
        baseCloudApi.setOnGetSystemListener(this);
        // Example: with checkAPI and checkAccessToken true but syncDataOk false, the timer path is
        // taken, and timerTask later opens MainActivity because its first condition needs both
        // checks to be false.
        if (checkAPI()) {
            if (checkAccessToken() && checkSyncData) {
                sendAPI();
            } else {
                timer.schedule(timerTask, 2000);
            }
        } else {
            goPage(NavigationActivity.class, true);
        }
    }

    /**
     * Runs on the Timer's background thread. NavigationActivity is chosen only when
     * checkAccessToken is false, no sync is recorded and is_privacy_mode is 0; every other
     * combination opens MainActivity.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (!checkAccessToken() && !checkSyncData) {
                if (AppUtil.getSharedPref(LogoActivity.this, "CalrazoHealth").getInt("is_privacy_mode", 0) == 0) {
                    goPage(NavigationActivity.class, true);
                } else {
                    goPage(MainActivity.class, true);
                }
            } else {
                goPage(MainActivity.class, true);
            }
        }
    };

    /**
     * Sends the system request with the client type, tablet or phone, and the app's version.
     */
    private void sendAPI() {
        sendAPI(AppUtil.isTabletDevice(this) ? "tablet" : "phone", BuildConfig.VERSION_NAME);
    }

    /**
     * The system request is sent without waiting for its reply: syncCloudData runs straight after
     * it, and getSystemMessage only logs the result.
     */
    private void sendAPI(String ClientType, String version) {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        baseCloudApi.getSystemInfo(androidId, ClientType, version);
        syncCloudData();
    }

    @Override
    public void getSystemMessage(String err, SystemInfo sysInfo) {
        Log.i(TAG, "getSystemMessage: " + err);
    }

    public void syncCloudData() {
        Bundle b = new Bundle();
        b.putString("type", "sync");
        goPage(SyncActivity.class, true, b);
    }

    /**
     * A reply with code 10000 stores both tokens and repeats the system request and sync; codes
     * 5103 and 5003 send the user to NavigationActivity; any other code, or a non-empty error
     * string, does nothing.
     */
    @Override
    public void getToken(Token token, String s) {
        if (s.equals("")) {
            if (token.getCode() == 10000) {
                AppUtil.getSharePrefEditor(LogoActivity.this, "CalrazoHealth").putString("access_token", token.getAccess_token()).commit();
                AppUtil.getSharePrefEditor(LogoActivity.this, "CalrazoHealth").putString("refresh_token", token.getRefresh_token()).commit();
                sendAPI();
            } else if (token.getCode() == 5103 || token.getCode() == 5003) {
                goPage(NavigationActivity.class, true);
            }
        }
    }

    /**
     * For code 10000 the account id and the email (saved under last_email) are written to shared
     * preferences and the profile fields to local storage for that account; no screen change
     * follows.
     */
    @Override
    public void getMemberDataResponse(Login login, String s) {
        if (s.equals("")) {
            if (login.getCode() == 10000) {
                account_id = String.valueOf(login.getAccount_id());
                AppUtil.getSharePrefEditor(LogoActivity.this, "CalrazoHealth").putString("account_id", account_id).commit();
                AppUtil.getSharePrefEditor(LogoActivity.this, "CalrazoHealth").putString("last_email", login.getData().getEmail()).commit();
                /*將個人檔案更新至本地端*/
                ProfileFactory profileFactory = new ProfileFactory(account_id);
                profileFactory.updateProfile(login.getData().getName(), login.getData().getEmail(), login.getData().getPhoto(), login.getData().getBirthday(), login.getData().getGender(), login.getData().getHeight(),
                        login.getData().getWeight(), login.getData().getUnit_type(), login.getData().getSys(), login.getData().getSys_unit(), login.getData().getDia(), login.getData().getGoal_weight(),
                        login.getData().getBody_fat(), login.getData().getSys_activity(), login.getData().getDia_activity(), login.getData().getWeight_activity(), login.getData().getBody_fat_activity(),
                        login.getData().getRegister_type(), login.getData().getThreshold(), login.getData().getConditions(), login.getData().getBmi(),
                        login.getData().getBmi_activity(), login.getData().getBp_measurement_arm(), login.getData().getCuff_size(), login.getData().getDate_format(), login.getData().getMeasuringTime(), login.getData().getMeasuringTime_activity(),
                        login.getData().getOxygen(), login.getData().getOxygen_activity(), login.getData().getResistance());
            }
        }
    }
}
