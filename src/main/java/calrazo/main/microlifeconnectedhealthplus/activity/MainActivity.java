/*
 * Runs the app's main screen. It switches four tab fragments in place, gets Bluetooth and location
 * permission, then creates one BaseProtocol and scans for blood pressure monitors, scales,
 * thermometers and oximeters. Device events arrive through the protocol's connection and data
 * callbacks, and readings are written to the local database through the factory classes. When
 * checkAccessToken holds, the readings are then sent through baseCloudApi, whose reply callbacks
 * dismiss the shared progress window and post EventBus updates; when it does not, the updates are
 * posted at once. The call order is permission check, BaseProtocolInstance, startScan,
 * onScanResult, connect, then onConnectionState, and terminal connection states call the
 * permission check again, which rescans.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetAddBPMListener;
import com.dalrito.model.cloud.listener.OnGetAddBTDataListener;
import com.dalrito.model.cloud.listener.OnGetAddDeviceListener;
import com.dalrito.model.cloud.listener.OnGetAddOxymeterListener;
import com.dalrito.model.cloud.listener.OnGetAddWeightListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.data.CurrentAndMData;
import com.dalrito.model.data.DRecord;
import com.dalrito.model.data.DeviceInfo;
import com.dalrito.model.data.EBodyMeasureData;
import com.dalrito.model.data.Oxygen;
import com.dalrito.model.data.ThermoMeasureData;
import com.dalrito.model.data.User;
import com.dalrito.model.data.VersionData;
import com.dalrito.model.protocol.BaseProtocol;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Service.ConstraintsWorker;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.LongLightUtils;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.WaveView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MainEvent;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ScanDeviceType;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ShowOxygenView;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.fragment.HistoryFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.MenuFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.ReminderFragment;
import calrazo.main.microlifeconnectedhealthplus.fragment.SettingFragment;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Device;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.Permission;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.PermissionHelper;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.alertDialog.AppRemider;
import calrazo.main.microlifeconnectedhealthplus.permissionhelper.request.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for every protocol and cloud callback used here. The fields below are
 * therefore shared state: device callbacks write them and the cloud reply callbacks that follow
 * read them.
 */
