/*
 * Moves health records between a local database and a cloud service while this screen is shown,
 * choosing one of three flows from the "type" extra of the launching intent. In "update" mode it
 * uploads records stored locally under account "-1" one at a time, in this order: blood pressure,
 * weight, temperature events, temperature readings, oxygen. Each reply callback moves a cursor
 * forward and sends the next record, and any attached notes are counted until their replies come
 * back. When every upload stage, the profile change and all notes are done, updateDataOk switches
 * to "sync" mode, which fetches changed records for each type page by page, applies them, and
 * refreshes the profile from member data. goMain waits for all six download flags, registers the
 * saved devices and opens the main screen.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGETAddBTEventListener;
import com.dalrito.model.cloud.listener.OnGetAddBPMListener;
import com.dalrito.model.cloud.listener.OnGetAddBTDataListener;
import com.dalrito.model.cloud.listener.OnGetAddDeviceListener;
import com.dalrito.model.cloud.listener.OnGetAddNoteDataListener;
import com.dalrito.model.cloud.listener.OnGetAddOxymeterListener;
import com.dalrito.model.cloud.listener.OnGetAddWeightListener;
import com.dalrito.model.cloud.listener.OnGetBPMHistoryListener;
import com.dalrito.model.cloud.listener.OnGetBTEventListListener;
import com.dalrito.model.cloud.listener.OnGetBtHistoryListener;
import com.dalrito.model.cloud.listener.OnGetMemberDataListener;
import com.dalrito.model.cloud.listener.OnGetModifyMemberListener;
import com.dalrito.model.cloud.listener.OnGetOxymeterHistoryListener;
import com.dalrito.model.cloud.listener.OnGetWeightHistoryListener;
import com.dalrito.model.cloud.model.AddBtEvent;
import com.dalrito.model.cloud.model.AddNote;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BTEventList;
import com.dalrito.model.cloud.model.BTHistory;
import com.dalrito.model.cloud.model.BaseMessage;
import com.dalrito.model.cloud.model.Login;
import com.dalrito.model.cloud.model.OxymeterHistory;
import com.dalrito.model.cloud.model.ProfileMessage;
import com.dalrito.model.cloud.model.WeightHistory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Device;
import calrazo.main.microlifeconnectedhealthplus.model.Profile;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

/**
 * Registers itself for every reply it needs on the BaseCloud2GApi singleton, so each request made
 * below comes back through one of the callback methods here with a parsed object and an error
 * string. Every handler treats only an empty error string as a usable reply.
 */
public class SyncActivity extends BaseActivity implements OnGetBPMHistoryListener, OnGetWeightHistoryListener, OnGetBTEventListListener, OnGetBtHistoryListener, OnGetAddNoteDataListener, OnGetModifyMemberListener, OnGetAddBPMListener, OnGetAddWeightListener, OnGETAddBTEventListener, OnGetAddBTDataListener, OnGetMemberDataListener, OnGetAddDeviceListener, OnGetAddOxymeterListener, OnGetOxymeterHistoryListener {

    private static final String TAG = "SyncActivity";
    /**
     * Root layout of the screen, filled in by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.activity_sync)
    RelativeLayout activitySync;

    /**
     * Cloud client taken from the singleton in initParam; all uploads, downloads and device
     * registrations go through it.
     */
    private BaseCloud2GApi baseCloudApi;
    /**
     * Current mode string. updateDataOk rewrites it to "sync" through choseType, which changes how
     * getMemberDataResponse handles the next member reply.
     */
    private String syncType;

    /**
     * Download-side completion flags: one per history type plus the member profile. goMain
     * proceeds only when all six are true, so any type that never sets its flag keeps the screen
     * from advancing.
     */
    private boolean isBPMOk = false;
    private boolean isWeightOk = false;
    private boolean isBtEventOk = false;
    private boolean isBtOk = false;
    private boolean isProfileOk = false;
    private boolean isOxygenOk = false;

    /**
     * In the upload modes these are cursors into the update lists. In sync mode the same fields
     * count the records inserted from history replies. update_position_note instead counts note
     * uploads still waiting for a reply. Both uses need the fields at zero when a stage begins,
     * and the last-record branches and goMain reset them.
     */
    private int update_position_bpm = 0;
    private int update_position_weight = 0;
    private int update_position_btEvent = 0;
    private int update_position_bt = 0;
    private int update_position_oxygen = 0;
    private int update_position_note = 0;

    /**
     * Page numbers for the history requests, raised by one each time a reply leaves the inserted
     * count below the server's total for that type.
     */
    private int sync_index_bpm = 0;
    private int sync_index_weight = 0;
    private int sync_index_btEvent = 0;
    private int sync_index_bt = 0;
    private int sync_index_oxygen = 0;

    /**
     * Upload-side completion flags read by updateDataOk. Each mode presets the parts it skips:
     * "update4Profile" sets the four data flags and "sync" sets profileOk.
     */
    private boolean profileOk = false;
    private boolean bpmOk = false;
    private boolean weightOk = false;
    private boolean btOk = false;
    private boolean oxygenOk = false;
    /**
     * Set only in "update4Profile" mode. It stops updateProfile and updateDataOk from deleting
     * local data, and goMain clears it again.
     */
    private boolean isNoSync = false;

    /**
     * Local records of account "-1", replaced by factory results when each upload stage starts.
     * The reply handlers read the entry at the current cursor to find its note.
     */
    private List<BPM> update_bpmList;
    private List<Weight> update_weightList;
    private List<BTEvent> update_btEventList;
    private List<BT> update_btList;
    private List<SPO2> update_oxygenList;

    private long[] event_id;
    private int event_num;

    /**
     * Start of the download range for each type, read from preferences in choseType and passed
     * again unchanged for every further page of that type.
     */
    private String getBPMHistoryInfoTime, getWeightHistoryInfoTime, getBTEventListInfoTime, getBTHistoryInfoTime, getOxymeterHistoryTime;

