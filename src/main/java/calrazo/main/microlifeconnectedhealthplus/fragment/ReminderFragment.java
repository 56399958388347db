/*
 * Shows the account's stored alarm clocks in a swipeable list and sends edits to the add-reminder
 * screen. initCardView loads the list, switches between the list and the empty-state views, and
 * builds a fresh adapter. initParam wires a RecyclerTouchListener: its swipe option deletes an
 * alarm and its row click opens that alarm for editing. The isRefresh flag, set in onStop and on
 * delete, makes reFreshData reload the list once. The touch listener is attached in onResume and
 * detached in onPause.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.activity.AddReminderActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.ReminderAdapter;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class ReminderFragment extends BaseFragment implements RecyclerTouchListener.RecyclerTouchListenerHelper {
    private static final String TAG = "ReminderFragment";
    /**
     * True means the shown list may be stale; reFreshData reloads only in that case and then
     * clears the flag.
     */
    private boolean isRefresh = false;


          @BindView(R.id.reminder_recyclerView)
    RecyclerView reminderRecyclerView;

    @BindView(R.id.add_reminder)
    FloatingActionButton addReminder;
    @BindView(R.id.no_reminder_linear)
   LinearLayout noReminderLinear;

    /**
     * Replaced on every reload. Swipe and click positions index into it, so it must match the list
     * the current adapter shows.
     */
    public List<AlarmClock> alarmClocks ;
    public AlarmClockOperate alarmClockOperate=new AlarmClockOperate();

    @BindView(R.id.add_reminder_image_btn)
    ImageButton addReminderImageBtn;
private RecyclerTouchListener onTouchListener;
    private OnActivityTouchListener touchListener;
    private ReminderAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reminder;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        isRefresh=false;

        initParam();
    }

    @Override
    public void initParam() {
        initCardView();
        // Built once here, but it only takes effect while attached, between onResume and onPause.
        onTouchListener = new RecyclerTouchListener(getActivity(), reminderRecyclerView);
        onTouchListener
                .setIndependentViews(R.id.active_switch)
                .setViewsToFade(R.id.active_switch)
                .setSwipeOptionViews(R.id.delete_rela)
                .setSwipeable(R.id.rowFG, R.id.rowBG, (viewID, position) -> {
                    // Only the delete option is handled; any other option id does nothing.
                    switch (viewID) {
                        case R.id.delete_rela:
                            // The alarm is cancelled with the system before its record is deleted
                            // by id, and both calls read the same list entry before the reload
                            // replaces the list. Setting isRefresh just before reFreshData is what
                            // makes that call rebuild the rows.
                            AlarmClockOperate.cancelAlarmClock(getActivity(),alarmClocks.get(position));
                            alarmClockOperate.deleteByKey(alarmClocks.get(position).getId());
                            isRefresh=true;
                            reFreshData();
                            break;
                    }
                })
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        // A row click opens the existing alarm for editing; the add buttons pass
                        // null instead.
                        trans(alarmClocks.get(position));
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {

                    }
                });


    }


    private void initCardView() {
        // account_id is inherited from the base fragment. With an empty list, the list view and
        // the image add button are hidden and the empty-state view is shown.
        alarmClocks= alarmClockOperate.getAll(account_id);
        if (alarmClocks.size() > 0) {
            reminderRecyclerView.setVisibility(View.VISIBLE);
            noReminderLinear.setVisibility(View.GONE);
            addReminderImageBtn.setVisibility(View.VISIBLE);

        } else {
            reminderRecyclerView.setVisibility(View.GONE);
            noReminderLinear.setVisibility(View.VISIBLE);
            addReminderImageBtn.setVisibility(View.GONE);

        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        reminderRecyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is made on each load instead of notifying the old one, so the rows always
        // reflect the current alarmClocks.
        adapter=new ReminderAdapter(getActivity(),alarmClocks);
        reminderRecyclerView.setAdapter(adapter);

    }

    private void reFreshData(){
        if(isRefresh){
            initCardView();
            isRefresh=false;
        }
    }

    public static ReminderFragment newInstance() {
        ReminderFragment f = new ReminderFragment();

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("ReminderFragment", "onResume: "+isRefresh );
        // Added here and removed in onPause, so repeated resumes never register the same listener
        // twice.
        reminderRecyclerView.addOnItemTouchListener(onTouchListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.w("ReminderFragment", "onStart: "+isRefresh );
        reFreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the list stale whenever the fragment leaves the screen, so the next onStart
        // reloads it and picks up changes made elsewhere.
        isRefresh=true;
    }

    @Override
    public void onPause() {
        super.onPause();

        reminderRecyclerView.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener listener) {
        touchListener = listener;
    }

    private void trans(AlarmClock alarmClock){
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        // The alarm is passed as a Parcelable under the key "alarm"; when adding a new reminder,
        // null is stored under that key.
        bundle.putParcelable("alarm",alarmClock);
        intent.setClass(getActivity(), AddReminderActivity.class);
        intent.putExtras(bundle);
        goPage(intent,getActivity());
    }

    @OnClick({R.id.add_reminder_image_btn,R.id.add_reminder})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_reminder:
            case R.id.add_reminder_image_btn:
                trans(null);
                break;

        }
    }

}