public class MainActivity extends BaseActivity implements BaseProtocol.OnConnectStateListener, BaseProtocol.OnDataResponseListener, OnGetAddBPMListener, OnGetAddWeightListener, OnGetAddBTDataListener, OnGetAddDeviceListener, OnGetAddOxymeterListener {
    /**
     * Public and static so other classes can read it. onCreate fills it from the application
     * context.
     */
    public static String PACKAGE_NAME;
    private final static String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.main_rela_root)
    RelativeLayout mainRelaRoot;
    @BindView(R.id.main_line_view)
    View mainLineView;
    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @BindView(R.id.overview_img)
    ImageView overviewImg;
    @BindView(R.id.overView_linear)
    LinearLayout overViewLinear;
    @BindView(R.id.reminder_img)
    ImageView reminderImg;
    @BindView(R.id.reminder_linear)
    LinearLayout reminderLinear;
    @BindView(R.id.history_img)
    ImageView historyImg;
    @BindView(R.id.history_linear)
    LinearLayout historyLinear;
    @BindView(R.id.setting_img)
    ImageView settingImg;
    @BindView(R.id.setting_linear)
    LinearLayout settingLinear;
    /**
     * Each tab fragment is created on its first tap and is then only shown or hidden, never
     * replaced, so it keeps its state while another tab is active.
     */
    private OverViewFragment overViewFragment;
    private MenuFragment menuFragment;
    private SettingFragment settingFragment;
    private HistoryFragment historyFragment;
    private ReminderFragment reminderFragment;

    /**
     * Tracks which tab is visible: 0 before the first tab is added, then 1 overview, 2 reminder, 3
     * history, 4 settings. hideCurrentFragment reads it to know what to hide.
     */
    private int fragmentLocation = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private MainReceive mainReceive;

    private ProgressWindow progressWindow;
    /**
     * Null until a permission check succeeds and BaseProtocolInstance runs, which is why stopScan
     * and onDestroy test it before use.
     */
    protected BaseProtocol baseProtocol;

    /**
     * Static, so both flags outlive this activity instance within the process. isScanPermission is
     * only ever set to true, never back to false.
     */
    private static Boolean isScanPermission = false;
    private static Boolean isPermissionFinish = false;
    /**
     * Request code sent with LocationPermission; onRequestPermissionsResult matches it as case 1.
     */
    private static final int Location_Request = 1;
    /**
     * Requested together on the system dialog path. isScanPermission() checks only the scan and
     * location entries, so the other entries do not decide whether scanning starts.
     */
    private final String[] LocationPermission = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * isAfib and isPad come from the monitor's version data and decide where the single arrhythmia
     * bit of a record goes; both are reset after each history read. isShowing is set while the
     * thermometer event dialog is being handled.
     */
    private boolean isShowing = false, isAfib = false, isPad = false;
    private String mac_address;
    /**
     * Index into bpmList of the record the cloud is currently receiving; getAddBPMMessage advances
     * it one step per successful reply.
     */
    private int bpm_position = 0;
    /**
     * user_id is the monitor user ID taken from BPMFactory once the monitor reports its users, and
     * every stored and uploaded reading carries it. device_model is set by a scan result and
     * cleared by addDeviceMessage.
     */
    private String user_id = "", device_model;
    /**
     * Eleven-digit ID sent to the scale. It holds all zeros unless sendUserInfoToScale derives one
     * from the profile email, and requestOfflineData sends whatever value it holds.
     */
    private String btId = "00000000000";
    private List<BPM> bpmList;

    /**
     * Device kind sent with addDeviceInfo: 1 blood pressure, 2 scale, 3 thermometer, 4 oximeter.
     * onConnectionState sets it just before calling AddDevice.
     */
    private int post_type = 1;
    private WaveView waveShowView;
    /**
     * Static so other classes can reach the oximeter sheet; showOxygenView replaces both with new
     * objects for each session.
     */
    public static BottomSheetDialog bottomSheetDialog;
    public static View bottomOxygenView;
    /**
     * measuringTime counts oximeter seconds and is stored with the saved record.
     * thermoMeasureDataTime counts the one-second waits before a queued thermometer reading is
     * offered.
     */
    private int measuringTime = 0, thermoMeasureDataTime = 0;
    /**
     * String samples for one oximeter session. newOxygenFactory gives them fresh lists, and
     * oxygenFactorySave averages and joins them.
     */
    private List<String> oxygenSPOs, oxygenPlus, oxygenPis, spoDataArray;
    private OxygenFactory oxygenFactory;
    /**
     * True while an oximeter session accepts readings. oxygenFactorySave and oximeter disconnects
     * set it false, so late readings are dropped and a second save is skipped.
     */
    private boolean isOxygenUp = true;
    private int btPosition = 0;
    /**
     * True from the moment the event dialog is about to open until the choice is handled, or until
     * the thermometer upload replies. The polling loop in onResponseUploadMeasureData waits while
     * it is set.
     */
    private boolean isUpload = false;
    /**
     * Thermometer records inserted for the current reading; onResponseUploadMeasureData replaces
     * it with a new list on each reading.
     */
    private List<BT> btList;
    /**
     * First-in, first-out queue of thermometer readings awaiting an event choice; each dialog
     * consumes index 0.
     */
    private List<ThermoMeasureData> thermoMeasureDataList;
    private Gson gson = new Gson();
    /**
     * Built once in initParam and reused. It is shown when the thermometer sends a reading but no
     * event exists to file it under.
     */
    private MaterialDialog btDialog;
    private final String MLC_PASSOWRD = "<MLC_PASSWORD>";
    /**
     * Counts onResume calls since firstProfileSet last ran; a value above 0 means the activity has
     * already resumed once since then.
     */
    public static int entryCounts = 0;
    /**
     * Scale results gathered since the last save. insertEbody stores only the newest one and then
     * clears the list.
     */
    private List<EBodyMeasureData> eBodyMeasureDatas;
    private static long checkSaveID;
    private BluetoothDevice curDevice;

    /**
     * Bound to the looper of the thread that constructs the activity. The oximeter countdown posts
     * its later ticks here, so removeCallbacksAndMessages(null) on this handler stops it.
     */
    public Handler time1S = new Handler(Looper.myLooper());
    /**
     * Offers the oldest queued thermometer reading for filing under a chosen event, then stores it
     * and either uploads it or announces it. The polling loop in onResponseUploadMeasureData posts
     * it once no choice is pending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Event names are read from the local database on each run, so events added since the
            // last reading appear in the list.
            BTFactory btFactory = new BTFactory(account_id);
            List<BTEvent> list = btFactory.getEventList();
            String[] str = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                str[i] = list.get(i).getEvent();
            }
            // With no events there is nothing to file the reading under, so only the alert appears
            // and the reading stays queued.
            if (str.length > 0) {
                // Set before the dialog opens, so any other polling loop keeps waiting until this
                // choice is made.
                isUpload = true;
                isShowing = true;

                // The queue can already be empty if an earlier run consumed the reading. In that
                // case the flag is cleared so waiting loops stop waiting.
                if (thermoMeasureDataList.size() > 0) {
                    new MaterialDialog.Builder(MainActivity.this)
                            .title(getString(R.string.alert_chose_bt_sync)).items(str).cancelable(false)
                            .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                                // commit writes synchronously, so the chosen index is saved under
                                // eventPosition before the reading is stored.
                                setEventPosition(which);
                                ThermoMeasureData thermoMeasureData = thermoMeasureDataList.get(0);
                                // Removed before storing, so the next run offers the following
                                // reading even if this one fails to upload.
                                thermoMeasureDataList.remove(0);
                                // The device year is an offset that is added to 2000 to give the
                                // four-digit year in the stored date string.
                                String date = TimeUtils.dateFormatter(thermoMeasureData.getYear() + 2000, thermoMeasureData.getMonth(), thermoMeasureData.getDay()) + " " +
                                        TimeUtils.timeFormatter(thermoMeasureData.getHour(), thermoMeasureData.getMinute());
                                NumberFormat f = NumberFormat.getInstance();
                                f.setMaximumFractionDigits(1);
                                float body_temp = thermoMeasureData.getMeasureTemperature();
                                float room_temp = thermoMeasureData.getAmbientTemperature();
                                // The record is tied to the chosen event's ID. The returned
                                // object, with its new database ID, is kept in btList and its
                                // values go with the upload.
                                BT bt = btFactory.insertBody(list.get(which).getId(), body_temp, room_temp, date);
                                btList.add(bt);
                                // Resets the wait counter for the next queued reading.
                                thermoMeasureDataTime = 0;
                                // When logged in, the reading is uploaded and getAddBTDataMessage
                                // later closes the progress window and posts BtUpdate. Otherwise
                                // the local save is announced at once.
                                if (checkAccessToken()) {
                                    progressWindow.show();
                                    baseCloudApi.setOnGetAddBTDataListener(MainActivity.this);
                                    btPosition = 0;
                                    baseCloudApi.addBtDataInfo(list.get(which).getId(), bt.getId().intValue(), bt.getBody_temp(), bt.getRoom_temp(), bt.getDate(), mac_address);
                                    addMemberActionRequest.sendAddTemperature();
                                } else {
                                    Toast.makeText(MainActivity.this, getString(R.string.alert_bt_sync_success), Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                                }
                                // Both flags are cleared as soon as the choice is handled, not
                                // when the upload replies, so a waiting loop may open the next
                                // dialog while the upload is still running.
                                isUpload = false;
                                isShowing = false;
                                // Returning true lets the dialog accept the selected item.
                                return true;
                            }).positiveText(R.string.alert_confirm).show();
                }else{
                    // Nothing is queued, so the loop that posted this run is released.
                    isUpload = false;
                }
            } else {
                // Shows the shared alert only when it is not already on screen.
                if (!btDialog.isShowing()) {
                    btDialog.show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        PACKAGE_NAME = getApplicationContext().getPackageName();
        initParam();
        // Schedules the periodic sync job on every create; the KEEP policy in startWorker leaves
        // an already scheduled job untouched.
        startWorker();

        // Not exported, so only broadcasts sent from within this app reach the receiver.
        ContextCompat.registerReceiver(this, mainReceive, new IntentFilter("main_finish"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Enqueues a unique periodic job that runs ConstraintsWorker every 15 minutes, the shortest
     * interval WorkManager allows for periodic work. KEEP leaves a job already queued under the
     * same name as it is, so repeated launches do not reset its schedule. Retries back off
     * linearly from 10000 ms.
     */
    private void startWorker(){
        // The no-argument getInstance returns the process-wide WorkManager.
        WorkManager wm = WorkManager.getInstance();

        //創建周期性WorkRequest
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(ConstraintsWorker.class, 15, TimeUnit.MINUTES)
                .addTag("TAG_SYNC_DATA")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .build();

        //啟動任務
        wm.enqueueUniquePeriodicWork("sync_data_work_name", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    /**
     * Cancels every job carrying the tag that startWorker attaches.
     */
    private void cancelWorker(){
        WorkManager.getInstance().cancelAllWorkByTag("TAG_SYNC_DATA");
    }

    /**
     * Asks for permissions only when the scan permissions are not already held; the
     * isScanPermission call in the condition also starts scanning when they are. The isCN branch
     * uses the permission helper and reports back through onSuccess. The other branch uses the
     * system dialog, which is answered in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (!isScanPermission()) {
            if(isCN()) {
                // The helper flow runs only when PermissionHelper.show returns true.
                if (PermissionHelper.show(this, 48)) {
                    PermissionHelper.with(this)
                            .permission(Permission.GROUP.BLE, Permission.GROUP.STORAGE)
                            .reminder(new AppRemider())
                            .onCallback(new Action() {
                                @Override
                                public void onSuccess() {
                                    // Checks again so that scanning starts right after the grant.
                                    isScanPermission();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).start();
                }
            }else{
                ActivityCompat.requestPermissions(MainActivity.this, LocationPermission, Location_Request);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.w(TAG, "grantResults: " + Arrays.toString(grantResults) + ", permissions: " + Arrays.toString(permissions));
        switch (requestCode) {
            case 1:
                isScanPermission();
                break;
        }
        isPermissionFinish = true;
    }

    /**
     * Returns whether scanning is allowed, and whenever it is, also creates the protocol and
     * starts a scan. onStart, Bluetooth being turned on, terminal connection states and the worker
     * broadcast all use it as the single entry point for resuming scans. Once true, the flag stays
     * true for the process.
     */
    private Boolean isScanPermission() {
        //依照SDK來確認權限
        if (Build.VERSION.SDK_INT >= 31) {
            // From API level 31, scanning needs the BLUETOOTH_SCAN runtime permission as well as
            // location; older levels need only the two location permissions.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                isScanPermission = true;
            }
        }else{
            if (ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                isScanPermission = true;
            }
        }
        Log.w(TAG, "isScanPermission: " + isScanPermission);
        // once the permissions are granted, the protocol is created and scanning starts
        if (isScanPermission) {
            BaseProtocolInstance();
            startScan();
        }
        return isScanPermission;
    }

    /**
     * Creates the protocol once and registers this activity for its connection and data callbacks.
     * Later calls do nothing, so repeated permission checks reuse the same instance.
     */
    private void BaseProtocolInstance() {
        if (baseProtocol == null) {
            baseProtocol = BaseProtocol.getInstance(this, false, true, MLC_PASSOWRD,true);
            baseProtocol.setOnConnectStateListener(this);
            baseProtocol.setOnDataResponseListener(this);
        }
    }

    @Override
    protected void initParam() {

        // One receiver handles both actions, and its onReceive tells them apart by the action
        // string.
        mainReceive = new MainReceive();
        ContextCompat.registerReceiver(this, mainReceive, new IntentFilter("main_finish"), ContextCompat.RECEIVER_NOT_EXPORTED); //合併mainFinish、ConstraintsWorker
        ContextCompat.registerReceiver(this, mainReceive, new IntentFilter("ConstraintsWorker"), ContextCompat.RECEIVER_NOT_EXPORTED);

        eBodyMeasureDatas = new ArrayList<>();
        thermoMeasureDataList = new ArrayList<>();
        bpmList = new ArrayList<>();
        checkLocationPermission();

        // Replies to device registration go to addDeviceMessage.
        baseCloudApi.setOnGetAddDeviceListener(this);

        // One progress window is shared by every upload and dismissed by each reply callback.
        progressWindow = new ProgressWindow(MainActivity.this, mainRelaRoot);

        btDialog = new MaterialDialog.Builder(this)
                .title(R.string.alert_alert)
                .content(R.string.alert_no_bt_event)
                .positiveText(R.string.alert_confirm)
                .cancelable(false)
                .build();

        //-----------FIRST PAGE-------------
        overviewImg.setSelected(true);
        // fragmentLocation is still 0 here, so hideCurrentFragment hides nothing; the overview is
        // then added as the first visible tab.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        serToolbarTitleText();
        hideCurrentFragment();
        fragmentLocation = 1;
        overViewFragment = OverViewFragment.newInstance(this);
        ft.add(R.id.main_overview_frame, overViewFragment, "OverViewFragment").commit();

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_list_black_24dp));
        // The menu fragment is added on the first tap. Later taps put the same instance back with
        // replace.
        toolbar.setNavigationOnClickListener(view -> {
            FragmentTransaction menu = getSupportFragmentManager().beginTransaction();
            if (menuFragment == null) {
                menuFragment = MenuFragment.getInstance(MainActivity.this);
                menu.add(R.id.menu_frame, menuFragment, "MenuFragment").commit();
            } else {
                menu.replace(R.id.menu_frame, menuFragment, "MenuFragment").commit();
            }
        });

        // Registers mainEvent and showOxygenView as subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    /**
     * Picks the title from the server type: the overview title for either production server and a
     * developer label for each test server. Any other value leaves the text unchanged.
     */
    private void serToolbarTitleText(){
        Log.w(TAG, "serToolbarTitleText(), severType: " + BaseCloud2GApi.severType);
        switch (BaseCloud2GApi.severType){
            case CalraZoProductSever:
            case CalraZoProductUSASever:
                toolbarTitle.setText(getString(R.string.overview_title));
                break;
            case CalraZoTestSever:
                toolbarTitle.setText(getString(R.string.Developer));
                break;
            case CalraZoTestUSASever:
                toolbarTitle.setText(getString(R.string.USADeveloper));
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        isScanPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isCreateUser = AppUtil.getSharedPref(this , "CalrazoHealth").getBoolean("FIRST_PROFILE", false);
        int cloudMode = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("is_privacy_mode", 0);

        // If no permission result arrived but a profile exists and this is not the first resume,
        // the permission step is treated as done.
        if(!isPermissionFinish && isCreateUser && entryCounts>0) {
            isPermissionFinish = true;
        }
        Log.w(TAG, " 2 onResume(), isPermissionFinish: " + isPermissionFinish + ", cloudMode: " + cloudMode +
                ", createUser: " + isCreateUser + ", entryCounts: " + entryCounts);

        // The profile check runs in two cases. First, when permissions are done, a profile exists,
        // and either its name still contains name or cloudMode is -5. Second, whenever the user is
        // logged in and a profile exists. Example: logged out, FIRST_PROFILE true, the name name1
        // and isPermissionFinish true run the check.
        if ((isPermissionFinish && (profile().getName().contains("name") || cloudMode == -5) && isCreateUser) || (checkAccessToken() && isCreateUser)){
            // Both values are reset, so the check waits for the next resume that qualifies.
            entryCounts = 0;
            isPermissionFinish = false;
            firstProfileSet();
        }

        // Incremented after the check, so the first resume after a reset sees 0.
        entryCounts++;
    }

    @Override
    protected void onStop() {
        // stopScan acts only while a blood pressure monitor is connected; onStart resumes
        // scanning.
        super.onStop();
        stopScan();
    }

    @Override
    protected void onDestroy() {
        // Disconnects every device type, then removes the receiver and EventBus registrations made
        // in onCreate and initParam.
        super.onDestroy();
        if (baseProtocol != null) {
            baseProtocol.disconnect(BaseProtocol.DeviceType.DEVICE_TYPE_ALL);
        }
        this.unregisterReceiver(mainReceive);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans for all device types when the protocol exists and supports Bluetooth; otherwise
     * nothing happens. The Scaning state is posted 1000 ms later on the main looper, so
     * subscribers receive it after the scan call.
     */
    private void startScan() {

        if (baseProtocol != null && baseProtocol.isSupportBluetooth(BaseProtocol.DeviceType.DEVICE_TYPE_ALL)) {
            baseProtocol.startScan(10, BaseProtocol.DeviceType.DEVICE_TYPE_ALL);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ScanDeviceType(BaseProtocol.ConnectState.Scaning, BaseProtocol.DeviceType.DEVICE_TYPE_ALL));
                }
            }, 1000);
        }
    }

    /**
     * Acts only when permission was granted and a blood pressure monitor is connected. It then
     * disconnects that monitor, unbinds the scale, disconnects everything and stops scanning. In
     * any other state the scan keeps running.
     */
    private void stopScan() {

        if( isScanPermission ) {
            if (baseProtocol != null && baseProtocol.isConnected(BaseProtocol.DeviceType.DEVICE_TYPE_BPM)) {
                baseProtocol.disconnectBPM();
                baseProtocol.unbindDevice(BaseProtocol.DeviceType.DEVICE_TYPE_EBODY);
                baseProtocol.disconnect(BaseProtocol.DeviceType.DEVICE_TYPE_ALL);
                baseProtocol.stopScan(BaseProtocol.DeviceType.DEVICE_TYPE_ALL);
            }
        }
    }

    /**
     * Sends the user to ProfileActivity when no usable profile data exists. The row counts serve
     * only the log. The decision uses the number of thermometer events and whether the profile
     * name appears in their string form.
     */
    private void firstProfileSet() {
        ProfileFactory profileFactory = new ProfileFactory(account_id);
        BPMFactory bpmFactory = new BPMFactory(account_id);
        BTFactory btFactory = new BTFactory(account_id);
        WeightFactory weightFactory = new WeightFactory(account_id);
        OxygenFactory oxygenFactory = new OxygenFactory(account_id);

        String text = "firstProfileSet(), ";
        int user_item = profileFactory.getProfileDao().loadAll().size();
        int bpm_item = bpmFactory.getAllBPMData().size();
        int bt_event_item = btFactory.getBtEventDao().loadAll().size();
        int eBody_item = weightFactory.getAllWeight().size();
        int spo2_item = oxygenFactory.getAllSPO2Data().size();
        // A substring test: true when the current profile name occurs anywhere in the text of the
        // event list.
        Boolean isInDb = (btFactory.getBtEventDao().loadAll().toString().contains(profile().getName()));
        Log.w(TAG,  text + "users: " + user_item + ", bpm list: " + bpm_item + ", bt event list: " + bt_event_item + ", eBody list: " + eBody_item + ", spo2 list: " + spo2_item + ", isInDB: " + isInDb);

        // When logged out, the profile page opens if there are no events or the name still
        // contains name. When logged in, it opens if there are fewer than 2 events and none
        // mentions the name. Example: logged in with 1 event whose text lacks the name opens the
        // page; with 2 events it does not.
        if((!checkAccessToken() && (bt_event_item < 1 || profile().getName().contains("name"))) || (checkAccessToken() && (bt_event_item < 2 && !isInDb))){
            goPage(ProfileActivity.class, false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MainEvent connectionState) {
        if(connectionState.getAction().equals("clear_scale")){
            baseProtocol.sendDelAllUser();
            baseProtocol.unbindDevice(BaseProtocol.DeviceType.DEVICE_TYPE_EBODY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOxygenView(ShowOxygenView connectionState){
        if(connectionState.getAction().equals("show_OxygenView")){
            if(isOxygenUp) {
                bottomSheetDialogShow();
            } else {
                measuringTime = 0;
                isOxygenUp = true;
                newOxygenFactory();
                showOxygenView();
            }
        }
    }

    /**
     * Reads the profile through a new factory on every call, so each call sees the current
     * database state.
     */
    private Profile profile() {
        return new ProfileFactory(account_id).getProfile();
    }

    /**
     * Splits the birthday on / if one is present, otherwise on -, and takes the first part as the
     * year. Age is the current year minus that year; month and day are ignored.
     */
    private int getAge(){
        String separator = profile().getBirthday().contains("/") ? "/" : "-";
        String a [] = profile().getBirthday().split(separator);
        int age = TimeUtils.getYear() - Integer.parseInt(a[0]);
        return age;
    }

    /**
     * commit writes synchronously, so the choice is on disk before anything that follows reads it.
     */
    private void setEventPosition(int position){
        AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("eventPosition", position).commit();
    }

    @OnClick({R.id.reminder_linear, R.id.history_linear, R.id.setting_linear, R.id.overView_linear, 2131230836})
    public void onClick(View v) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.overView_linear:
                reSetBottom();
                overviewImg.setSelected(true);

                serToolbarTitleText();
                hideCurrentFragment();
                fragmentLocation = 1;

                if (overViewFragment == null) {
                    overViewFragment = OverViewFragment.newInstance(this);
                    ft.add(R.id.main_overview_frame, overViewFragment, "OverViewFragment").commit();
                } else {
                    ft.show(overViewFragment).commit();
                }

                break;
            case R.id.reminder_linear:
                reSetBottom();
                reminderImg.setSelected(true);

                toolbarTitle.setText(getString(R.string.reminder_title));
                hideCurrentFragment();
                fragmentLocation = 2;

                if (reminderFragment == null) {
                    reminderFragment = ReminderFragment.newInstance();
                    ft.add(R.id.main_reminder_frame, reminderFragment, "ReminderFragment").commit();
                } else {
                    ft.show(reminderFragment).commit();
                }

                break;
            case R.id.history_linear:
                reSetBottom();
                historyImg.setSelected(true);

                toolbarTitle.setText("");
                hideCurrentFragment();
                fragmentLocation = 3;

                if (historyFragment == null) {
                    historyFragment = new HistoryFragment().newInstance(this);
                    // Added without a tag, unlike overview and reminder; hideCurrentFragment uses
                    // the stored field for this tab instead of a lookup.
                    ft.add(R.id.main_history_frame, historyFragment).commit();
                } else {
                    ft.show(historyFragment).commit();
                }

                break;
            case R.id.setting_linear:
                reSetBottom();
                settingImg.setSelected(true);

                toolbarTitle.setText(getString(R.string.setting_title));
                hideCurrentFragment();
                fragmentLocation = 4;

                if (settingFragment == null) {
                    settingFragment = SettingFragment.newInstance(this);
                    ft.add(R.id.main_setting_frame, settingFragment).commit();
                } else {
                    ft.show(settingFragment).commit();
                }

                break;
        }
    }

    /**
     * Deselects all four tab icons before a click selects one.
     */
    private void reSetBottom() {
        overviewImg.setSelected(false);
        reminderImg.setSelected(false);
        historyImg.setSelected(false);
        settingImg.setSelected(false);
    }

    /**
     * Hides the fragment at the current position in its own transaction. Tabs 1 and 2 are looked
     * up by container ID, tabs 3 and 4 use the stored fields, and position 0 hides nothing.
     * Clicking the tab already shown hides it and then shows it again in a second transaction.
     */
    private void hideCurrentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (fragmentLocation) {
            case 1:
                ft.hide(getSupportFragmentManager().findFragmentById(R.id.main_overview_frame)).commit();
                break;
            case 2:
                ft.hide(getSupportFragmentManager().findFragmentById(R.id.main_reminder_frame)).commit();
                break;
            case 3:
                ft.hide(historyFragment).commit();
                break;
            case 4:
                ft.hide(settingFragment).commit();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBtStateChanged(boolean on) {
        Logger.d(on);
        if (on) {
            //----------bluetooth has opened -> startScan-----------
            isScanPermission();
        } else {
            Toast.makeText(this, getString(R.string.alert_open_ble), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScanResult(String mac_address, String device_model, int rssi, BaseProtocol.DeviceType deviceType) {
        this.mac_address = mac_address;
        this.device_model = device_model;
        baseProtocol.stopScan(deviceType);
        Log.i(TAG, "onScanResult mac_address：" + this.mac_address);
        if (deviceType == BaseProtocol.DeviceType.DEVICE_TYPE_BPM_4G) {
            baseProtocol.bond(mac_address, BaseProtocol.DeviceType.DEVICE_TYPE_BPM);
        } else {
            baseProtocol.connect(mac_address, deviceType);
        }
    }

    @Override
    public void onScanResult(BluetoothDevice device, BaseProtocol.DeviceType deviceType) {
        this.curDevice = device;
        this.mac_address = device.getAddress();
        this.device_model = "WS200 BT";
        baseProtocol.stopScan(BaseProtocol.DeviceType.DEVICE_TYPE_EBODY);
        baseProtocol.connect(device, BaseProtocol.DeviceType.DEVICE_TYPE_EBODY);
    }

    @Override
    public void onConnectionState(BaseProtocol.ConnectState connectionState, BaseProtocol.DeviceType deviceType) {
        Log.e(TAG, "onConnectionState：" + connectionState + " DeviceType：" + deviceType);
        EventBus.getDefault().post(new ScanDeviceType(connectionState, deviceType));

        switch (connectionState) {
            //----------deviceConnected-----------
            case Connected:
                switch (deviceType) {
                    //-----------BPM-------------
                    case DEVICE_TYPE_BPM:
                        post_type = 1;
                        AddDevice("bpm");
                        break;
                    //-----------EBODY-------------
                    case DEVICE_TYPE_EBODY:
                        post_type = 2;
                        AddDevice("weight");
                        break;
                    //-----------NC-150-------------
                    case DEVICE_TYPE_THERMO:
                        post_type = 3;
                        AddDevice("bt");
                        break;
                    //-----------SPO2-------------
                    case DEVICE_TYPE_Oxygen:
                        post_type = 4;
                        AddDevice("oxygen");
                        // Starting a session resets the counter, opens readings, gives fresh lists
                        // and builds the sheet, in that order, because the sheet's countdown reads
                        // measuringTime.
                        measuringTime = 0;
                        isOxygenUp = true;
                        newOxygenFactory();
                        showOxygenView();
                        break;
                }
                break;
            // There is no break here, so after saving the scale result this falls into the same
            // cleanup and rescan as a disconnect.
            case ScaleSleep:
                insertEbody();
            case ConnectTimeout:
            case ScanFinish:
            case Disconnect:
                // Ending an oximeter connection closes the session without saving: readings stop
                // being taken, the countdown ticks are removed and the sheet closes.
                if (deviceType == BaseProtocol.DeviceType.DEVICE_TYPE_Oxygen) {
                    isOxygenUp = false;
                    time1S.removeCallbacksAndMessages(null);
                    bottomSheetDialogDismiss();
                }
                if (deviceType == BaseProtocol.DeviceType.DEVICE_TYPE_THERMO) {
                    // The thermometer is also disconnected explicitly before the rescan.
                    baseProtocol.disconnect(BaseProtocol.DeviceType.DEVICE_TYPE_THERMO);
                }
                // Every terminal state restarts scanning when permission is held.
                isScanPermission();
                break;
            case ScaleWake:
                    // The user info must be sent first, because requestOfflineData sends the btId
                    // that sendUserInfoToScale sets.
                    sendUserInfoToScale();
                    requestOfflineData();
                break;
            case BONDNONE:
                // Bonding failed. The user is told to check Bluetooth, and no rescan is started
                // here.
                Toast.makeText(this, getString(R.string.checkTheBluetooth), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private void nc150ErrorShow(int flagErr) {
        // A cancelable alert whose single OK button only closes it.
        new AlertDialog.Builder(this).setTitle("")
                .setMessage(R.string.alert_no_time_error)
                .setCancelable(true)
                .setNegativeButton(R.string.OK, null)
                .create()
                .show();
    }

    /**
     * Starts the oximeter session state: a new factory and empty sample lists that replace those
     * of any earlier session.
     */
    public void newOxygenFactory() {
        oxygenFactory = new OxygenFactory(account_id);
        oxygenSPOs = new ArrayList<>();
        oxygenPlus = new ArrayList<>();
        oxygenPis = new ArrayList<>();
        spoDataArray = new ArrayList<>();
    }

    /**
     * Sends the profile to the scale and keeps the ID that the protocol returns in btId.
     */
    public void sendUserInfoToScale() {
        String name = profile().getName();
        Integer age = getAge();
        Integer sex = Integer.valueOf(profile().getGender());
        float weight = profile().getWeight();
        Integer height = profile().getHeight();

        // When logged in with an email, the ID is the first 11 characters of the email's MD5 hex,
        // with a to f turned into 0 to 5 so the ID is all digits. Example: 3fa90c1b2de becomes
        // 35090211234.
        if(!profile().getEmail().isEmpty() && checkAccessToken()) {
            btId = AppUtil.md5(profile().getEmail()).substring(0, 11);
            btId = btId.replace("a","0").replace("b","1").replace("c","2").replace("d","3").replace("e","4").replace("f","5");
        } else {
            // Logged out or no email: the fixed all-zero ID.
            btId = "00000000000";
        }
        // The last impedance the app saved, or 244.0 when none was saved.
        userImpedance = AppUtil.getSharedPref(this, "CalrazoHealth").getFloat("userImpedance", 244.0f);
        btId = baseProtocol.sendUserInfoToScale(name, btId, age, sex, weight, height, userImpedance, 0);

    }

    public void requestOfflineData(){
        // Asks the scale for the stored readings of the btId that sendUserInfoToScale last set.
        baseProtocol.requestOfflineData(btId);
    }

    @Override
    public void onResponseReadHistory(DRecord dRecord) {
        Logger.d(dRecord.toString());

        BPMFactory bpmFactory = new BPMFactory(account_id);
        int afibCount = AppUtil.getSharedPref(this,"CalrazoHealth").getInt("afib_count", 0);
        List<CurrentAndMData> result = new ArrayList<>();
        if (dRecord.getMData() != null) {
            int dataCountYear = 0;
            for (int i = 0; i < dRecord.getMData().size(); i++) {
                // Records with a month of 0 or less are skipped. Kept records are appended in
                // device order, because the insert index always equals the list size.
                int checkDataYear = dRecord.getMData().get(i).getMonth();
                if (checkDataYear > 0) {
                    result.add(dataCountYear, dRecord.getMData().get(i));
                    dataCountYear++;
                }
            }
            // With no stored readings every record is inserted. Otherwise a record is inserted
            // only if no stored reading matches it on user, values, flags, cuff state, day and time.
            if (bpmFactory.getAllBPMData().size() == 0) {
                for (int count = 0; count < result.size(); count++) {
                    String date = TimeUtils.dateFormatter(result.get(count).getYear(), result.get(count).getMonth(), result.get(count).getDay()) + " " +
                            TimeUtils.timeFormatter(result.get(count).getHour(), result.get(count).getMinute());
                    boolean is_for_3g = result.get(count).getIsFor3G();

                    int man = result.get(count).getMAM();
                    int afib=0, pad = 0;


                    // A record flagged for 3G carries a single arrhythmia bit. It counts as afib
                    // only when the monitor has the afib option without the IHB option, and as pad
                    // otherwise. Other records carry both bits separately.
                    if(is_for_3g){
                        if(isAfib && !isPad) {
                            afib = result.get(count).isArr() ? 1 : 0;
                        } else {
                            pad = result.get(count).isArr() ? 1 : 0;
                        }
                    } else {
                        afib = result.get(count).getAFIb() ? 1 : 0;
                        pad = result.get(count).getIHB() ? 1 : 0;
                    }

                    int cuffokr = result.get(count).getCuffokr();

                    // Each afib record increments afib_count and sets afib_lastDate, committed one
                    // record at a time.
                    if(afib==1){
                        afibCount += 1;
                        AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("afib_count", afibCount).commit();
                        AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("afib_lastDate", date).commit();
                    }

                    // The row is loaded back by its new ID, so bpmList holds database objects with
                    // IDs for the upload.
                    long id = bpmFactory.insertBPM(user_id, result.get(count).getSystole(), result.get(count).getDia(), result.get(count).getHr(),
                            date, afib, pad, man, cuffokr);

                    bpmList.add(count, bpmFactory.getBpmDao().load(id));
                }
            } else {
                Logger.d(bpmFactory.getAllBPMData().size() + ", " + result.size());
                // Stored rows are fetched once before the loop, so a record inserted in this loop
                // is not compared against later records of the same batch.
                List<BPM> bpm_data_list = bpmFactory.getAllBPMData();
                int addBpmCount = 0;
                for (int count = 0; count < result.size(); count++) {
                    String date = TimeUtils.dateFormatter(result.get(count).getYear(), result.get(count).getMonth(), result.get(count).getDay()) + " " +
                            TimeUtils.timeFormatter(result.get(count).getHour(), result.get(count).getMinute());
                    boolean is_for_3g = result.get(count).getIsFor3G();

                    int man = result.get(count).getMAM();
                    int afib=0, pad = 0;


                    if(is_for_3g){
                        if(isAfib && !isPad) {
                            afib = result.get(count).isArr() ? 1 : 0;
                        } else {
                            pad = result.get(count).isArr() ? 1 : 0;
                        }
                    } else {
                        afib = result.get(count).getAFIb() ? 1 : 0;
                        pad = result.get(count).getIHB() ? 1 : 0;
                    }

                    int cuffokr = result.get(count).getCuffokr();

                    boolean isNew = true;
                    Boolean user = false, sys = false ,dia = false, pul = false , isafib = false , ispad = false, isDate =false, userCuffokr = false;
                    // Every stored row is checked. A full match on user, systolic, diastolic,
                    // pulse, afib, pad, cuff value and date marks the record as already stored.
                    // Dates are compared after TimeUtils.secSplit on both sides.
                    for (int i = 0; i < bpm_data_list.size(); i++) {
                        user = bpm_data_list.get(i).getUserNumber().equals(user_id);
                        sys = bpm_data_list.get(i).getSys() == result.get(count).getSystole();
                        dia = bpm_data_list.get(i).getDia() == result.get(count).getDia();
                        pul = bpm_data_list.get(i).getPul() == result.get(count).getHr();
                        isafib = bpm_data_list.get(i).getAfib() == afib;
                        ispad = bpm_data_list.get(i).getPad() == pad;
                        userCuffokr = bpm_data_list.get(i).getCuffokr() == cuffokr;
                        isDate = TimeUtils.secSplit(bpm_data_list.get(i).getDate()).equals(TimeUtils.secSplit(date));
                        if (user && sys && dia && pul && isafib && ispad && isDate && userCuffokr) {
                            isNew = false;
                        }
                    }

                    if (isNew) {
                        if (afib == 1) {
                            afibCount += 1;
                            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("afib_count", afibCount).commit();
                            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("afib_lastDate", date).commit();
                        }
                        long id = bpmFactory.insertBPM(user_id, result.get(count).getSystole(), result.get(count).getDia(), result.get(count).getHr(),
                                date, afib, pad, man, cuffokr);
                        // New rows are appended in order through addBpmCount, which counts only
                        // inserted records.
                        bpmList.add(addBpmCount, bpmFactory.getBpmDao().load(id));
                        addBpmCount++;
                    }
                }
            }
            Logger.d(TAG + ", bpmList size: " + bpmList.size());
            // When logged in, only the first record is sent here and getAddBPMMessage sends the
            // rest, one per reply. When logged out, one BpmUpdate and one toast cover the whole
            // batch.
            if (bpmList.size() > 0) {
                if (checkAccessToken()) {
                    bpm_position = 0;
                    baseCloudApi.setOnGetAddBPMListener(this);
                    progressWindow.show();
                    Log.d(TAG, "AFIB:" + bpmList.get(0).getAfib());
                    baseCloudApi.addBPMInfo(user_id, bpmList.get(0).getId(), bpmList.get(0).getSys(), bpmList.get(0).getDia(), bpmList.get(0).getPul(), bpmList.get(0).getAfib(), bpmList.get(0).getPad(), bpmList.get(0).getMan(), bpmList.get(0).getCuffokr(),
                            bpmList.get(0).getDate(), mac_address);
                    addMemberActionRequest.sendAddBloodPresure();
                } else {
                    EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                    Toast.makeText(this, getString(R.string.alert_bpm_sync_success), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The options are cleared, so the next monitor must report its own version data before its
        // flags are split.
        isPad = false;
        isAfib = false;
        // With isDeleteBPMData set, the device history is cleared and onResponseClearHistory
        // disconnects; otherwise the monitor is disconnected now.
        boolean isDeleteBPMData = AppUtil.getSharedPref(this, "CalrazoHealth").getBoolean("isDeleteBPMData",false);
        Logger.d("isDeleteBPMData = "+isDeleteBPMData);
        if(isDeleteBPMData) {
            baseProtocol.clearAllHistorys();
        } else {
            baseProtocol.disconnectBPM();
        }
    }

    @Override
    public void onResponseClearHistory(boolean isSuccess) {
        Logger.d("清除成功 : " + isSuccess);
        if(isSuccess) {
            baseProtocol.disconnectBPM();
        }
    }

    @Override
    public void onResponseReadUserAndVersionData(User user, VersionData versionData) {
        Logger.d(user.toString());
        Logger.d(versionData.toString());

        // Saved for onResponseReadHistory, which uses them to split the single arrhythmia bit.
        isAfib = versionData.isOptionAfib();
        isPad = versionData.isOptionIHB();

        BPMFactory bpmFactory = new BPMFactory(account_id);

        if(user.getID().contains("1001") || user.getID().contains("1002")) {
            new MaterialDialog.Builder(this)
                    .content(R.string.alert_bpm, user.getNO(), user.getNO())
                    .positiveText(R.string.alert_confirm)
                    .neutralText(R.string.reminder_cancel)
                    .onPositive((dialog, which) -> {
                        user_id = bpmFactory.getUserID();
                        // A successful write continues in onResponseWriteUser, which reads the
                        // history.
                        baseProtocol.writeUserData(user_id, getAge());
                    })
                    .show();
        } else {
            user_id = bpmFactory.getUserID();
            // A substring test: the device ID only has to contain user_id.
            if (user.getID().contains(user_id)) {
                Logger.d("如果userID，配對成功，血壓機使用者ID : " + user_id);
                baseProtocol.readHistorysOrCurrDataAndSyncTiming();
            }else{
                Logger.d("如果userID，配對不成功，血壓機使用者ID : " + user_id);
                new MaterialDialog.Builder(this)
                        .content(R.string.alert_bpm_error_id)
                        .onPositive((dialog, which) -> {
                            new MaterialDialog.Builder(this)
                                    .content(R.string.alert_overwritten_data_message)
                                    .positiveText(R.string.alert_confirm)
                                    .onPositive((dialog2, which2) -> {
                                        baseProtocol.writeUserData(user_id, getAge());
                                    })
                                    .neutralText(R.string.reminder_cancel)
                                    .onNeutral((dialog2, which2) -> baseProtocol.disconnectBPM())
                                    .show();
                        })
                        .positiveText(R.string.alert_confirm).show();

            }
        }
    }

    @Override
    public void onResponseWriteUser(boolean isSuccess) {
        Logger.d("血壓機使用者ID : " + user_id + " isSuccess:" + isSuccess);
        if(isSuccess) {
            baseProtocol.readHistorysOrCurrDataAndSyncTiming();
        }
    }

    @Override
    public void onUserInfoUpdateSuccess() {
        Log.i(TAG, "體重:onUserInfoUpdateSuccess ");
    }

    @Override
    public void onDeleteAllUsersSuccess() {
        Log.i(TAG, "體重:onDeleteAllUsersSuccess ");
    }

    @Override
    public void onResponseMeasureResult2(EBodyMeasureData data, float userImpedance) {
        this.userImpedance = userImpedance;
        ProfileFactory profileFactory = new ProfileFactory(account_id);
        profileFactory.updateResistance((int) this.userImpedance);
        data.setHeight(profile().getHeight());
        Log.i(TAG, "體重: " + data.toString() + " userImpedance: " + this.userImpedance);
        eBodyMeasureDatas.add(data);
    }

    /**
     * Stores the newest queued scale result on the UI thread, then uploads it or announces it.
     * Each value keeps one decimal by truncation, (int)(x * 10) / 10; for example, 65.37 becomes
     * 653.7, then 653, then 65.3. Zero or negative values become 0.
     */
    private void insertEbody(){

        // Nothing is saved when the scale slept without sending a result.
        if(eBodyMeasureDatas.size() == 0)return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{

                    // Only the last result is used, and its date string includes seconds.
                    String date = TimeUtils.dateFormatter(eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getYear(),
                            eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getMonth(),
                            eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getDay()) + " " +
                            TimeUtils.timeFormatter(eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getHour(),
                                    eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getMinute(),
                                    eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getSecond());
                    NumberFormat f = NumberFormat.getInstance();
                    f.setMaximumFractionDigits(1); // 小数点位数
                    Log.d(TAG, "eBody2 date:" + date);

                    WeightFactory weightFactory = new WeightFactory(account_id);
                    if (eBodyMeasureDatas.size() > 0) {
                        // A result with a weight of 0 or less is not saved and stays in the list.
                        if (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getWeight() > 0) {
                            float weight = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getWeight() * 10) / 10.0f;
                            if (weight <= 0) weight = 0.0f;
                            float bmi = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getBMI() * 10) / 10.0f;
                            if (bmi <= 0) bmi = 0.0f;
                            float body_fat = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getFat() * 10) / 10.0f;
                            if (body_fat <= 0) body_fat = 0.0f;
                            float water = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getWater() * 10) / 10.0f;
                            if (water <= 0) water = 0.0f;
                            float muscle = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getBone() * 10) / 10.0f;
                            if (muscle <= 0) muscle = 0.0f;
                            float bone = (int) (eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getMuscle() * 10) / 10.0f;
                            if (bone <= 0) bone = 0.0f;
                            float kcal = eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getKcal();
                            if (kcal <= 0) kcal = 0.0f;
                            float organ = eBodyMeasureDatas.get(eBodyMeasureDatas.size()-1).getVisceraFat();
                            if (organ <= 0) organ = 0.0f;

                            long id = weightFactory.insertWeight(weight, bmi, date, body_fat, water, muscle, bone, kcal, organ);
                            Weight mWeight = weightFactory.getWeightDao().load(id);
                            // Cleared after the insert, which drops any earlier results from the
                            // same session as well.
                            eBodyMeasureDatas.clear();
                            Log.d(TAG, "eBody2 mac_address:" + mac_address + " id：" + id);

                            // When logged in, the stored row is uploaded and getAddWeightMessage
                            // later closes the progress window and posts WeightUpdate.
                            if (checkAccessToken()) {
                                baseCloudApi.setOnGetAddWeightListener(MainActivity.this);
                                baseCloudApi.addWeightInfo((int) id,
                                        mWeight.getWeight(),
                                        mWeight.getBmi(),
                                        mWeight.getBody_fat(),
                                        mWeight.getWater(),
                                        mWeight.getSkeleton(),
                                        mWeight.getMuscle(),
                                        mWeight.getBmr(),
                                        mWeight.getOrgan_fat(),
                                        mWeight.getDate(), mac_address);
                                addMemberActionRequest.sendAddWeight();
                                progressWindow.show();
                            } else {
                                EventBus.getDefault().post(new WeightUpdate("weight_update"));
                                Toast.makeText(MainActivity.this, getString(R.string.alert_weight_sync_success), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }catch (ArrayIndexOutOfBoundsException e){
                    // An index error from the list is printed, and the save is skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponseReadDeviceInfo(DeviceInfo deviceInfo) {

    }

    @Override
    public void onResponseReadDeviceTime(DeviceInfo deviceInfo) {

    }

    @Override
    public void onResponseWriteDeviceTime(boolean isSuccess) {

    }

    @Override
    public void onResponseDeviceInfo(String sn, int userNum, float battery) {
        Logger.d("macAddress："+ sn+" workMode："+ userNum +" batteryVoltage："+ battery);
    }

    @Override
    public void onResponseUploadMeasureData(ThermoMeasureData thermoMeasureData) {
        btList = new ArrayList<>();
        Logger.d("robin0612 onResponseUploadMeasureData:" + thermoMeasureData.toString());
        if (thermoMeasureData.getMode() == 0) {
            // A reading with month 15, month 63 or any error flag is rejected: an alert is shown
            // and nothing is queued.
            if (thermoMeasureData.getMonth() == 15 || thermoMeasureData.getMonth() == 63 || thermoMeasureData.getFlagErr() != 0) {
                nc150ErrorShow(thermoMeasureData.getFlagErr());
                return;
            }
            thermoMeasureDataList.add(thermoMeasureData);
        }

        if (thermoMeasureDataList.size() >= 1) {
            thermoMeasureDataTime = 0;

            // A new Handler binds to the current thread's looper. While isUpload is set, the loop
            // checks again every 1000 ms and counts the tries in thermoMeasureDataTime; once it is
            // clear, the loop posts runnable.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    thermoMeasureDataTime++;
                    Log.i(TAG, "robin0612 run: " + thermoMeasureDataTime);
                    if (isUpload) {
                        new Handler().postDelayed(this, 1000);
                    } else {
                        new Handler().post(runnable);
                        new Handler().removeCallbacks(this);
                    }
                }
            });
        }
    }

    @Override
    public void onResponseReadLastData(CurrentAndMData currentAndMData, int annual, int monthly, int bpmNumber, boolean isArr) {

    }

    @Override
    public void onResponseClearLastData(boolean isSuccess) {

    }

    @Override
    public void onResponseReadOxygenData(Oxygen oxygen) {
        if (isOxygenUp){
            TextView txt_spo = bottomOxygenView.findViewById(R.id.txt_spo);
            if (oxygen.SPO != null) {
                float spo = Float.parseFloat(oxygen.SPO);
                // Oxygen saturation is kept only from 35 to 100 inclusive.
                if (spo >= 35 && spo <= 100) {
                    txt_spo.setText(AppUtil.numberFormat1(spo));
                    oxygenSPOs.add(oxygen.SPO);
                }
            }
            TextView spo2_plus_txt = bottomOxygenView.findViewById(R.id.overview_spo2_plus_txt);
            if (oxygen.Plus != null) {
                float plus = Float.parseFloat(oxygen.Plus);
                // Pulse is kept only from 25 to 250 inclusive.
                if (plus >= 25 && plus <= 250) {
                    spo2_plus_txt.setText(AppUtil.numberFormat1(plus));
                    oxygenPlus.add(oxygen.Plus);
                }
            }
            TextView pi_txt = bottomOxygenView.findViewById(R.id.overview_spo2_pi_txt);
            if (oxygen.Pi != null) {
                // PI is shown as the raw value times 10 / 100, that is, divided by 10, so a raw 25
                // shows as 2.5. The raw string is stored, and oxygenFactorySave applies the same
                // scale to the average.
                float pi = Float.parseFloat(oxygen.Pi) * 10 / 100;
                if (pi > 0) {
                    pi_txt.setText(String.valueOf(pi));
                    oxygenPis.add(oxygen.Pi);
                }
            }
            if (oxygen.spoDataArray != null) {
                for (int oxygenNumber : oxygen.spoDataArray) {
                    float index = Float.parseFloat(String.valueOf(oxygenNumber));
                    // Samples of 0 or less are recorded as 0 but still drawn as received.
                    spoDataArray.add(index>0 ? String.valueOf(oxygenNumber) : "0");
                    showWaveData(index);
                }
            }
        }

    }

    public void showWaveData(float index) {
        // Draws on the UI thread through runOnUiThread.
        runOnUiThread(() -> {
            waveShowView.showLine(index);
        });
    }

    public void showOxygenView() {
        // Builds a fresh sheet for the session. When showMeasuringTime is set, it also runs a
        // countdown of userMeasuringTime seconds, which is 30 unless changed in preferences. The
        // save button and the end of the countdown both dismiss the sheet and call
        // oxygenFactorySave.
        showMeasuringTime = AppUtil.getSharedPref(this, "CalrazoHealth").getBoolean("showMeasuringTime", true);
        userMeasuringTime = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("userMeasuringTime", 30);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomOxygenView = LayoutInflater.from(this).inflate(R.layout.bottom_oxygen_view, null);
        bottomSheetDialog.setContentView(bottomOxygenView);
        ((ViewGroup) (bottomOxygenView.getParent())).setBackgroundResource(android.R.color.transparent);
        // The wave view is taken from the new sheet, so showWaveData draws on the current session.
        waveShowView = bottomOxygenView.findViewById(R.id.wave_view);
        Button btn_save = bottomOxygenView.findViewById(R.id.save_btn);
        // Saving by hand ends the session before the countdown does, and oxygenFactorySave then
        // removes the pending tick.
        btn_save.setOnClickListener(btnView -> {
            bottomSheetDialogDismiss();
            oxygenFactorySave();
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialogShow();
        }
        TextView time_Labed = bottomOxygenView.findViewById(R.id.time_Labed);
        // Both labels start at the full duration, or at 00 s when no countdown runs.
        time_Labed.setText(showMeasuringTime ? userMeasuringTime + " s" : "00 s");
        TextView time_Text = bottomOxygenView.findViewById(R.id.time_Text);
        time_Text.setText(showMeasuringTime ? userMeasuringTime + " s" : "00 s");
        ProgressBar mTaskScoreBar = bottomOxygenView.findViewById(R.id.mTaskScoreBar);
        mTaskScoreBar.setProgress(0);
        if (showMeasuringTime) {
            // The first tick runs on a new Handler, and later ticks are posted on time1S. That
            // lets oxygenFactorySave stop the countdown with
            // time1S.removeCallbacksAndMessages(null), as a disconnect does.
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    time_Text.setText(measuringTime + " s");
                    // Progress is elapsed time over total time: 15 of 30 seconds gives 0.5, shown
                    // as 50.
                    float co = (float) measuringTime / userMeasuringTime;
                    float mSportScore = (float) (co * 100);
                    mTaskScoreBar.setProgress((int) mSportScore);
                    // Each tick reposts and then increments measuringTime, so the tick that sees
                    // the full count, such as 30, is the one that saves.
                    if (measuringTime == userMeasuringTime) {
                        bottomSheetDialogDismiss();
                        oxygenFactorySave();
                    } else {
                        time1S.postDelayed(this, 1000);
                        measuringTime++;
                    }
                }
            });
        }
    }

    /**
     * Shows the sheet once and keeps the screen on with a wake lock for the measurement;
     * bottomSheetDialogDismiss releases the lock.
     */
    public void bottomSheetDialogShow() {
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
        LongLightUtils.keepScreenLongLight(MainActivity.this);
        LongLightUtils.openWakeLock(MainActivity.this);
    }

    /**
     * Dismisses the sheet only if it is showing, but always releases the wake lock.
     */
    public void bottomSheetDialogDismiss() {
        if (bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        LongLightUtils.closeWakeLock(MainActivity.this);
    }

    /**
     * Saves an oximeter session at most once, because the isOxygenUp check skips later calls. It
     * stops the countdown, averages the samples and joins each list into a comma string. It then
     * inserts the record with the elapsed seconds and the current time, and uploads or announces
     * it. Example: SPO samples 97 and 98 give an average of 97.5 and the string 97,98.
     */
    public void oxygenFactorySave() {
        if (isOxygenUp) {
            time1S.removeCallbacksAndMessages(null);
            float avgSpo = average(oxygenSPOs);
            float avgPlus = average(oxygenPlus);
            // Uses the same divide-by-10 scale as the live PI display.
            float avgPi = average(oxygenPis) * 10 / 100;
            String spo = stringByTrimmingCharacters(oxygenSPOs);
            String plus = stringByTrimmingCharacters(oxygenPlus);
            String pi = stringByTrimmingCharacters(oxygenPis);
            String spoData = stringByTrimmingCharacters(spoDataArray);
            long id = oxygenFactory.insertSPO2(spo, plus, pi, avgSpo, avgPlus, avgPi, measuringTime, TimeUtils.getCurrentTimeToSendMemberAction());
            SPO2 mSPO2 = oxygenFactory.getSPO2Dao().load(id);
            if (checkAccessToken()) {
                baseCloudApi.setOnGetAddOxymeterDataListener(this);
                progressWindow.show();
                baseCloudApi.addOxymeterInfo(mSPO2.getId(),
                        mSPO2.getAvgSpo(),
                        mSPO2.getAvgPlus(),
                        mSPO2.getAvgPi(),
                        mSPO2.getSpo(),
                        mSPO2.getPlus(),
                        mSPO2.getPi(),
                        spoData,
                        mSPO2.getMeasuringTime(),
                        mSPO2.getDate(), mac_address);
            } else {
                Toast.makeText(this, getString(R.string.alert_bt_sync_success), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
            }
            // Closing the session makes later readings and saves do nothing until a new session
            // starts.
            isOxygenUp = false;
        }
    }

    /**
     * Turns a list into a comma-separated string by removing brackets and spaces from
     * List.toString: [97, 98] becomes 97,98, and an empty list becomes an empty string. Spaces
     * inside items are removed too.
     */
    public String stringByTrimmingCharacters(List<String> list) {
        String text = list.toString();
        text = text.replace("[", "");
        text = text.replace(" ", "");
        text = text.replace("]", "");
        Log.i(TAG, "stringByTrimmingCharacters： " + text + " list： " + list.toString());
        return text;
    }

    @Override
    public void getAddOxymeterMessage(BaseMessage message, String result) {
        // An empty result means the request completed. Only code 10000 notifies listeners; any
        // other reply just closes the progress window.
        if (result.equals("") && message.getCode() == 10000) {
            runOnUiThread(() -> {
                EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
                progressWindow.dismiss();
            });
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
            });
        }
    }

    /**
     * Returns the mean of the parsed values; an empty list gives 0 without dividing. Every entry
     * must parse as a float.
     */
    float average(List<String> req) {
        float mathAverage = 0;
        for (String report : req) {
            mathAverage += Float.valueOf(report);
        }
        if (req.size() > 0) {
            mathAverage = mathAverage / req.size();
        }
        Log.i(TAG, "average： " + mathAverage + " list： " + req.toString());
        return mathAverage;


    }

    @Override
    public void getAddBPMMessage(BaseMessage message, String result) {
        if (result.equals("") && message.getCode() == 10000) {
            // Code 10000 moves on to the next record. The list is cleared and listeners notified
            // only after the last one. Any other reply ends the upload.
            if (bpmList.size() > 0 && bpm_position < (bpmList.size() - 1)) {
                bpm_position++;
                baseCloudApi.addBPMInfo(user_id, bpmList.get(bpm_position).getId(), bpmList.get(bpm_position).getSys(), bpmList.get(bpm_position).getDia(), bpmList.get(bpm_position).getPul(), bpmList.get(bpm_position).getAfib(), bpmList.get(bpm_position).getPad(),
                        bpmList.get(bpm_position).getMan(), bpmList.get(bpm_position).getCuffokr(), bpmList.get(bpm_position).getDate(), mac_address);
                addMemberActionRequest.sendAddBloodPresure();
            } else {
                // After the last record is accepted, the batch is cleared so the next history read
                // starts with an empty list, and BpmUpdate is posted once.
                runOnUiThread(() -> {
                    bpmList.clear();
                    EventBus.getDefault().post(new BpmUpdate("bpm_add"));
                    progressWindow.dismiss();
                });
            }
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
            });
        }
    }

    @Override
    public void getAddWeightMessage(BaseMessage message, String result) {
        if (result.equals("") && message.getCode() == 10000) {
            runOnUiThread(() -> {
                EventBus.getDefault().post(new WeightUpdate("weight_update"));
                runOnUiThread(() -> progressWindow.dismiss());
            });
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
            });
        }
    }

    @Override
    public void getAddBTDataMessage(BaseMessage message, String result) {
        isUpload = false;
        if (result.equals("") && message.getCode() == 10000) {
            EventBus.getDefault().post(new BtUpdate("bt_update"));
            runOnUiThread(() -> {
                progressWindow.dismiss();
            });
        } else {
            runOnUiThread(() -> {
                progressWindow.dismiss();
            });
        }
    }

    @Override
    public void addDeviceMessage(BaseMessage message, String result) {
        runOnUiThread(() -> {
            progressWindow.dismiss();
            // Clearing the model makes AddDevice a no-op until the next scan result fills it again.
            // The address stays, as the uploads that follow send it.
            device_model = "";
        });
    }

    /**
     * Registered for main_finish and ConstraintsWorker. A receiver registered in code runs
     * onReceive on the main thread by default, so Looper.myLooper here gives the main looper.
     */
    public class MainReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("main_finish")) {
                // Any part of the app can close this screen by sending main_finish.
                finish();
            }
            if(intent.getAction().equals("ConstraintsWorker")){
                // The periodic worker's broadcast rescans when permission is held, as onStart does.
                // The posted task stops the scan as onStop does, 3 * 60 * 1000 = 180000 ms later.
                isScanPermission();
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"ConstraintsWorker:OnStop");
                        stopScan();
                    }
                },3 * 60 * 1000);

            }
        }
    }

    /**
     * Saves a newly seen device to the device_lists preference as JSON, matching addresses without
     * regard to case. When logged in, it registers the device with the cloud, whether or not it
     * was new.
     */
    public void AddDevice(String type) {
        String device_lists = AppUtil.getSharedPref(this, "CalrazoHealth").getString("device_lists", "[]");
        Type deviceType = new TypeToken<List<Device>>() {
        }.getType();
        // The stored JSON defaults to an empty array, so a first run parses to an empty list.
        List<Device> list_devices = gson.fromJson(device_lists, deviceType);
        Log.d(TAG, "Device to JSON:" + gson.toJson(list_devices));
        // This returns before any saving if the scan left no usable address or model.
        // addDeviceMessage clears the model, so a second call without a new scan result stores nothing.
        if(mac_address.length() == 0 || device_model.length() ==0 || !isValidMac(mac_address))return;
        // The address is kept in upper case, and later uploads send that form; lowercase hex
        // letters become uppercase.
        mac_address = mac_address.toUpperCase();
        Boolean isNew = true;
        for (Device device : list_devices) {
            if (device.getDeviceMacAddress().toUpperCase().equals(mac_address)) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            // The four trailing fields start as the string 0.
            list_devices.add(new Device(type, device_model, mac_address, "0", "0", "0", "0"));
            SharedPreferences.Editor editor = AppUtil.getSharePrefEditor(this, "CalrazoHealth");
            editor.putString("device_lists", gson.toJson(list_devices));
            editor.commit();
        }

        // Registration is sent even for a known device, and addDeviceMessage then clears
        // device_model.
        if (checkAccessToken()) {
            baseCloudApi.addDeviceInfo(post_type, device_model, mac_address, "");
        }
    }
}
