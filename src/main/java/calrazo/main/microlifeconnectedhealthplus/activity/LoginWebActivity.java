/*
 * Finishes a browser sign-in that returns through a link URI: the code in the link is exchanged
 * for tokens, then five cloud requests (blood pressure, weight, BT events, oxygen and member data)
 * are sent together. Each reply sets its own flag and record count and then calls checkCloudData,
 * which does nothing until all five flags are set, so the replies may arrive in any order. The
 * cloud counts and the local data then decide between asking the user how to sync and opening
 * SyncActivity for a full sync.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrito.ideabuslibrary.util.ScreenUtils;
import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetBPMHistoryListener;
import com.dalrito.model.cloud.listener.OnGetBTEventListListener;
import com.dalrito.model.cloud.listener.OnGetMemberDataListener;
import com.dalrito.model.cloud.listener.OnGetOxymeterHistoryListener;
import com.dalrito.model.cloud.listener.OnGetTokenListener;
import com.dalrito.model.cloud.listener.OnGetWeightHistoryListener;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BTEventList;
import com.dalrito.model.cloud.model.Login;
import com.dalrito.model.cloud.model.OxymeterHistory;
import com.dalrito.model.cloud.model.Token;
import com.dalrito.model.cloud.model.WeightHistory;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;

/**
 * Registers itself on the shared API instance as every listener it implements, so the replies to
 * all of its requests land in this class's callback methods.
 */
