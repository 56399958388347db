/*
 * Shows a full-screen popup with the history list for one of four record kinds (BPM, BT, SPO2 or
 * Weight), chosen by the type passed in, with the list contents picked by a period setting kept in
 * the "CalrazoHealth" shared preferences. The constructor inflates and binds the layout, registers
 * with EventBus and the cloud API, then calls updateType to load records from the matching factory
 * and attach a new adapter. Tapping a row stores its kind and id in preferences and opens
 * NoteActivity. A delete either goes to the cloud first and finishes in
 * getDeleteRecordDataMessage, or, when account_id is "-1", runs locally at once. Both delete paths
 * post a HistoryListUpdate that updateData handles by reloading the list. Note edits made in an
 * adapter come back through mHandler and are saved through a fresh factory.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.listener.OnGetDeleteRecordDataListener;
import com.dalrito.model.cloud.model.BaseMessage;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.OnItemClickListener;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.NoteActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryBPMAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryBTAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistorySPO2Adapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.HistoryWeightAdapter;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BpmUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.HistoryListUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.OxygenUpdate;
import calrazo.main.microlifeconnectedhealthplus.eventbus.WeightUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.member_action.request.AddMemberActionRequest;
import calrazo.main.microlifeconnectedhealthplus.member_action.view.IAddMemberActionView;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.Distance;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the cloud delete-result listener, as its own dismiss listener, and as the
 * view passed to AddMemberActionRequest.
 */
