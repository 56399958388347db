/*
 * Lets the user pick the weekdays on which an alarm repeats, then hands the edited alarm back to
 * the add-reminder activity. initParam turns the alarm's comma-separated, 1-based day list into
 * seven flags and shows them in a list. On each row tap it flips one flag and rewrites the alarm
 * through setWeeks. Leaving by the back key or the back button removes this fragment and passes
 * the alarm to the activity's repeatTxt.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.AddReminderActivity;
import calrazo.main.microlifeconnectedhealthplus.adapter.ReminderRepeatAdapter;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class ReminderRepeatFragment extends BaseFragment {
    private static final String TAG = "ReminderRepeatFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repeat_reminder;
    }

    @BindView(R.id.repeat_recyclerView)
    RecyclerView repeatRecyclerView;
    @BindView(R.id.back_add_reminder)
    Button backAddReminder;

    private ReminderRepeatAdapter adapter;
    private AlarmClock alarmClock;

    public ReminderRepeatFragment() {
    }

    /**
     * Builds a new fragment carrying the alarm under "alarm" and the flag under "isAlarmNull";
     * only "alarm" is read back in this class.
     */
    public ReminderRepeatFragment getInstance(AlarmClock alarmClock,Boolean isAlarmNull) {
        ReminderRepeatFragment fragment=new ReminderRepeatFragment();
        Bundle args=new Bundle();
        args.putParcelable("alarm",alarmClock);
        args.putBoolean("isAlarmNull",isAlarmNull);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        initParam();

    }

    @Override
    public void initParam() {
        // The "alarm" argument must be present and non-null, because its toString is called
        // unconditionally.
        alarmClock=getArguments().getParcelable("alarm");
        boolean[] day_weeks = new boolean[7];

        for (int i = 0; i <day_weeks.length ; i++) {
            day_weeks[i]=false;

        }

        Log.i(TAG, "initParam: "+alarmClock.toString());
        if(alarmClock.getWeeks()!=null){
            // Stored days are 1-based and the flags are 0-based, so "1,3" sets flags 0 and 2. An
            // entry that is not a number, or that lies outside 1 to 7, throws.
            String[] wks=alarmClock.getWeeks().split(",");
            if(wks.length==0){
                day_weeks[Integer.parseInt(alarmClock.getWeeks())-1]=true;
            }else {
                for (int i = 0; i <wks.length ; i++) {
                    day_weeks[Integer.parseInt(wks[i])-1]=true;
                }
            }

        }
        repeatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReminderRepeatAdapter(getActivity(),day_weeks);
        repeatRecyclerView.setAdapter(adapter);
        adapter.setOnReminderRepeatClickListener(view -> {
            // The adapter position doubles as the day index, so the rows must stay in day order.
            int itemPosition= repeatRecyclerView.getChildAdapterPosition(view);
            if(day_weeks[itemPosition]){
                day_weeks[itemPosition]=false;
            }else{
                day_weeks[itemPosition]=true;
            }
            setWeeks(day_weeks);
        });
    }
    /**
     * Rewrites the alarm from the flags: weeks becomes the 1-based day list, and repeat becomes a
     * label built from AppUtil.splitStr for each selected index. With flags 0 and 2 set, weeks is
     * "1,3". With no flags set, weeks is null and the label is "once". With all seven set, the
     * label is replaced by "everyday".
     */
    private void setWeeks(boolean[] selectedWeeks){
        StringBuilder stringBuilder=new StringBuilder();
        StringBuilder repeatString=new StringBuilder();
        int repeatSize=0;
        for (int i = 0; i < selectedWeeks.length; i++) {
            if(selectedWeeks[i]){
                repeatString.append(AppUtil.splitStr(Integer.toString(i),getActivity()));
                int p=i+1;
                stringBuilder.append(p);
                stringBuilder.append(",");
                repeatSize++;
            }
        }
        if(repeatSize==0){
            alarmClock.setWeeks(null);
            alarmClock.setRepeat(getString(R.string.once));
        }else{
            // Drops the trailing comma, which is present because at least one day was appended.
            stringBuilder.setLength(stringBuilder.length()-1);
            alarmClock.setWeeks(stringBuilder.toString());
            alarmClock.setRepeat(repeatString.toString());
            if(repeatSize==7){
                alarmClock.setRepeat(getString(R.string.everyday));
            }

        }
        Log.i(TAG, "setRepeat: "+alarmClock.toString());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must hold focus to receive key events, which the listener below needs in order
        // to catch the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if( keyCode == KeyEvent.KEYCODE_BACK ) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Acts on key release only; returning true for both press and release keeps
                    // the back key from reaching the activity. repeatTxt, called through the
                    // activity's static addReminder field, receives the edited alarm after the
                    // removal is queued.
                    getFragmentManager().beginTransaction().remove(this).commit();
                    ((AddReminderActivity) AddReminderActivity.addReminder).repeatTxt(alarmClock);
                }
                return true;
            }
            // Only the back key is consumed; other keys pass on.
            return false;
        });
    }

    @OnClick(R.id.back_add_reminder)
    public void onClick() {

        getFragmentManager().beginTransaction().remove(this).commit();
        ((AddReminderActivity) AddReminderActivity.addReminder).repeatTxt(alarmClock);

    }
}