public class LoginWebActivity extends BaseActivity implements OnGetTokenListener, OnGetMemberDataListener,
        OnGetBPMHistoryListener, OnGetWeightHistoryListener, OnGetBTEventListListener, OnGetOxymeterHistoryListener {
    private static final String TAG = LoginWebActivity.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Each flag is set once by its own reply callback and never reset; checkCloudData acts only
     * when all five are true.
     */
    private boolean isBPMOk = false;
    private boolean isWeightOk = false;
    private boolean isBtEventOk = false;
    private boolean isOxygenOk = false;
    private boolean isProfileOk = false;

    /**
     * Record totals from each history reply, or 0 when that reply's code is not 10000; only when
     * all four are 0 may checkCloudData offer the sync dialog.
     */
    private int cc_bpm = 0;
    private int cc_weight = 0;
    private int cc_btEvent = 0;
    private int cc_spo2 = 0;
    private String cloud_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenUtils.SetFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web);
        ButterKnife.bind(this);
        Log.d(TAG, "----robin0917 onCreate");
        initParam();
    }

    @Override
    protected void initParam() {
        // Cleared before anything else; LogoActivity takes its direct sync path only while this
        // flag is true, so a login that stops here does not look like a finished sync.
        AppUtil.getSharePrefEditor(this, "CalrazoHealth").putBoolean("syncDataOk", false).commit();
        baseCloudApi = BaseCloud2GApi.getInstance();
        Uri myUri = getIntent().getData();

        if (myUri != null) {
            // Despite the variable name this holds the URI scheme; any other scheme, or an intent
            // without data, leaves the activity open with no token request.
            String host = myUri.getScheme();

            if (host.equals("calrazo.main.microlifeconnectedhealth")) {
                Log.d(TAG, "myUri:" + host);

                String code = myUri.getQueryParameter("code");
                checkToken(code);
            }
        }
    }

    /**
     * Exchanges the code using the authorization_code grant and the inherited redirect_uri,
     * registering this activity for the reply in getToken before sending. An empty code finishes
     * the activity; a null one, as when the link lacks the code parameter, ends the same way
     * because code.equals throws the NullPointerException that is caught below.
     */
    private void checkToken(String code) {
        Log.d(TAG, "checkToken");
        try {
            if (!code.equals("")) {
                baseCloudApi.setOnGetTokenListener(this);
                baseCloudApi.getToken(BaseCloud2GApi.GrantType.authorization_code, code, redirect_uri);
            } else {
                finish();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Called after every reply; local data is read through factories built for "-1", not for
     * account_id. Example: cloud counts of 0, 0, 0, 0 with three local blood pressure records show
     * the dialog and return; a cloud blood pressure count of 5 skips the dialog and starts a full
     * sync.
     */
    private void checkCloudData() {
        Log.d(TAG, "0725 isBPMOk: " + isBPMOk + ", isWeightOk:" + isWeightOk + ", isBtEventOk: " + isBtEventOk + ", isOxygenOk: " + isOxygenOk + ",  isProfileOk: " + isProfileOk);

        if (isBPMOk && isWeightOk && isBtEventOk && isOxygenOk && isProfileOk) {
            BPMFactory bpmFactory = new BPMFactory("-1");
            WeightFactory weightFactory = new WeightFactory("-1");
            BTFactory btFactory = new BTFactory("-1");
            OxygenFactory oxygenFactory = new OxygenFactory("-1");
            ProfileFactory profileFactory = new ProfileFactory("-1");


            Log.w(TAG, "0725 cc_bpm: " + cc_bpm + ", cc_weight: " + cc_weight + ", cc_btEvent: " + cc_btEvent + ", cc_spo2: " + cc_spo2 + ", cloud_name: " + cloud_name);
            if (cc_bpm == 0 && cc_weight == 0 && cc_btEvent == 0 && cc_spo2 == 0) {
                if (bpmFactory.getAllBPMData().size() > 0 || weightFactory.getAllWeight().size() > 0 || btFactory.getAllBtData().size() > 0 || oxygenFactory.getAllSPO2Data().size() > 0) {
                    // runOnUiThread puts the dialog on the UI thread whichever thread delivered
                    // the reply; both buttons share one Bundle, and each sets its own type before
                    // opening SyncActivity.
                    runOnUiThread(() -> {
                        Log.w(TAG, "checkCloudData(), 1 ");
                        Bundle b = new Bundle();
                        new MaterialDialog.Builder(this)
                                .title(R.string.alert_alert)
                                .content(getString(R.string.ask_sync))
                                .positiveText("YES")
                                .neutralText("NO")
                                .onPositive((dialog, which) -> {
                                    b.putString("type", "update");
                                    goPage(SyncActivity.class, true, b);
                                })
                                .onNeutral((dialog, which) -> {
                                    b.putString("type", "update4Profile");
                                    goPage(SyncActivity.class, true, b);
                                })
                                .show();
                    });
                    return;
                }
            }

            Log.w(TAG, "checkCloudData(), 2 ");
            // Reached when the cloud holds records or nothing is stored locally: refreshToken is
            // called, SyncActivity opens with type sync, and intents with the actions finish and
            // main_finish are broadcast.
            refreshToken();
            Bundle b = new Bundle();
            b.putString("type", "sync");
            goPage(SyncActivity.class, true, b);
            sendBroadcast(new Intent("finish"));
            sendBroadcast(new Intent("main_finish"));
        }
    }

    /**
     * After AlarmClockOperate.deleteAll, checks whether the "-1" factories hold anything. If they
     * hold nothing, the account_id records are deleted and a full sync starts. Otherwise a dialog
     * offers YES, which opens SyncActivity with type update, or NO, which deletes the "-1" blood
     * pressure, weight and BT data and the profile before a full sync.
     */
    private void clearUserData(String type) {
        new AlarmClockOperate().deleteAll();
        BPMFactory bpmFactory = new BPMFactory("-1");
        WeightFactory weightFactory = new WeightFactory("-1");
        BTFactory btFactory = new BTFactory("-1");
        OxygenFactory oxygenFactory = new OxygenFactory("-1");
        ProfileFactory profileFactory = new ProfileFactory("-1");

        //本地沒資料
        if (bpmFactory.getLastRecordBPM() == null && weightFactory.getLastRecordWeight() == null && !btFactory.btEventIsData() && oxygenFactory.getLastRecordSPO2() == null && profileFactory.getProfile() == null) {
            bpmFactory = new BPMFactory(account_id);
            weightFactory = new WeightFactory(account_id);
            btFactory = new BTFactory(account_id);
            oxygenFactory = new OxygenFactory(account_id);
            bpmFactory.deleteALLBPMDATA();
            weightFactory.deleteALLWeight();
            btFactory.deleteALLBT();
            oxygenFactory.deleteALLSPO2DATA();
            refreshToken();
            Bundle b = new Bundle();
            b.putString("type", "sync");
            goPage(SyncActivity.class, true, b);
            sendBroadcast(new Intent("finish"));
            sendBroadcast(new Intent("main_finish"));
        } else {
            // Fresh locals are needed because the lambdas may capture only effectively final
            // variables, and the factory variables are reassigned in the other branch;
            // profileFactory is never reassigned, so it is captured directly.
            BPMFactory finalBpmFactory = bpmFactory;
            WeightFactory finalWeightFactory = weightFactory;
            BTFactory finalBtFactory = btFactory;
            runOnUiThread(() -> {
                Bundle b = new Bundle();
                new MaterialDialog.Builder(this)
                        .title(R.string.alert_alert)
                        .content(getString(R.string.ask_sync))
                        .positiveText("YES")
                        .neutralText("NO")
                        .onPositive((dialog, which) -> {
                            b.putString("type", "update");
                            goPage(SyncActivity.class, true, b);
                        })
                        .onNeutral((dialog, which) -> {
                            finalBpmFactory.deleteALLBPMDATA();
                            finalWeightFactory.deleteALLWeight();
                            finalBtFactory.deleteALLBT();
                            profileFactory.deleteProfile();
                            b.putString("type", "sync");
                            goPage(SyncActivity.class, true, b);
                        })
                        .show();
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, cookies are removed and flushed, the WebView clients are
        // detached, JavaScript is disabled and the cache, disk files included, is cleared, so no
        // web session carries over to the next sign-in page.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.flush();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    /**
     * Continues only for an empty error string and code 10000; otherwise nothing further is
     * requested. Tokens are saved first, and all five listeners are registered before any request
     * is sent, so each reply has a receiver.
     */
    @Override
    public void getToken(Token token, String s) {
        if (s.equals("") && token.getCode() == 10000) {
            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("access_token", token.getAccess_token()).commit();
            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("refresh_token", token.getRefresh_token()).commit();
            baseCloudApi.setOnGetBPMHistoryListener(this);
            baseCloudApi.setOnGetWeightHistoryListener(this);
            baseCloudApi.setOnGetBTEventListListener(this);
            baseCloudApi.setOnGetOxymeterHistoryListener(this);
            baseCloudApi.setOnGetMemberDataListener(this);
            // The history requests all use modify-date timing with empty bounds and zero for the
            // last two arguments; only the total count of each reply is used.
            baseCloudApi.getBPMHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
            baseCloudApi.getWeightHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
            baseCloudApi.getBTEventListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
            baseCloudApi.getOxymeterHistory(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0);
            baseCloudApi.getMemberData();
        }
    }

    /**
     * With an empty error string the flag is set whatever the code; a non-empty one leaves isBPMOk
     * false and keeps checkCloudData from passing its gate. The weight, BT event and oxygen
     * callbacks follow the same pattern.
     */
    @Override
    public void getBPMHistoryMessage(BPMHistory bpmHistory, String s) {
        if (s.equals("")) {
            if (bpmHistory.getCode() == 10000) {
                cc_bpm = bpmHistory.getTotal_num();
                isBPMOk = true;
                checkCloudData();
            } else {
                cc_bpm = 0;
                isBPMOk = true;
                checkCloudData();
            }
        }
    }

    @Override
    public void getWeightHistoryMessage(WeightHistory weightHistory, String s) {
        if (s.equals("")) {
            if (weightHistory.getCode() == 10000) {
                cc_weight = weightHistory.getTotal_num();
                isWeightOk = true;
                checkCloudData();
            } else {
                cc_weight = 0;
                isWeightOk = true;
                checkCloudData();
            }
        }
    }

    @Override
    public void getBTEventListmessage(BTEventList btEventList, String s) {
        BTFactory btFactory = new BTFactory(account_id);
        if (s.equals("")) {
            if (btEventList.getCode() == 10000) {
                cc_btEvent = btEventList.getTotal_num();
                isBtEventOk = true;
                checkCloudData();
            } else {
                cc_btEvent = 0;
                isBtEventOk = true;
                checkCloudData();
            }
        }
    }

    @Override
    public void getOxymeterHistoryMessage(OxymeterHistory oxymeterHistory, String s) {
        if (s.equals("")) {
            if (oxymeterHistory.getCode() == 10000) {
                cc_spo2 = oxymeterHistory.getTotal_num();

                isOxygenOk = true;
                checkCloudData();
            } else {
                cc_spo2 = 0;
                isOxygenOk = true;
                checkCloudData();
            }
        }
    }

    /**
     * Unlike the history callbacks, this one sets its flag only for code 10000. On that path the
     * account id is saved and kept in the inherited account_id, the email is saved as last_login,
     * updateProfile stores the reply's profile fields for that account, and startAll is called for
     * it before the gate is checked.
     */
    @Override
    public void getMemberDataResponse(Login login, String s) {
        if (s.equals("")) {
            if (login.getCode() == 10000) {
                account_id = String.valueOf(login.getAccount_id());
                AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("account_id", account_id).commit();
                AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("last_login", login.getData().getEmail()).commit();
                ProfileFactory profileFactory = new ProfileFactory(account_id);
                profileFactory.updateProfile(login.getData().getName(), login.getData().getEmail(), login.getData().getPhoto(), login.getData().getBirthday(), login.getData().getGender(), login.getData().getHeight(),
                        login.getData().getWeight(), login.getData().getUnit_type(), login.getData().getSys(), login.getData().getSys_unit(), login.getData().getDia(), login.getData().getGoal_weight(),
                        login.getData().getBody_fat(), login.getData().getSys_activity(), login.getData().getDia_activity(), login.getData().getWeight_activity(), login.getData().getBody_fat_activity(),
                        login.getData().getRegister_type(), login.getData().getThreshold(), login.getData().getConditions(), login.getData().getBmi(),
                        login.getData().getBmi_activity(), login.getData().getBp_measurement_arm(), login.getData().getCuff_size(), login.getData().getDate_format(), login.getData().getMeasuringTime(), login.getData().getMeasuringTime_activity(),
                        login.getData().getOxygen(), login.getData().getOxygen_activity(), login.getData().getResistance());
                new AlarmClockOperate().startAll(this, account_id);
                cloud_name = login.getData().getName();

                isProfileOk = true;
                checkCloudData();
            }
        }
    }
}
