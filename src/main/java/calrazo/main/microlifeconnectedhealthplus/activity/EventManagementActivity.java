/*
 * Shows the account's BT events in a swipeable list where each row offers edit and delete options,
 * and opens EventActivity to add an event while fewer than five exist. When checkAccessToken() is
 * false, a delete happens at once in the local store. Otherwise a cloud edit call is sent, and the
 * local removal waits for getEditBtEventMessage(), with deletePosition carrying the row index
 * across that wait. The static eventManagementActivity lets EventActivity finish this screen after
 * a save, and BtUpdate posts tell other screens to reload.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalrito.model.cloud.listener.OnGetEditBtEventListener;
import com.dalrito.model.cloud.model.BaseMessage;
import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.adapter.EventManagementAdapter;
import calrazo.main.microlifeconnectedhealthplus.custom_view.EditEventWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.eventbus.BtUpdate;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;

import org.greenrobot.eventbus.EventBus;

public class EventManagementActivity extends BaseActivity implements RecyclerTouchListener.RecyclerTouchListenerHelper, EditEventWindow.EditEventRefreshListener, OnGetEditBtEventListener {
    private static final String TAG = "EventManagementActivity";

    @BindView(R.id.event_recyclerView)
    RecyclerView eventRecyclerView;
    @BindView(R.id.event_img_btn_back)
    ImageButton event_img_btn_back;
    @BindView(R.id.overview_add_event_btn)
    FloatingActionButton overviewAddEventBtn;
    @BindView(R.id.root_rela)
    RelativeLayout rootRela;

    /**
     * Set in onCreate. onDestroy clears it only while it still points to this instance, so
     * destroying an older instance cannot wipe a newer one's reference.
     */
    public static Activity eventManagementActivity;

    private RecyclerTouchListener onTouchListener;
    private BTFactory btFactory;
    private List<BTEvent> eventList;
    private EventManagementAdapter eventManagementAdapter;
    private OnActivityTouchListener touchListener;
    private ProgressWindow progressWindow;
    /**
     * Index of the swiped row, read again when the cloud reply for the delete arrives.
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_managment);

        ButterKnife.bind(this);
        eventManagementActivity = this;

        initParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The touch listener is added on each resume and removed on each pause, so it is attached
        // only while the screen is in front.
        eventRecyclerView.addOnItemTouchListener(onTouchListener);
    }


    @Override
    public void onPause() {
        super.onPause();
        eventRecyclerView.removeOnItemTouchListener(onTouchListener);


    }

    @Override
    public void onDestroy() {
        if (eventManagementActivity == this) {
            eventManagementActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initParam() {
        progressWindow = new ProgressWindow(this, rootRela);
        baseCloudApi.setOnGetEditBtEventListener(this);
        btFactory = new BTFactory(account_id);
        // The adapter shares this same list, so each removal changes eventList before notifying
        // the adapter.
        eventList = btFactory.getEventList();
        eventManagementAdapter = new EventManagementAdapter(this, eventList);
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        eventRecyclerView.setAdapter(eventManagementAdapter);
        onTouchListener = new RecyclerTouchListener(EventManagementActivity.this, eventRecyclerView);
        // The next-arrow is an independent view that opens its row's swipe options. The edit and
        // delete areas behind the row are the swipe options handled in the lambda.
        onTouchListener
                .setIndependentViews(R.id.event_next_img)
                .setViewsToFade(R.id.event_next_img)
                .setSwipeOptionViews(R.id.edit_rela, R.id.delete_rela)
                .setSwipeable(R.id.rowFG, R.id.rowBG, (viewID, position) -> {
                    switch (viewID) {
                        case R.id.edit_rela: {

                            // Editing happens in a popup, which reports back through refresh().
                            EditEventWindow editEventWindow = new EditEventWindow(this, rootRela, eventList.get(position), access_token, access_token);
                            editEventWindow.setEditEventRefreshListener(EventManagementActivity.this);
                            editEventWindow.show();

                        }
                        break;
                        case R.id.delete_rela: {

                            // The stored eventPosition is adjusted just before the row is removed.

                            deletePosition = position;
                            // Without an access token the row is removed at once; with one,
                            // removal waits for the cloud reply.
                            if (!checkAccessToken()) {
                                shiftEventPosition(position);
                                // The row is deleted through the DAO and by id through the
                                // factory, then removed from eventList, and only then is the
                                // adapter told which position went away.
                                btFactory.getBtEventDao().delete(eventList.get(position));
                                btFactory.deleteEvent(eventList.get(position).getId());
                                eventList.remove(position);
                                eventManagementAdapter.notifyItemRemoved(deletePosition);
                                EventBus.getDefault().post(new BtUpdate("bt_update"));

                                // Deleting the last event leaves the screen, and onBackPressed()
                                // posts BtUpdate once more on the way out.
                                if (eventList.size() == 0) {
                                    Log.e(TAG, "initParam(), onTouchListener. delete all BT user: " + eventList.size());
                                    onBackPressed();

                                }
                            } else {
                                // The listener is registered again before the call, so the reply
                                // reaches getEditBtEventMessage().
                                baseCloudApi.setOnGetEditBtEventListener(this);
                                baseCloudApi.editBTEventInfo(eventList.get(position).getId(), eventList.get(position).getEvent(), eventList.get(position).getType(), eventList.get(position).getEvent_time(), true);
                                progressWindow.show();
                                Log.e(TAG, "initParam(), onTouchListener. cloud mode delete all BT user: " + eventList.size());

                            }
                        }
                        break;
                    }
                })
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {

                    @Override
                    public void onRowClicked(int position) {

                    }

                    @Override
                    public void onIndependentViewClicked(int viewID, int position) {
                        // Tapping the next-arrow opens its row's swipe options without a swipe.
                        onTouchListener.openSwipeOptions(position);
                    }
                });
    }

    @OnClick({R.id.event_img_btn_back, R.id.overview_add_event_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.event_img_btn_back:

                onBackPressed();

                break;
            case R.id.overview_add_event_btn:

                int eventNum = btFactory.getEventNum();
                // Adding is capped at five events: with 4 events EventActivity opens, and with 5 a
                // toast is shown instead.
                if (eventNum < 5) {

                    goPage(EventActivity.class, false);
                } else {
                    Toast.makeText(this, getString(R.string.max_event), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through back posts BtUpdate first, so listeners reload after any deletes made
        // on this screen.
        EventBus.getDefault().post(new BtUpdate("bt_update"));
        super.onBackPressed();
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.getTouchCoordinates(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // Moves the stored eventPosition back one when an earlier row is removed, or when the stored
    // row is the last one; 0 stays 0. Must run before the row leaves eventList.
    private void shiftEventPosition(int position) {
        int eventPosition = AppUtil.getSharedPref(this, "CalrazoHealth").getInt("eventPosition", 0);
        // Example with 4 rows: a stored 3 with row 1 deleted becomes 2, and a stored 3 with row 3
        // deleted also becomes 2, since 3 is the last index. A stored 1 with row 2 deleted stays
        // 1.
        if (eventPosition > 0 && (position < eventPosition || eventPosition == eventList.size() - 1)) {
            // commit() writes synchronously, so the new value is saved before the row is removed.
            AppUtil.getSharePrefEditor(this, "CalrazoHealth").putInt("eventPosition", eventPosition - 1).commit();
        }
    }

    @Override
    public void refresh(boolean update) {
        // A false update leaves the list alone. A true one reloads it and hands the new list to
        // the adapter, so later deletes index the reloaded list.
        if (update) {
            eventList = btFactory.getEventList();
            eventManagementAdapter.setEventList(eventList);
        }

    }

    @Override
    public void getEditBtEventMessage(BaseMessage baseMessage, String errorMsg) {
        if (errorMsg.equals("")) {
            // Code 10000 removes the row on the UI thread. Any other code shows the server's info
            // text and keeps the row.
            if (baseMessage.getCode() == 10000) {
                runOnUiThread(() -> {
                    EventBus.getDefault().post(new BtUpdate("bt_update"));
                    // Repeats the local delete from the swipe handler, but on the UI thread and
                    // using the saved deletePosition.
                    shiftEventPosition(deletePosition);
                    btFactory.getBtEventDao().delete(eventList.get(deletePosition));
                    btFactory.deleteEvent(eventList.get(deletePosition).getId());
                    eventList.remove(deletePosition);
                    progressWindow.dismiss();
                    eventManagementAdapter.notifyItemRemoved(deletePosition);

                    if (eventList.size() == 0) {
                        onBackPressed();
                    }
                });
            } else {
                runOnUiThread(() -> {
                    progressWindow.dismiss();
                    alert(baseMessage.getInfo());
                });
            }
        } else {
            // A non-empty errorMsg only dismisses the progress window; the row stays and no
            // message is shown.
            runOnUiThread(() -> progressWindow.dismiss());

        }
    }
}