public class HistoryListWindow extends PopupWindow implements OnGetDeleteRecordDataListener, PopupWindow.OnDismissListener, IAddMemberActionView {
    private static final String TAG = HistoryListWindow.class.getSimpleName();
    private Activity mActivity;
    private View mView;
    @BindView(R.id.linear_history_list)    LinearLayout linearHistoryList;
    @BindView(R.id.btn_history)            Button btnHistory;
    @BindView(R.id.recyclerView)
    ItemRemoveRecyclerView recyclerView;
    /**
     * delete_type records which kind the pending delete belongs to: 1 BPM, 2 BT, 3 SPO2, 4 Weight.
     * At 0, which holds until the first delete click, the result callback's switch matches no case
     * and changes nothing.
     */
    private int positionType, delete_position, delete_type = 0;
    /**
     * The value "-1" sends deletes down the local-only path, with no cloud request and no progress
     * window.
     */
    private String account_id;
    /**
     * Each of these four lists is replaced whenever updateType reloads its kind. Row positions
     * from click callbacks index into whichever list is current at that moment.
     */
    public List<BPM> bpmList;
    public List<BT> btList;
    public List<SPO2> spo2List;
    public List<Weight> weightList;
    private BPMFactory bpmFactory;
    private HistoryBPMAdapter historyBPMAdapter;
    private BTFactory btFactory;
    private HistoryBTAdapter historyBTAdapter;
    private OxygenFactory oxygenFactory;
    private HistorySPO2Adapter historySPO2Adapter;
    private WeightFactory weightFactory;
    private HistoryWeightAdapter historyWeightAdapter;
    /**
     * Only the Weight adapter receives this flag.
     */
    protected Boolean isTW = false;
    private ProfileFactory profileFactory;
    /**
     * These four fields keep the entity loaded at delete-click time, so the cloud callback can
     * delete that same record after the request returns. Only one pending delete is remembered: a
     * second click before the reply overwrites it.
     */
    private BPM deleteBPM;
    private BT deleteBt;
    private SPO2 deleteSPO2;
    private Weight deleteWeight;
    private ProgressWindow progressWindow;
    private BaseCloud2GApi baseCloudApi;
    private String access_token;
    private AddMemberActionRequest addMemberActionRequest;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the window. Adapters send it messages whose data bundle names the "method" and whose
     * obj is the edited record. Each case builds a new factory for account_id and saves the note,
     * photo path, recording path and record time for that id.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.w(TAG, "msg.method:" + msg.getData().getString("method"));
            // A message must carry a "method" string. Values other than the three handled here are
            // ignored.
            switch (msg.getData().getString("method")){
                case "UpdateBPM":
                    BPM bpm = (BPM) msg.obj;
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(bpm.getId(),bpm.getNote(),bpm.getPhoto_path(),bpm.getRecording_path(), bpm.getRecord_time());
                    break;
                case "UpdateBT":
                    BT bt = (BT) msg.obj;
                    BTFactory btFactory = new BTFactory(account_id);
                    btFactory.updateNote(bt.getId(),bt.getNote(),bt.getPhoto_path(),bt.getRecording_path(), bt.getRecord_time());
                    break;
                case "UpdateWeight":
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(weight.getId(),weight.getNote(),weight.getPhoto_path(),weight.getRecording_path(), weight.getRecord_time());
                    break;
            }
        }
    };


    /**
     * All fields must be assigned before initWindow runs, because initWindow reads positionType,
     * account_id and isTW and passes them on.
     */
    public HistoryListWindow(Activity activity,View view, int pType, String account_id, Boolean isTW) {
        mActivity = activity;
        mView = view;
        positionType = pType;
        this.account_id = account_id;
        this.isTW = isTW;
        initWindow();
    }

    private void initWindow() {
        // Inflates with a null parent because the popup takes the view as its whole content.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.window_history_list, null);
        setContentView(contentView);
        // Binding has to come before any use of recyclerView or btnHistory below, since those
        // fields are filled by ButterKnife.
        ButterKnife.bind(this, contentView);
        // Asks for sticky immersive mode with the navigation bar hidden while the popup content is
        // shown.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The popup fills the screen and takes focus and touches. Outside touches do not dismiss
        // it, so it closes only through the close button or other calls to dismiss.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

        profileFactory = new ProfileFactory(account_id);

        // Delete requests go through the shared API instance, and their results come back to
        // getDeleteRecordDataMessage on this object.
        baseCloudApi = BaseCloud2GApi.getInstance();
        access_token = baseCloudApi.access_token();
        baseCloudApi.setOnGetDeleteRecordDataListener(this);
        // Shown while a cloud delete is in flight and hidden when the result arrives.
        progressWindow = new ProgressWindow(mActivity, mView);

        // Passes the same kind index to the list view that updateType switches on.
        recyclerView.setType(positionType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Paired with unregister in onDismiss. Registration happens only here, so a dismissed
        // instance gets no more HistoryListUpdate events.
        EventBus.getDefault().register(this);
        setOnDismissListener(this);

        Log.d(TAG, "initWindow(), positionType: " + positionType);
        // Loads the initial list. Later reloads come from updateData.
        updateType(positionType);

        // Used after a cloud delete request to send a member-action record for BPM, BT and Weight.
        addMemberActionRequest = new AddMemberActionRequest(HistoryListWindow.this, (Activity) mActivity);
    }

    /**
     * Rebuilds the title, list, adapter and click listener for one kind from scratch. It runs once
     * at start-up and again after each delete, through updateData. The type values 0 to 3 match
     * the case comments, and other values change nothing.
     */
    private void updateType(int type) {
        switch (type) {
            case 0:     // bpm
                btnHistory.setText(mActivity.getString(R.string.history_bpm_list));
                bpmFactory = new BPMFactory(account_id);
                // bpm_num only appears in the log. time_type is passed to every BPM history query.
                int bpm_num = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getInt("bpm_number", 0);
                int time_type = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getInt("bpm_time_type", 0);
                bpmList = null;
                // The factory supplies the reference date. The stored "bpm_type" period ("day" by
                // default) then chooses which range query runs around it.
                String date1 = bpmFactory.getRecordDateDay();
                String bpmType = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getString("bpm_type", "day");
                switch (bpmType) {
                    case "day":
                        Log.d(TAG, "mira day");
                        bpmList = bpmFactory.getDayHistoryList(date1, time_type);
                        break;
                    case "month":
                        Log.d(TAG, "mira month");
                        bpmList = bpmFactory.getMonthHistoryList(date1, time_type);
                        break;
                    case "week":
                        Log.d(TAG, "mira week");
                        bpmList = bpmFactory.getWeekHistoryList(date1, time_type);
                        break;
                    case "year":
                        Log.d(TAG, "mira year");
                        bpmList = bpmFactory.getYearHistoryList(date1, time_type);
                        break;
                }
                // Loops over the loaded list for logging only.
                for (BPM BPM : bpmList) {
                    Log.d(TAG, "oskar getDate:" + BPM.getDate());
                    Log.d(TAG, "oskar getCuffokr:" + BPM.getCuffokr());
                }

                Log.w(TAG, "updateType(), bpmType:" + bpmType + ", bpm list size: " + bpmList.size() + ", bpm_num: " + bpm_num + ", date1: "+date1);

                // The adapter gets mHandler, so note edits made in a row reach the UpdateBPM case
                // above.
                historyBPMAdapter = new HistoryBPMAdapter(mActivity, mHandler, bpmList, profileFactory.getProfile());

                recyclerView.setAdapter(historyBPMAdapter);
                // Replaces any earlier listener on the shared list view, so only the current
                // kind's handlers fire.
                recyclerView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // NoteActivity is started without extras. The record is identified only by
                        // the noteType and noteID preferences, which are committed before the
                        // launch.
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putString("noteType", "bpm").commit();
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putLong("noteID", bpmList.get(position).getId()).commit();
                        mActivity.startActivity(new Intent(mActivity, NoteActivity.class));
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        delete_position = position;
                        delete_type = 1;
                        // Loads the stored entity by the row's id, so the later delete acts on the
                        // database copy.
                        deleteBPM = bpmFactory.getBpmDao().load(bpmList.get(position).getId());
                        // Signed-in path: shows progress and asks the cloud to delete the record
                        // with kind code 1. Local removal waits for a successful reply.
                        if (!account_id.equals("-1")) {
                            progressWindow.show();
                            baseCloudApi.deleteRecordDataInfo(bpmList.get(position).getId(), 1);
                            addMemberActionRequest.sendDeleteBloodPresure();
                        } else {
                            // Local path: deletes from the DAO, drops the row, and posts
                            // "update_bpm". updateData then reloads through updateType(0).
                            try {
                                bpmFactory.getBpmDao().delete(deleteBPM);
                                bpmList.remove(delete_position);
                                EventBus.getDefault().post(new HistoryListUpdate("update_bpm"));
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 1:     // bt
                btnHistory.setText(mActivity.getString(R.string.history_bt_list));
                btFactory = new BTFactory(account_id);
                int bt_num = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getInt("bt_number", 0);
                btList = null;
                // The BT list is keyed by a stored event id, 1 by default. The distance lookup is
                // used only in the log line.
                Long event_id = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getLong("history_event_id", 1);
                Distance distance = btFactory.getDistanceMeasureDate(event_id);
                // BT uses its own period keys: "one" by default, "four" and "twenty_four_hour".
                // Each calls its list query with the event id and 0.
                String btType = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getString("bt_type", "one");
                switch (btType) {
                    case "one":
                        btList = btFactory.getCurrentHourList(event_id, 0);
                        break;
                    case "four":
                        btList = btFactory.getThreeHourList(event_id, 0);
                        break;
                    case "twenty_four_hour":
                        btList = btFactory.get24HourList(event_id, 0);
                        break;
                }
                Log.w(TAG, "updateType(), btType:" + btType + ", bt list size: " + btList.size() + ", bt_num: " + bt_num + ", distance: " + distance);
                historyBTAdapter = new HistoryBTAdapter(mActivity, mHandler, btList,profileFactory.getProfile());

                recyclerView.setAdapter(historyBTAdapter);
                recyclerView.setOnItemClickListener(new OnItemClickListener() {
                    @Override public void onItemClick(View v, int position) {
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putString("noteType", "bt").commit();
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putLong("noteID", btList.get(position).getId()).commit();
                        mActivity.startActivity(new Intent(mActivity, NoteActivity.class));
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    // Follows the same order as the BPM delete, with kind 2 locally and cloud code
                    // 3. A failed load leaves deleteBt as it was and only prints the stack trace.
                    @Override public void onDeleteClick(int position) {
                        delete_position = position;
                        delete_type = 2;
                        try {
                            deleteBt = btFactory.getBTDao().load(btList.get(position).getId());
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        if (!account_id.equals("-1")){
                            progressWindow.show();
                            baseCloudApi.deleteRecordDataInfo(btList.get(position).getId(), 3);
                            addMemberActionRequest.sendDeleteTempraturee();
                        } else {
                            btFactory.getBTDao().delete(deleteBt);
                            btList.remove(delete_position);
                            EventBus.getDefault().post(new HistoryListUpdate("update_bt"));
                        }
                    }
                });
                break;
            case 2:     // oxygen
                // Here the title is set straight from the resource id, not through getString as in
                // the other kinds.
                btnHistory.setText(R.string.YourOxygenList);
                oxygenFactory = new OxygenFactory(account_id);
                spo2List = null;
                String spo2Date = oxygenFactory.getRecordDateDay();
                // SPO2 queries take only the reference date, without the time_type used for BPM.
                String spo2Type = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getString("oxygen_type", "day");
                switch (spo2Type) {
                    case "day":
                        spo2List = oxygenFactory.getDayHistoryList(spo2Date);
                        break;
                    case "month":
                        spo2List = oxygenFactory.getMonthHistoryList(spo2Date);
                        break;
                    case "week":
                        spo2List = oxygenFactory.getWeekHistoryList(spo2Date);
                        break;
                    case "year":
                        spo2List = oxygenFactory.getYearHistoryList(spo2Date);
                        break;
                }
                Log.w(TAG, "updateType(), spo2Type: " + spo2Type + ", oxygenDate: " + spo2Date + ", spo2List size: " + spo2List.size());
                historySPO2Adapter = new HistorySPO2Adapter(mActivity, mHandler, spo2List, profileFactory.getProfile());
                recyclerView.setAdapter(historySPO2Adapter);
                recyclerView.setOnItemClickListener(new OnItemClickListener() {
                    @Override public void onItemClick(View v, int position) {
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putString("noteType", "oxygen").commit();
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putLong("noteID", spo2List.get(position).getId()).commit();
                        mActivity.startActivity(new Intent(mActivity, NoteActivity.class));
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    // Records kind 3 and sends cloud code 4. On the signed-in path no
                    // member-action request follows.
                    @Override public void onDeleteClick(int position) {
                        delete_position = position;
                        delete_type = 3;
                        try {
                            deleteSPO2 = oxygenFactory.getSPO2Dao().load(spo2List.get(position).getId());
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        if (!account_id.equals("-1")){
                            progressWindow.show();
                            baseCloudApi.deleteRecordDataInfo(spo2List.get(position).getId(), 4);
                        } else {
                            oxygenFactory.getSPO2Dao().delete(deleteSPO2);
                            spo2List.remove(delete_position);
                            EventBus.getDefault().post(new HistoryListUpdate("update_oxygen"));
                        }
                    }
                });
                break;
            case 3:     // weight
                btnHistory.setText(mActivity.getString(R.string.history_weight_list));
                weightFactory = new WeightFactory(account_id);
                // Weight follows the same date-plus-period pattern as SPO2, using the
                // "weight_type" preference with "day" as the default.
                String weightDate = weightFactory.getRecordDateDay();
                int weight_num = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getInt("weight_number", 0);
                weightList = null;
                String weightType = AppUtil.getSharedPref(mActivity, "CalrazoHealth").getString("weight_type", "day");
                switch (weightType) {
                    case "day":
                        weightList = weightFactory.getDayHistoryList(weightDate);
                        break;
                    case "month":
                        weightList = weightFactory.getMonthHistoryList(weightDate);
                        break;
                    case "week":
                        weightList = weightFactory.getWeekHistoryList(weightDate);
                        break;
                    case "year":
                        weightList = weightFactory.getYearHistoryList(weightDate);
                        break;
                }
                Log.w(TAG, "updateType(), weightType: " + weightType + ", num: " + weight_num + ", weightList size: " + weightList.size());
                // isTW is passed only here, in addition to the profile that every adapter
                // receives.
                historyWeightAdapter = new HistoryWeightAdapter(mActivity, mHandler, weightList, profileFactory.getProfile(),isTW);

                recyclerView.setAdapter(historyWeightAdapter);
                recyclerView.setOnItemClickListener(new OnItemClickListener() {
                    @Override public void onItemClick(View v, int position) {
                        mActivity.startActivity(new Intent(mActivity, NoteActivity.class));
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putString("noteType", "weight").commit();
                        AppUtil.getSharePrefEditor(mActivity, "CalrazoHealth").putLong("noteID", weightList.get(position).getId()).commit();
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    // Records kind 4 and sends cloud code 2, followed by the weight member action.
                    // The local path deletes and posts "update_weight" straight away.
                    @Override public void onDeleteClick(int position) {
                        delete_position = position;
                        delete_type = 4;
                        try {
                            deleteWeight = weightFactory.getWeightDao().load(weightList.get(position).getId());
                        }catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        if (!account_id.equals("-1"))   {
                            progressWindow.show();
                            baseCloudApi.deleteRecordDataInfo(weightList.get(position).getId(), 2);
                            addMemberActionRequest.sendDeleteWeight();
                        }
                        else{
                            weightFactory.getWeightDao().delete(deleteWeight);
                            weightList.remove(delete_position);
                            EventBus.getDefault().post(new HistoryListUpdate("update_weight"));
                        }

                    }
                });
                break;
        }
    }

    /**
     * Runs on the main thread whoever posts the event. Each known update string reloads that kind
     * through updateType and then posts that kind's own update event to other subscribers. For
     * example, "update_bt" calls updateType(1) and then posts BtUpdate("bt_update"). Any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(HistoryListUpdate historyListUpdate) {
        Log.w(TAG, "updateData("+historyListUpdate+")");
        if (historyListUpdate.getUpdate_info().equals("update_bpm")) {
            updateType(0);
            EventBus.getDefault().post(new BpmUpdate("bpm_add"));
        }
        else if (historyListUpdate.getUpdate_info().equals("update_bt")) {
            updateType(1);
            EventBus.getDefault().post(new BtUpdate("bt_update"));
        }
        else if (historyListUpdate.getUpdate_info().equals("update_oxygen")) {
            updateType(2);
            EventBus.getDefault().post(new OxygenUpdate("oxygen_update"));
        }
        else if (historyListUpdate.getUpdate_info().equals("update_weight")) {
            updateType(3);
            EventBus.getDefault().post(new WeightUpdate("weight_update"));
        }
    }

    /**
     * Shows the popup at the top-left of the window that holds mView, using the popup animation
     * style. update() is called afterwards so the settings take effect on the visible popup.
     */
    public void show() {
        Log.w(TAG, "show(), ");
        setAnimationStyle(R.style.PopupAnimation);
        showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        update();
    }

    /**
     * 关闭窗口
     */
    @OnClick(R.id.btn_h_close)
    public void onClick() {
        dismiss();
    }

    /**
     * The reply may arrive off the main thread, so every UI step is posted with runOnUiThread. The
     * progress window is closed for every reply, success or not. errorMsg must not be null,
     * because equals is called on it.
     */
    @Override
    public void getDeleteRecordDataMessage(BaseMessage baseMessage, String errorMsg) {
        mActivity.runOnUiThread(()->{
            progressWindow.dismiss();
        });

        Log.e(TAG, "getDeleteRecordDataMessage(), delete_type: "+delete_type);
        // A delete counts as successful only when errorMsg is empty and the code is 10000. On any
        // other reply the row, the list and the database stay unchanged.
        if (errorMsg.equals("") && baseMessage.getCode() == 10000) {
            mActivity.runOnUiThread(() -> {
                // Each case tells the adapter first, then deletes the saved entity and removes the
                // saved position from the list. Example: after a swipe at position 2 of five BPM
                // rows, index 2 goes and four rows remain. The posted update then reloads the list
                // from the database anyway.
                switch (delete_type) {
                    case 1:
                        historyBPMAdapter.notifyItemRemoved(delete_position);
                        bpmFactory.getBpmDao().delete(deleteBPM);
                        bpmList.remove(delete_position);
                        EventBus.getDefault().post(new HistoryListUpdate("update_bpm"));
                        break;
                    case 2:
                        historyBTAdapter.notifyItemRemoved(delete_position);
                        btFactory.getBTDao().delete(deleteBt);
                        btList.remove(delete_position);
                        EventBus.getDefault().post(new HistoryListUpdate("update_bt"));
                        break;
                    case 3:
                        historySPO2Adapter.notifyItemRemoved(delete_position);
                        oxygenFactory.getSPO2Dao().delete(deleteSPO2);
                        spo2List.remove(delete_position);
                        EventBus.getDefault().post(new HistoryListUpdate("update_oxygen"));
                        break;
                    case 4:
                        historyWeightAdapter.notifyItemRemoved(delete_position);
                        weightFactory.getWeightDao().delete(deleteWeight);
                        weightList.remove(delete_position);
                        EventBus.getDefault().post(new HistoryListUpdate("update_weight"));
                        break;
                }
            });
        }
    }

    /**
     * Unregistering here stops EventBus from delivering updates to the closed window.
     */
    @Override
    public void onDismiss() {
        EventBus.getDefault().unregister(this);
    }
}
