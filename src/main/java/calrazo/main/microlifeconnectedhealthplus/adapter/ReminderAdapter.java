/*
 * Shows the reminder alarms as RecyclerView rows. Each row has a type icon and title, repeat days,
 * a zero-padded time, the alarm type and an on/off switch. Flipping the switch changes the shared
 * AlarmClock object in the list, starts or cancels its alarm through AlarmClockOperate, and then
 * passes the changed item to updateAlarm.
 */
package calrazo.main.microlifeconnectedhealthplus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {

    private Context mContext;
    private static final String TAG = ReminderAdapter.class.getSimpleName();
    /**
     * Held by reference and not copied; the switch listener mutates the objects in this list.
     */
    private List<AlarmClock> alarmList;

    public ReminderAdapter(Context mContext, List<AlarmClock> alarmList) {
        this.mContext = mContext;
        this.alarmList = alarmList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_reminder, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Measure models 1 to 4 choose the title and icon. Any other value sets neither, so a
        // recycled holder keeps what it showed before.
        int type = alarmList.get(position).getMeasureModel();

        switch (type) {
            case 1:
                holder.titleText.setText(R.string.BloodPressure);
                holder.typeImageView.setImageResource(R.drawable.reminder_icon_a_bp);
                break;
            case 2:
                holder.titleText.setText(R.string.Weight);
                holder.typeImageView.setImageResource(R.drawable.reminder_icon_a_we);
                break;
            case 3:
                holder.titleText.setText(R.string.BodyTemperature);
                holder.typeImageView.setImageResource(R.drawable.reminder_icon_a_bt);
                break;
            case 4:
                holder.titleText.setText(R.string.OxygenSaturation);
                holder.typeImageView.setImageResource(R.drawable.reminder_icon_a_spo2);
                break;
        }

        holder.reminderWeeklyText.setText(AppUtil.fixRepeat(mContext, alarmList.get(position).getWeeks(), false));

        String hour, minute;
        // Hour and minute are padded to two digits, so hour 7 and minute 5 show as 07:05, while 14
        // and 30 stay 14:30.
        if (alarmList.get(position).getHour() < 10) {
            hour = "0" + alarmList.get(position).getHour();
        } else {
            hour = "" + alarmList.get(position).getHour();
        }
        if (alarmList.get(position).getMinute() < 10) {
            minute = "0" + alarmList.get(position).getMinute();
        } else {
            minute = "" + alarmList.get(position).getMinute();
        }
        holder.reminderTimeText.setText(hour + ":" + minute);
        holder.reminderMessageText.setText(AppUtil.showType(mContext, alarmList.get(position).getAlarmType()));

        // Set before the listener, with the old listener removed, so this setChecked
        // never schedules or cancels an alarm.
        holder.activeSwitch.setOnCheckedChangeListener(null);
        holder.activeSwitch.setChecked(alarmList.get(position).getOnOff());
        holder.activeSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            // The instance is used only for updateAlarm; start and cancel are called statically on
            // the class.
            AlarmClockOperate alarmClockOperate = new AlarmClockOperate();
            // position is the one captured at bind time, so the item looked up is the one this row
            // was bound to then.
            AlarmClock item = alarmList.get(position);
            // isChecked is the new state, whether the switch was tapped or slid.
            item.setOnOff(isChecked);
            // Scheduling or cancelling comes first, and only afterwards is the item with its new
            // on/off state handed to updateAlarm.
            if (item.getOnOff()) {

                Log.d("remainderada", "dana set");
                //啟動鬧鐘
                AlarmClockOperate.startAlarmClock(mContext, item);
            } else {

                Log.d("remainderada", "dana cancel");
                //取消鬧鐘
                AlarmClockOperate.cancelAlarmClock(mContext, item);
            }
            // Receives the item after setOnOff, so it sees the same on/off value the switch now
            // shows.
            alarmClockOperate.updateAlarm(mContext, item);
        }));

    }

    @Override
    public int getItemCount() {
        return alarmList.size();
    }

    /**
     * Row holder whose fields are filled by the generated binding class when ButterKnife.bind runs
     * in the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_imageView)
        ImageView typeImageView;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.reminder_time_text)
        TextView reminderTimeText;
        @BindView(R.id.reminder_message_text)
        TextView reminderMessageText;
        @BindView(R.id.active_switch)
        Switch activeSwitch;
        @BindView(R.id.reminder_weekly_text)
        TextView reminderWeeklyText;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