    private BPMFactory bpmFactory;
    private WeightFactory weightFactory;
    private BTFactory btFactory;
    private ProfileFactory profileFactory;
    private OxygenFactory oxygenFactory;

    /**
     * Captured once when the activity object is built. It is the end of every history range, and
     * it is saved as the next start once a type finishes.
     */
    private String today = TimeUtils.getCurrentDate();
    /**
     * Used only by sysDevice to parse the saved device list.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        ButterKnife.bind(this);

        Log.w(TAG, "onCreate(), ");

        // All network work starts from here, after the layout and view binding are in place.
        initParam();
    }

    @Override
    protected void initParam() {
        Log.w(TAG, "initParam(), ");

        baseCloudApi = BaseCloud2GApi.getInstance();
        checkAccessToken();

        // The launching intent must carry extras with a "type" string. A missing bundle throws on
        // getString, and a missing key throws at the first equals call in choseType.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");

        choseType(type);
    }

    /**
     * Starts one of the three flows and stores the mode in syncType; any other mode string sends
     * nothing. updateDataOk calls it again with "sync" to start the download stage after the
     * uploads.
     */
    private void choseType(String type) {
        String log_type = type;
        Log.w(TAG, "choseType("+log_type+")");

        syncType = type;

        // Upload mode: reply listeners are set before any request is sent, so even the first reply
        // finds its handler.
        if (type.equals("update")) {
            Log.w(TAG, "0801 updateProfile:updateProfile 1");

            baseCloudApi.setOnGetAddBPMListener(this);
            baseCloudApi.setOnGetAddWeightListener(this);
            baseCloudApi.setOnGetAddBTEventListener(this);
            baseCloudApi.setOnGetAddBTDataListener(this);
            baseCloudApi.setOnGetAddOxymeterDataListener(this);
            baseCloudApi.setOnGetAddNoteDataListener(this);

            // Placeholder lists only; each upload stage replaces its list with the factory result
            // before reading it.
            update_bpmList = new ArrayList<>();
            update_weightList = new ArrayList<>();
            update_btEventList = new ArrayList<>();
            update_btList = new ArrayList<>();
            update_oxygenList = new ArrayList<>();

            // The member request runs alongside the upload chain. Its reply sends the profile
            // change, and the stage is only complete once getModifyMember answers.
            baseCloudApi.setOnGetMemberDataListener(this);
            baseCloudApi.getMemberData();

            // Only the first stage is started here. Each stage starts the next one when it has no
            // records or after its last record's reply.
            updateBPM();
        } else if (type.equals("update4Profile")) {
            bpmOk = true;
            weightOk = true;
            btOk = true;
            oxygenOk = true;
            isNoSync = true;

            baseCloudApi.setOnGetMemberDataListener(this);
            baseCloudApi.getMemberData();
        } else if (type.equals("sync")) {
            profileOk = true;
            baseCloudApi.setOnGetBPMHistoryListener(this);
            baseCloudApi.setOnGetWeightHistoryListener(this);
            baseCloudApi.setOnGetBTEventListListener(this);
            baseCloudApi.setOnGetBtHistoryListener(this);
            baseCloudApi.setOnGetOxymeterHistoryListener(this);
            baseCloudApi.setOnGetMemberDataListener(this);
            // Receives the replies to the device registrations that sysDevice sends from goMain.
            baseCloudApi.setOnGetAddDeviceListener(this);

            // An empty string is the default when no download of this type has finished before.
            // The same stored start is reused for every page of this type.
            getBPMHistoryInfoTime = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("getBPMHistoryInfoTime","");
            baseCloudApi.getBPMHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBPMHistoryInfoTime, today, 0, 0);

            getWeightHistoryInfoTime = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("getWeightHistoryInfoTime", "");
            baseCloudApi.getWeightHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getWeightHistoryInfoTime, today, 0, 0);

