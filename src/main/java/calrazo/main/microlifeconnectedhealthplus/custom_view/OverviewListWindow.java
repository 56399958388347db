/*
 * Shows a full-screen popup listing records of one kind for one account, chosen by positionType: 0
 * for BPM records, 1 for weight records, 2 for BT records of the event whose index is stored in
 * preferences. The constructor builds everything at once through initWindow, which inflates the
 * layout, binds the views, hides the navigation bar and attaches the matching adapter. show() then
 * displays the popup over the given view. Each adapter receives mHandler and sends it messages
 * whose "method" key names which note update to save through the matching factory for the same
 * account.
 */
package calrazo.main.microlifeconnectedhealthplus.custom_view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewBPMAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewBTAdapter;
import calrazo.main.microlifeconnectedhealthplus.adapter.OverviewWeightAdapter;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

public class OverviewListWindow extends PopupWindow {

    private static final String TAG = "OverviewListWindow";

    private Activity mActivity;
    private View mView;
    /**
     * Picks the list initWindow builds; any value other than 0, 1 or 2 leaves the list with no
     * adapter and the button with its layout text.
     */
    private int positionType = 0;
    private ProfileFactory profileFactory;
    /**
     * The same id goes to every factory created here and in mHandler, so the records read and the
     * notes updated belong to one account.
     */
    private String account_id;

    @BindView(R.id.overview_btn_history)
    Button overviewBtnHistory;

    @BindView(R.id.overview_bpm_history_recyclerView)
    RecyclerView overviewBpmHistoryRecyclerView;

    public OverviewListWindow(Activity activity, View view, int positionType, String account_id){
        this.mActivity = activity;
        this.mView = view;
        this.positionType = positionType;
        this.account_id = account_id;
        initWindow();
    }

    private void initWindow(){
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.window_overview_list,null);
        this.setContentView(popupView);
        // Must run before any use of overviewBtnHistory or overviewBpmHistoryRecyclerView below,
        // since only this call fills those fields.
        ButterKnife.bind(this,popupView);
        popupView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);

        // The same flags go on the activity's decor view, so the navigation bar stays hidden there
        // too while the popup is shown.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        profileFactory = new ProfileFactory(account_id);

        overviewBpmHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        switch (positionType){
            case 0:{//bpm window
                overviewBtnHistory.setText(mActivity.getString(R.string.overview_bpm_list));
                BPMFactory bpmFactory = new BPMFactory(account_id);
                // mHandler is already set at this point: field initializers run before the
                // constructor body, so initWindow hands the adapters a live handler.
                OverviewBPMAdapter adapter = new OverviewBPMAdapter(mActivity,mHandler,bpmFactory.getLastList(30),profileFactory.getProfile());
                overviewBpmHistoryRecyclerView.setAdapter(adapter);
                break;
            }
            case 1:{//weight window
                overviewBtnHistory.setText(mActivity.getString(R.string.overview_weight_list));
                WeightFactory weightFactory = new WeightFactory(account_id);
                OverviewWeightAdapter adapter = new OverviewWeightAdapter(mActivity, mHandler, weightFactory.getLastWeightList(90),profileFactory.getProfile(), false);
                overviewBpmHistoryRecyclerView.setAdapter(adapter);
                break;
            }
            case 2:{//bt window
                BTFactory btFactory = new BTFactory(account_id);
                SharedPreferences sharedPreferences = AppUtil.getSharedPref(mActivity,"CalrazoHealth");
                // The selected event index comes from the "CalrazoHealth" preferences and
                // defaults to 0.
                int eventPosition = sharedPreferences.getInt("eventPosition",0);
                try {
                    // The stored index is used directly as a position in the event list; the event
                    // found there supplies the id whose records are listed.
                    Long eventId = ((BTEvent) btFactory.getEventList().get(eventPosition)).getId();
                    overviewBtnHistory.setText(mActivity.getString(R.string.overview_bt_list));
                    OverviewBTAdapter overviewBTAdapter = new OverviewBTAdapter(mActivity, mHandler, btFactory.getLastList(eventId), profileFactory.getProfile().getUnit_type(),profileFactory.getProfile());
                    overviewBpmHistoryRecyclerView.setAdapter(overviewBTAdapter);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void show(){
        // The animation style is set before showAtLocation so that it applies to this showing.
        this.setAnimationStyle(R.style.PopupAnimation);
        // The popup is placed at offset 0,0 in mView's window, and with MATCH_PARENT width and
        // height it covers the screen.
        this.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
        this.update();
    }

    @OnClick(R.id.overview_btn_history)
    public void onClick() {
        this.dismiss();
    }

    /**
     * Uses the looper of the thread that constructs the window, so adapter messages are handled on
     * that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Log.d(TAG,"msg.method:"+(msg.getData().getString("method")));
            String method = msg.getData().getString("method");
            int type = msg.getData().getInt("type");

            // Each case casts msg.obj to its record type and writes back the note, photo path,
            // recording path and record time by record id. Any other method name does nothing.
            switch (method) {
                case "UpdateWeight": {
                    Weight weight = (Weight) msg.obj;
                    WeightFactory weightFactory = new WeightFactory(account_id);
                    weightFactory.updateNote(weight.getId(), weight.getNote(), weight.getPhoto_path(), weight.getRecording_path(), weight.getRecord_time());
                    break;
                }
                case "UpdateBPM": {
                    BPM bpm = (BPM) msg.obj;
                    BPMFactory bpmFactory = new BPMFactory(account_id);
                    bpmFactory.updateNote(bpm.getId(), bpm.getNote(), bpm.getPhoto_path(), bpm.getRecording_path(), bpm.getRecord_time());
                    break;
                }
                case "UpdateBT": {
                    BT bt = (BT) msg.obj;
                    BTFactory btFactory = new BTFactory(account_id);
                    btFactory.updateNote(bt.getId(), bt.getNote(), bt.getPhoto_path(), bt.getRecording_path(), bt.getRecord_time());
                    break;
                }
            }
        }
    };
}