            getBTEventListInfoTime = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("getBTEventListInfoTime", "");
            baseCloudApi.getBTEventListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBTEventListInfoTime, today, 0, 0);

            getBTHistoryInfoTime = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("getBTHistoryInfoTime", "");
            baseCloudApi.getBTHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBTHistoryInfoTime, today, 0, 0);

            getOxymeterHistoryTime = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("getOxymeterHistoryTime","");
            baseCloudApi.getOxymeterHistory(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getOxymeterHistoryTime, today, 0, 0);

            baseCloudApi.getMemberData();

        }
    }

    /**
     * Sends the local profile of account "-1" to the cloud, with the server's name and birthday in
     * place of the local ones; the reply comes to getModifyMember. The target systolic and
     * diastolic values are cast to int for the request. Except in profile-only mode, the local
     * profile is deleted as soon as the request is issued, before any reply.
     */
    private void updateProfile(String name, String birthday) {
        Log.w(TAG, "updateProfile("+name+", "+birthday+"), ");

        profileFactory = new ProfileFactory("-1");
        Profile profile = profileFactory.getProfile();

        baseCloudApi.setOnGetModifyMemberListener(this);
        baseCloudApi.setModifyMemberInfo(name,
                profile.getPhoto(),
                birthday,
                profile.getGender(),
                profile.getHeight(),
                profile.getWeight(),
                profile.getUnit_type(),
                (int) profile.getTarget_sys(),
                profile.getSys_unit(),
                (int) profile.getTarget_dia(),
                profile.getTarget_weight(),
                profile.getTarget_fat(),
                profile.getConditions(),
                profile.getTarget_sys_activity(),
                profile.getTarget_dia_activity(),
                profile.getTarget_weight_activity(),
                profile.getTarget_fat_activity(),
                profile.getThreshold(),
                profile.getTarget_bmi(),
                profile.getTarget_bmi_activity(),
                profile.getCuff_size(),
                profile.getBp_measurement_arm(),
                profile.getDate_format(),
                profile.getMeasuringTime(),
                profile.getMeasuringTime_activity(),
                profile.getOxygen(),
                profile.getOxygen_activity(),
                profile.getResistance());

        if(!isNoSync) {
            profileFactory.deleteProfile();
        }
    }

    /**
     * Loads all readings held under account "-1" and starts at index 0. With none, it sets the
     * stage flag and goes straight to weight. For example, with three records index 0 is sent here
     * and getAddBPMMessage sends indexes 1 and 2.
     */
    private void updateBPM() {

        bpmFactory = new BPMFactory("-1");
        update_bpmList = bpmFactory.getAllBPMData();

        Log.w(TAG, "updateBPM(), update_bpmList size: "+update_bpmList.size());

        if (update_bpmList.size() > 0) {
            updateBPM(0);
        } else {
            bpmOk = true;
            updateWeight();
        }
    }

    /**
     * Uploads one reading. The index must be within update_bpmList, and getAddBPMMessage decides
     * what is sent next.
     */
    private void updateBPM(int index) {

        BPM bpm = update_bpmList.get(index);
        Log.w(TAG, "updateBPM("+index+"), bpm date: "+bpm.getDate());
        baseCloudApi.addBPMInfo(bpm.getUserNumber(), bpm.getId().intValue(), bpm.getSys(), bpm.getDia(), bpm.getPul(),
                bpm.getAfib(), bpm.getPad(), bpm.getMan(), bpm.getCuffokr(), bpm.getDate(),
                "");
        addMemberActionRequest.sendAddBloodPresure();
    }

    /**
     * Same pattern as the blood pressure stage. With no weight records it moves on to temperature
     * events at once.
     */
    private void updateWeight() {
        weightFactory = new WeightFactory("-1");
        update_weightList = weightFactory.getAllWeight();

        Log.w(TAG, "updateWeight(), update_weightList size: "+update_weightList.size());
        if (update_weightList.size() > 0) {
            updateWeight(0);
        } else {
            weightOk = true;
            updateBtEvent();
        }
    }

    private void updateWeight(int index) {
        Weight weight = update_weightList.get(index);

        Log.w(TAG, "updateWeight("+index+"), weight date: "+weight.getDate());
        baseCloudApi.addWeightInfo(weight.getId().intValue(), weight.getWeight(), weight.getBmi(), weight.getBody_fat(), weight.getWater(),
                weight.getSkeleton(), weight.getMuscle(), weight.getBmr(), weight.getOrgan_fat(), weight.getDate(),
                "");
        addMemberActionRequest.sendAddWeight();
    }

    /**
     * With no events, btOk is set and the reading upload starts directly. When events exist,
     * getAddBtEvent starts the readings after the last one without setting any flag, so btOk is
     * then set by the reading stage.
     */
    private void updateBtEvent() {
        btFactory = new BTFactory("-1");
        update_btEventList = btFactory.getEventList();

        Log.w(TAG, "updateBtEvent(), update_btEventList: "+update_btEventList);
        if (update_btEventList.size() > 0) {
            updateBtEvent(0);
        } else {
            btOk = true;
            updateBt();
        }
    }

    /**
     * Uploads one temperature event, whose reply goes to getAddBtEvent.
     */
    private void updateBtEvent(int index) {
        BTEvent event = update_btEventList.get(index);
        String log_index = String.valueOf(index);

        Log.w(TAG, "updateBtEvent("+log_index+"), event: "+event);

        // The date format comes from the profile of the event's own account, not from account
        // "-1".
        profileFactory = new ProfileFactory(event.getAccount_id());
        String tmpDate = "";
        // Event times containing a slash are converted with that profile's date format before
        // sending; any other value is sent exactly as stored.
        if(event.getEvent_time().contains("/")) {
            tmpDate = TimeUtils.formatForCloudDB(profileFactory.getProfile().getDate_format(), event.getEvent_time());
        } else {
            tmpDate = event.getEvent_time();
        }

        baseCloudApi.addBTEventInfo(event.getId().toString(), event.getEvent(), event.getType(), tmpDate);
        addMemberActionRequest.sendAddTemperature();

        Log.w(TAG, "2 updateBtEvent(), event: "+event + ", tmpDate: "+tmpDate);
    }

    /**
     * With no readings it sets btOk and moves on to oxygen, the final stage.
     */
    private void updateBt() {
        update_btList = new BTFactory("-1").getAllBtData();
        Log.w(TAG, "updateBt(): update_btList size: " + update_btList.size());
        if (update_btList.size() > 0) {
            updateBt(0);
        } else {
            btOk = true;
            updateOxygen();
        }
    }

    /**
     * Uploads one temperature reading, tied to its event by event id; the reply goes to
     * getAddBTDataMessage.
     */
    private void updateBt(int index) {
        BT bt = update_btList.get(index);
        Log.w(TAG, "updateBt("+index+"), bt date: "+bt.getDate());
        baseCloudApi.addBtDataInfo(bt.getEvent_id(), bt.getId().intValue(), bt.getBody_temp(), bt.getRoom_temp(), bt.getDate(),
                "");
        addMemberActionRequest.sendAddTemperature();
    }

    /**
     * Last upload stage. With no records it sets oxygenOk and calls updateDataOk directly, because
     * no reply will arrive to do it.
     */
    private void updateOxygen() {
        oxygenFactory = new OxygenFactory("-1");
        update_oxygenList = oxygenFactory.getAllSPO2Data();

        Log.w(TAG, "updateOxygen(): update_oxygenList size: " + update_oxygenList.size());
        if (update_oxygenList.size() > 0) {
            updateOxygen(0);
        } else {
            oxygenOk = true;
            updateDataOk();
        }
    }

    /**
     * Uploads one oxygen record; the reply goes to getAddOxymeterMessage, which sends the next
     * index or finishes the upload chain.
     */
    private void updateOxygen(int index) {
        SPO2 spo = update_oxygenList.get(index);
        Log.w(TAG, "updateOxygen("+index+"), spo2 date: "+spo.getDate());
        baseCloudApi.addOxymeterInfo(spo.getId().intValue(), spo.getAvgSpo(), spo.getAvgPlus(), spo.getAvgPi(),
                spo.getSpo(), spo.getPlus(), spo.getPi(), "", spo.getMeasuringTime(),
                spo.getDate(), "");
    }

    /**
     * On success it first sends the record's note if the record has text, a photo or a recording,
     * then moves to the next record. Any other reply code sends the same index again, so a refused
     * record is retried after each reply. A non-empty error string sends nothing, and the chain
     * stops there.
     */
    @Override
    public void getAddBPMMessage(BaseMessage msg, String error) {
        Log.w(TAG, "getAddBPMMessage(" + (msg != null ? msg.getInfo() : null) + ",[" + error + "])");
        if (error.equals("")) {
            if (msg.getCode() == 10000) {
                //Upload attached note
                BPM bpm = update_bpmList.get(update_position_bpm);
                if (bpm.getNote() != null || bpm.getPhoto_path() != null || bpm.getRecording_path() != null) {
                    Log.d(TAG, "0713 updateBPM Note length:" + (bpm.getNote() != null ? bpm.getNote().length() : 0));
                    Log.d(TAG, "0713 updateBPM Note photo:" + bpm.getPhoto_path());
                    // The second argument is "1" here, and "2", "3" and "4" in the weight,
                    // temperature and oxygen handlers. The note is keyed by the record's local id.
                    baseCloudApi.addNoteDataInfo(bpm.getId().toString(), "1",
                            bpm.getNote(), fileOrNull(bpm.getPhoto_path()),
                            fileOrNull(bpm.getRecording_path()), bpm.getRecord_time());
                    // Counted when sent. getAddNoteDataMessage counts down, and updateDataOk waits
                    // for zero, so the upload stage can finish while notes are still in flight.
                    update_position_note++;
                }

                //get next data
                update_position_bpm += 1;
                // After the last record the index returns to zero, and the chain moves to weight.
                if (update_position_bpm >= update_bpmList.size()) {
                    update_position_bpm = 0;

                    bpmOk = true;
                    updateWeight();
                } else {
                    updateBPM(update_position_bpm);
                }
            } else {
                // Same index again; the cursor is not moved on a refused upload.
                updateBPM(update_position_bpm);
            }
        }
    }

    /**
     * Same note, advance and retry rules as the blood pressure handler. After the last weight
     * record it starts the temperature events.
     */
    @Override
    public void getAddWeightMessage(BaseMessage msg, String error) {
        Log.w(TAG, "getAddWeightMessage(" + (msg != null ? msg.getInfo() : null) + ",[" + error + "])");
        if (error.equals("")) {
            if (msg.getCode() == 10000) {
                //Upload attached note
                Weight weight = update_weightList.get(update_position_weight);
                if (weight.getNote() != null || weight.getPhoto_path() != null || weight.getRecording_path() != null) {
                    baseCloudApi.addNoteDataInfo(weight.getId().toString(), "2",
                            weight.getNote(), fileOrNull(weight.getPhoto_path()),
                            fileOrNull(weight.getRecording_path()), weight.getRecord_time());
                    update_position_note++;
                }

                //get next data
                update_position_weight += 1;
                if (update_position_weight >= update_weightList.size()) {
                    update_position_weight = 0;

                    weightOk = true;
                    updateBtEvent();
                } else {
                    updateWeight(update_position_weight);
                }
            } else {
                updateWeight(update_position_weight);
            }
        }
    }

    /**
     * Events have no notes. After the last one the cursor returns to zero and updateBt starts the
     * readings. A null reply only logs the error and stops the chain.
     */
    @Override
    public void getAddBtEvent(AddBtEvent addBtEvent, String error) {
        Log.w(TAG, "getAddBtEvent(" + (addBtEvent != null ? addBtEvent.getInfo() : null) + ",[" + error + "])");
        if (addBtEvent != null) {
            Log.w(TAG, "getAddBtEvent:" + addBtEvent.getInfo() + ", error: " + error);
            if (error.equals("")) {
                if (addBtEvent.getCode() == 10000) {
                    update_position_btEvent += 1;
                    if (update_position_btEvent >= update_btEventList.size()) {
                        update_position_btEvent = 0;

                        updateBt();
                    } else {
                        updateBtEvent(update_position_btEvent);
                    }
                } else {
                    updateBtEvent(update_position_btEvent);
                }
            }
        }
        else
        {
            Log.e(TAG,"getAddBtEvent(), Error !! addBtEvent is NULL. error: "+error);
        }
    }

    /**
     * Same rules as the other upload handlers. After the last reading it sets btOk and starts the
     * oxygen stage.
     */
    @Override
    public void getAddBTDataMessage(BaseMessage msg, String error) {
        Log.w(TAG, "getAddBTDataMessage(" + (msg != null ? msg.getInfo() : null) + ",[" + error + "])");
        if (error.equals("")) {
            if (msg.getCode() == 10000) {
                //Upload attached note
                BT bt = update_btList.get(update_position_bt);
                if (bt.getNote() != null || bt.getPhoto_path() != null || bt.getRecording_path() != null) {
                    baseCloudApi.addNoteDataInfo(bt.getId().toString(), "3",
                            bt.getNote(), fileOrNull(bt.getPhoto_path()),
                            fileOrNull(bt.getRecording_path()), bt.getRecord_time());
                    update_position_note++;
                }

                //get next data
                update_position_bt += 1;
                if (update_position_bt >= update_btList.size()) {
                    update_position_bt = 0;

                    btOk = true;
                    updateOxygen();
                } else {
                    updateBt(update_position_bt);
                }
            } else {
                updateBt(update_position_bt);
            }
        }
    }

    /**
     * Same note, advance and retry rules. The last oxygen reply ends the upload chain.
     */
    @Override
    public void getAddOxymeterMessage(BaseMessage msg, String error) {
        Log.w(TAG, "getAddOxymeterMessage(" + (msg != null ? msg.getInfo() : null) + ",[" + error + "])");
        if (error.equals("")) {
            if (msg.getCode() == 10000) {
                //Upload attached note
                SPO2 spo = update_oxygenList.get(update_position_oxygen);
                if (spo.getNote() != null || spo.getPhoto_path() != null || spo.getRecording_path() != null) {
                    baseCloudApi.addNoteDataInfo(spo.getId().toString(), "4",
                            spo.getNote(), fileOrNull(spo.getPhoto_path()),
                            fileOrNull(spo.getRecording_path()), spo.getRecord_time());
                    update_position_note++;
                }

                //get next data
                update_position_oxygen += 1;
                if (update_position_oxygen >= update_oxygenList.size()) {
                    update_position_oxygen = 0;

                    oxygenOk = true;
                    // With every data flag now set, updateDataOk is left waiting only for the
                    // profile change and any notes still pending.
                    updateDataOk();
                } else {
                    updateOxygen(update_position_oxygen);
                }
            } else {
                updateOxygen(update_position_oxygen);
            }
        }
    }

    /**
     * On success it copies the photo value returned by the server into the local profile of the
     * current account and marks the profile done. account_id is set by getMemberDataResponse
     * before it calls updateProfile, which is the only place this request is sent. Any other code
     * or a non-empty error leaves profileOk false.
     */
    @Override
    public void getModifyMember(ProfileMessage profileMessage, String error) {
        Log.w(TAG, "getModifyMember(" + (profileMessage != null ? profileMessage.getInfo() : null) + ",[" + error + "])");

        if (error.equals("")) {
            if (profileMessage.getCode() == 10000) {

                ProfileFactory profileFactory = new ProfileFactory(account_id);
                Profile profile = profileFactory.getProfile();

                profile.setPhoto(profileMessage.getPhoto());

                profileFactory.getProfileDao().update(profile);

                profileOk = true;
                updateDataOk();

            }
        }
    }

    /** The note's attachment, or null when it has none, which addNoteDataInfo takes as no file. */
    private static File fileOrNull(String path) {
        // A null path becomes a null file; a non-null path is wrapped without checking that the
        // file exists.
        return path != null ? new File(path) : null;
    }

    /**
     * Each note reply lowers the pending count. A null reply throws at the log line before the
     * decrement, so the count stays as it was and only the stack trace is printed.
     */
    @Override
    public void getAddNoteDataMessage(AddNote addNote, String error) {
        try {
            Log.w(TAG, "getAddNoteDataMessage(" + addNote.getInfo() + ",[" + error + "])");
            update_position_note--;
            // Only the reply that brings the count to zero rechecks completion. For example, two
            // notes sent give counts 2, 1, then 0, and only that last reply calls updateDataOk.
            if (update_position_note == 0) {
                updateDataOk();
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reached after the last upload stage, the profile change, the member reply in upload mode and
     * the last note reply. It proceeds only when all five flags are set and no note is pending, so
     * earlier calls log and return.
     */
    private void updateDataOk() {
        Log.w(TAG, "0713 updateDataOk: " + bpmOk + ", " + weightOk + ", " + btOk + ", " + oxygenOk + ", " + profileOk + ", " + update_position_note + ", isNoSync: " + isNoSync);
        if (bpmOk && weightOk && btOk && oxygenOk && profileOk && (update_position_note == 0)) {

            // The download requests are sent before the local data is removed below. Downloaded
            // records are written under the real account id, not "-1".
            choseType("sync");

            // Profile-only mode uploaded no data, so its local records are kept.
            if (!isNoSync) {
                BPMFactory bpmFactory = new BPMFactory("-1");
                WeightFactory weightFactory = new WeightFactory("-1");
                BTFactory btFactory = new BTFactory("-1");
                OxygenFactory oxygenFactory = new OxygenFactory("-1");

                bpmFactory.deleteALLBPMDATA();
                weightFactory.deleteALLWeight();
                btFactory.deleteALLBT();
                oxygenFactory.deleteALLSPO2DATA();
                Log.e(TAG, "Error!! data is deleted !!");
            }
        }
    }

    /**
     * Applies one page of changes in two passes. Deletes come first, so within one page a delete
     * never removes a record that the same page inserts. New and modify entries are then inserted
     * and counted in update_position_bpm across pages. A reply code other than success marks the
     * type done without saving a new start time. A null reply or an error sets nothing, so goMain
     * cannot proceed.
     */
    @Override
    public void getBPMHistoryMessage(BPMHistory bpmHistory, String error) {
        Log.w(TAG, "getAddNoteDataMessage(" + (bpmHistory != null ? bpmHistory.getInfo() : null) + ",[" + error + "])");
        if (error.equals("")) {
            if (bpmHistory != null) {
                if (bpmHistory.getCode() == 10000) {

                    BPMFactory bpmFactory = new BPMFactory(account_id);

                    for (BPMHistory.DataBean dataBean : bpmHistory.getData()) {
                        Log.w(TAG, "data type: " + dataBean.getData_type());
                        if (dataBean.getData_type().equals("delete")) {
                            // Local rows are looked up by the server's record id; an id that is
                            // not stored locally is ignored.
                            BPM bpm = bpmFactory.getBpmDao().load(((long) dataBean.getBpm_id()));
                            if (bpm != null) {
                                bpmFactory.getBpmDao().delete(bpm);
                            }
                        }
                    }

                    for (BPMHistory.DataBean dataBean : bpmHistory.getData()) {
                        if (dataBean.getData_type().equals("new") || dataBean.getData_type().equals("modify")) {

                            bpmFactory.insertBPM(dataBean.getBpm_id(),
                                    dataBean.getUser_id(),
                                    dataBean.getSys(),
                                    dataBean.getDia(),
                                    dataBean.getPul(),
                                    dataBean.getDate(),
                                    dataBean.getAfib(),
                                    dataBean.getPad(),
                                    dataBean.getMode(),
                                    dataBean.getCuffokr(),
                                    dataBean.getPhoto(),
                                    dataBean.getNote(),
                                    dataBean.getRecording(),
                                    dataBean.getRecording_time());

                            // Only inserted entries are counted; delete entries never add to the
                            // total compared below.
                            update_position_bpm++;
                        }
                    }

                    // For example, with a total of 25, a page that inserts 20 leaves the count at
                    // 20, so the next page is requested. Five more bring it to 25, and today is
                    // saved as the next start.
                    if (bpmHistory.getTotal_num() == update_position_bpm) {

                        AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                                .putString("getBPMHistoryInfoTime", today)
                                .commit();

                        isBPMOk = true;
                        Log.w(TAG, "00 getBPMHistoryMessage() -> goMain()");
                        goMain();
                    } else {
                        sync_index_bpm++;
                        // The saved start time stays the same for every page; only the last
                        // argument advances.
                        baseCloudApi.getBPMHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBPMHistoryInfoTime, today, 0, sync_index_bpm);
                    }

                } else {
                    isBPMOk = true;
                    Log.w(TAG, "01 getBPMHistoryMessage() -> goMain()");
                    goMain();
                }
            }
        }
    }

    /**
     * Same delete-then-insert and paging rules as the BPM handler, including the stop on a null
     * reply.
     */
    @Override
    public void getWeightHistoryMessage(WeightHistory weightHistory, String error) {
        Log.w(TAG, "getAddNoteDataMessage(" + (weightHistory != null ? weightHistory.getInfo() : null) + ",[" + error + "])");
        if (error.equals("") && weightHistory != null) {
            if (weightHistory.getCode() == 10000) {
                // Weight rows are keyed by the server's weight id for both the delete lookup and
                // the insert.
                WeightFactory weightFactory = new WeightFactory(account_id);
                for (WeightHistory.DataBean dataBean : weightHistory.getData()) {
                    if (dataBean.getData_type().equals("delete")) {
                        Weight weight = weightFactory.getWeightDao().load(((long) dataBean.getWeight_id()));
                        if (weight != null) {
                            weightFactory.getWeightDao().delete(weight);
                        }
                    }
                }

                for (WeightHistory.DataBean dataBean : weightHistory.getData()) {
                    if (dataBean.getData_type().equals("new") || dataBean.getData_type().equals("modify")) {

                        weightFactory.insertWeight(dataBean.getWeight_id(),
                                dataBean.getWeight(),
                                dataBean.getBmi(),
                                dataBean.getDate(),
                                dataBean.getBody_fat(),
                                dataBean.getWater(),
                                dataBean.getSkeleton(),
                                dataBean.getMuscle(),
                                dataBean.getBmr(),
                                dataBean.getOrgan_fat(),
                                dataBean.getPhoto(),
                                dataBean.getNote(),
                                dataBean.getRecording(),
                                dataBean.getRecording_time());

                        update_position_weight++;
                    }
                }

                if (weightHistory.getTotal_num() == update_position_weight) {

                    AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                            .putString("getWeightHistoryInfoTime", today)
                            .commit();

                    isWeightOk = true;
                    Log.w(TAG, "03 getWeightHistoryMessage() -> goMain()");
                    goMain();
                } else {
                    sync_index_weight++;
                    baseCloudApi.getWeightHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getWeightHistoryInfoTime, today, 0, sync_index_weight);
                }
            } else {
                isWeightOk = true;
                Log.w(TAG, "04 getWeightHistoryMessage() -> goMain()");
                goMain();
            }
        }
    }

    /**
     * Same two passes and paging as the other history handlers, with temperature events keyed by
     * their event code.
     */
    @Override
    public void getBTEventListmessage(BTEventList btEventList, String error) {
        Log.w(TAG, "getAddNoteDataMessage(" + (btEventList != null ? btEventList.getInfo() : null) + ",[" + error + "])");
        if (error.equals("") && btEventList != null) {
            if (btEventList.getCode() == 10000) {
                BTFactory btFactory = new BTFactory(account_id);
                for (BTEventList.DataBean dataBean : btEventList.getData()) {
                    if (dataBean.getData_type().equals("delete")) {
                        BTEvent btEvent = btFactory.getBtEventDao().load(((long) dataBean.getEvent_code()));
                        if (btEvent != null) {
                            btFactory.getBtEventDao().delete(btEvent);
                        }
                    }
                }

                for (BTEventList.DataBean dataBean : btEventList.getData()) {
                    if (dataBean.getData_type().equals("new") || dataBean.getData_type().equals("modify")) {

                        btFactory.insertEvent(dataBean.getEvent_code(),
                                dataBean.getEvent(),
                                dataBean.getType(),
                                dataBean.getEvent_time());

                        update_position_btEvent++;
                    }
                }

                if (btEventList.getTotal_num() == update_position_btEvent) {

                    AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                            .putString("getBTEventListInfoTime", today)
                            .commit();

                    isBtEventOk = true;
                    Log.w(TAG, "05 getBTEventListmessage() -> goMain()");
                    goMain();
                } else {
                    sync_index_btEvent++;
                    baseCloudApi.getBTEventListInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBTEventListInfoTime, today, 0, sync_index_btEvent);
                }
            } else {
                isBtEventOk = true;
                Log.w(TAG, "06 getBTEventListmessage() -> goMain()");
                goMain();
            }
        }
    }

    /**
     * Temperature readings are keyed by bt_id and keep the event code that links each reading to
     * its event.
     */
    @Override
    public void getBTHistoryMessage(BTHistory btHistory, String error) {
        Log.w(TAG, "getAddNoteDataMessage(" + (btHistory != null ? btHistory.getInfo() : null) + ",[" + error + "])");
        if (error.equals("") && btHistory != null) {
            // The factory is created for the current account before the code is checked, and it is
            // used only in the success branch.
            BTFactory btFactory = new BTFactory(account_id);

            if (btHistory.getCode() == 10000) {

                for (BTHistory.DataBean dataBean : btHistory.getData()) {
                    if (dataBean.getData_type().equals("delete")) {
                        BT bt = btFactory.getBTDao().load(((long) dataBean.getBt_id()));
                        if (bt != null) {
                            btFactory.getBTDao().delete(bt);
                        }
                    }
                }

                for (BTHistory.DataBean dataBean : btHistory.getData()) {
                    if (dataBean.getData_type().equals("new") || dataBean.getData_type().equals("modify")) {
                        btFactory.insertBody(dataBean.getBt_id(),
                                dataBean.getEvent_code(),
                                dataBean.getBody_temp(),
                                dataBean.getRoom_temp(),
                                dataBean.getDate(),
                                dataBean.getNote(),
                                dataBean.getPhoto(),
                                dataBean.getRecording(),
                                dataBean.getRecording_time());

                        update_position_bt++;
                    }
                }

                if (btHistory.getTotal_num() == update_position_bt) {

                    AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                            .putString("getBTHistoryInfoTime", today)
                            .commit();

                    isBtOk = true;
                    Log.w(TAG, "07 getBTHistoryMessage() -> goMain()");
                    goMain();
                } else {
                    sync_index_bt++;
                    baseCloudApi.getBTHistoryInfo(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getBTHistoryInfoTime, today, 0, sync_index_bt);
                }
            } else {
                isBtOk = true;
                Log.w(TAG, "08 getBTHistoryMessage() -> goMain()");
                goMain();
            }
        }
    }

    /**
     * Same two passes and paging as the other history handlers. Downloaded oxygen records are
     * inserted with empty strings in the first three value fields, and only the single reading
     * values are kept.
     */
    @Override
    public void getOxymeterHistoryMessage(OxymeterHistory oxymeterHistory, String error) {
        Log.w(TAG, "getAddNoteDataMessage(" + (oxymeterHistory != null ? oxymeterHistory.getInfo() : null) + ",[" + error + "])");
        if (error.equals("") && oxymeterHistory != null) {
            if (oxymeterHistory.getCode() == 10000) {
                OxygenFactory oxygenFactory = new OxygenFactory(account_id);

                for (OxymeterHistory.DataBean dataBean : oxymeterHistory.getData()) {
                    if (dataBean.getData_type().equals("delete")) {
                        SPO2 spo2 = oxygenFactory.getSPO2Dao().load(((long) dataBean.getOxymeter_id()));
                        if (spo2 != null) {
                            oxygenFactory.getSPO2Dao().delete(spo2);
                        }
                    }
                }

                for (OxymeterHistory.DataBean dataBean : oxymeterHistory.getData()) {
                    if (dataBean.getData_type().equals("new") || dataBean.getData_type().equals("modify")) {

                        oxygenFactory.insertSPO2(dataBean.getOxymeter_id(),
                                "",
                                "",
                                "",
                                dataBean.getSpo2(),
                                dataBean.getPulse_rate(),
                                dataBean.getPerfusion_index(),
                                dataBean.getMeasurement_length(),
                                dataBean.getDate(),
                                dataBean.getPhoto(),
                                dataBean.getNote(),
                                dataBean.getRecording(),
                                dataBean.getRecording_time());

                        update_position_oxygen++;
                    }
                }

                if (oxymeterHistory.getTotal_num() == update_position_oxygen) {

                    AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                            .putString("getOxymeterHistoryTime", today)
                            .commit();

                    isOxygenOk = true;
                    Log.w(TAG, "09 getOxymeterHistoryMessage() -> goMain()");
                    goMain();
                } else {
                    sync_index_oxygen++;
                    baseCloudApi.getOxymeterHistory(BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, getOxymeterHistoryTime, today, 0, sync_index_oxygen);
                }
            } else {
                isOxygenOk = true;
                Log.w(TAG, "10 getOxymeterHistoryMessage() -> goMain()");
                goMain();
            }
        }
    }

    /**
     * Stores the account id and the measuring settings, substituting defaults where the server
     * value is not positive. In sync mode it then copies the server profile into the local one and
     * marks the profile done. In the two upload modes it sends the local "-1" profile to the
     * server instead. A null reply, a non-empty error or another code changes nothing.
     */
    @Override
    public void getMemberDataResponse(Login login, String error) {

        if (login != null) {
            Log.w(TAG, "getMemberDataResponse(" + login.getData().getName() + ", [" + error + "])");
        } else {
            Log.e(TAG, "getMemberDataResponse(), login is null !!");
        }

        if (error.equals("") && login != null) {
            if (login.getCode() == 10000) {

                // Every factory created after this point, including those in goMain and the
                // history handlers, uses this id. It is also saved for later launches.
                account_id = String.valueOf(login.getAccount_id());

                AppUtil.getSharePrefEditor(this, "CalrazoHealth").putString("account_id", account_id).commit();

                ProfileFactory profileFactory = new ProfileFactory(account_id);

                // For example, a server measuring time of 0 gives 30 with the reminder shown,
                // while 45 with activity 0 gives 45 with it hidden.
                userMeasuringTime = (login.getData().getMeasuringTime() > 0) ? login.getData().getMeasuringTime() : 30;

                showMeasuringTime = (login.getData().getMeasuringTime() > 0) ? (login.getData().getMeasuringTime_activity() == 1)  : true;

                // An oxygen value of 0 gives 94 and shows the alert; 92 with activity 1 keeps 92
                // and shows it.
                userMeasuringSPO = (login.getData().getOxygen() > 0) ? login.getData().getOxygen() : 94;

                showMeasuringSPO = (login.getData().getOxygen() > 0) ? (login.getData().getOxygen_activity() == 1) : true;

                // The resistance value falls back to 244 when the server sends zero or less.
                userImpedance = (login.getData().getResistance() > 0) ? login.getData().getResistance() : 244;

                AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putInt("userMeasuringTime", userMeasuringTime).commit();
                AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putBoolean("showMeasuringTime", showMeasuringTime).commit();
                AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putInt("userMeasuringSPO", userMeasuringSPO).commit();
                AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putBoolean("showMeasuringSPO", showMeasuringSPO).commit();
                AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putFloat("userImpedance", userImpedance).commit();

                // Of the three mode strings, only "sync" starts with "sync", so "update" and
                // "update4Profile" take the upload branch.
                if (syncType.startsWith("sync")) {
                    profileFactory.updateProfile(
                            login.getData().getName(),
                            login.getData().getEmail(),
                            login.getData().getPhoto(),
                            login.getData().getBirthday(),
                            login.getData().getGender(),
                            login.getData().getHeight(),
                            login.getData().getWeight(),
                            login.getData().getUnit_type(),
                            login.getData().getSys(),
                            login.getData().getSys_unit(),
                            login.getData().getDia(),
                            login.getData().getGoal_weight(),
                            login.getData().getBody_fat(),
                            login.getData().getSys_activity(),
                            login.getData().getDia_activity(),
                            login.getData().getWeight_activity(),
                            login.getData().getBody_fat_activity(),
                            login.getData().getRegister_type(),
                            login.getData().getThreshold(),
                            login.getData().getConditions(),
                            login.getData().getBmi(),
                            login.getData().getBmi_activity(),
                            login.getData().getBp_measurement_arm(),
                            login.getData().getCuff_size(),
                            login.getData().getDate_format(),
                            login.getData().getMeasuringTime(),
                            login.getData().getMeasuringTime_activity(),
                            login.getData().getOxygen(),
                            login.getData().getOxygen_activity(),
                            login.getData().getResistance()
                    );

                    isProfileOk = true;
                    Log.w(TAG, "11 getMemberDataResponse() -> goMain()");
                    // isProfileOk is the member part of the six flags that goMain checks.
                    goMain();
                }
                else
                {
                    Log.w(TAG, "getMemberDataResponse(), Non sync mode to delete data.");
                    updateProfile(login.getData().getName(), login.getData().getBirthday());
                    // In both upload modes profileOk is still false here unless the modify reply
                    // has already arrived, so in practice getModifyMember completes this stage.
                    updateDataOk();
                }
            }
        }
    }

    /**
     * Device registration replies are only logged, and goMain does not wait for them.
     */
    @Override
    public void addDeviceMessage(BaseMessage msg, String error) {
        Log.w(TAG, "addDeviceMessage(" + (msg != null ? msg.getInfo() : null) + ", [" + error + "])");
    }

    /**
     * Called by every history handler and the member reply. It does nothing until all six download
     * flags are set, then registers devices, records the sync as done and opens the main screen,
     * closing this one through goPage's flag.
     */
    private void goMain() {
        Log.w(TAG, "goMain(), isBPMOk:" + isBPMOk +
                ", isWeightOk:" + isWeightOk +
                ", isBtEventOk:" + isBtEventOk +
                ", isBtOk:" + isBtOk +
                ", isOxygenOk:" + isOxygenOk +
                ", isProfileOk:" + isProfileOk);

        if (isBPMOk && isWeightOk && isBtEventOk && isBtOk && isOxygenOk && isProfileOk) {
            sysDevice();

            AppUtil.getSharePrefEditor(SyncActivity.this, "CalrazoHealth").putBoolean("syncDataOk", true).commit();


            bpmFactory = new BPMFactory(account_id);
            btFactory = new BTFactory(account_id);
            oxygenFactory = new OxygenFactory(account_id);
            weightFactory = new WeightFactory(account_id);

            // The temperature part is judged by the event table, not by the readings.
            // FIRST_PROFILE is only written when all four stores are empty.
            if (bpmFactory.getAllBPMData().size() < 1 &&
                    btFactory.getBtEventDao().loadAll().size() < 1 &&
                    oxygenFactory.getAllSPO2Data().size() < 1 &&
                    weightFactory.getAllWeight().size() < 1) {

                AppUtil.getSharePrefEditor(this, "CalrazoHealth")
                        .putBoolean("FIRST_PROFILE", true)
                        .apply();
            }

            // isProfileOk is not part of this reset. The cursors and page numbers return to zero,
            // so a later sync starts counting from nothing.
            isBPMOk = isWeightOk = isBtEventOk = isBtOk = isOxygenOk = false;
            update_position_bpm = update_position_weight = update_position_btEvent = update_position_bt = update_position_oxygen = update_position_note = 0;
            sync_index_bpm = sync_index_weight = sync_index_btEvent = sync_index_bt = sync_index_oxygen = 0;

            addMemberActionRequest.sendLogin();

            isNoSync = false;
            //clear Note id counter here
            update_position_note = 0;

            goPage(MainActivity.class, true);
        }
    }

    /**
     * Reads the saved device list, using an empty JSON array when none is stored. Each device with
     * a valid MAC is registered under a number chosen by the prefix of its type: "bpm" 1, "weight"
     * 2, "bt" 3, "oxygen" 4. Types with any other prefix are skipped.
     */
    private void sysDevice() {

        String str_devicelist = AppUtil.getSharedPref(SyncActivity.this, "CalrazoHealth").getString("device_lists", "[]");
        Log.w(TAG, "sysDevice(), str_devicelist: "+str_devicelist);
        List<Device> devices = gson.fromJson(str_devicelist, new TypeToken<List<Device>>() {
        }.getType());


        for (Device device : devices) {
            // Devices whose MAC fails isValidMac are skipped before their type is read.
            if(!isValidMac(device.getDeviceMacAddress()))
                continue;

            Log.d(TAG,"isValidMac: "+device.getDeviceMacAddress());

            // Prefixes are tested in this order and the first match wins, so a type string matches
            // at most one branch.
            if(device.getType().startsWith("bpm"))
            {
                baseCloudApi.addDeviceInfo(1, device.getDeviceMode(), device.getDeviceMacAddress(), "");
            }
            else if(device.getType().startsWith("weight"))
            {
                baseCloudApi.addDeviceInfo(2, device.getDeviceMode(), device.getDeviceMacAddress(), "");
            }
            else if(device.getType().startsWith("bt"))
            {
                baseCloudApi.addDeviceInfo(3, device.getDeviceMode(), device.getDeviceMacAddress(), "");
            }
            else if(device.getType().startsWith("oxygen"))
            {
                baseCloudApi.addDeviceInfo(4, device.getDeviceMode(), device.getDeviceMacAddress(), "");
            }
        }
    }

}
