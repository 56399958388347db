/*
 * Handles a fired reminder alarm. It reads the alarm id from the intent and loads that alarm from
 * the database through AlarmClockOperate. If the alarm is found, it switches a one-shot alarm off
 * or schedules the next run of a repeating one, then posts a notification. The notification opens
 * MainActivity, shows text built from the alarm type, and uses a large icon chosen by the measure
 * model.
 */
package calrazo.main.microlifeconnectedhealthplus.alarmUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.util.Date;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

public class AlarmClockBroadcast extends BroadcastReceiver {
	private static final String TAG = "AlarmClockBroadcast";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 is the fallback when the extra is absent. If getById finds no alarm for the id, the
		// receiver does nothing.
		long clock_id = intent.getLongExtra("alarm_id",-1);
		Log.d(TAG, "alarm clock_id:" + clock_id);
		AlarmClockOperate alarmClockOperate = new AlarmClockOperate();
		AlarmClock alarmClock = alarmClockOperate.getById(clock_id);
		Log.d(TAG, "alarm alarmClock:" + alarmClock);
		if(alarmClock != null){
			if(alarmClock.getWeeks() == null){
				// One-shot alarm: switch it off after it fired
				alarmClock.setOnOff(false);
				// With onOff now false, updateAlarm only saves the row and does not schedule it
				// again.
				alarmClockOperate.updateAlarm(context, alarmClock);
			}else {
				// Repeating alarm: schedule the next occurrence
				AlarmClockOperate.startAlarmClock(context, alarmClock);
			}
			showNotification(alarmClock, context);
		}
	}
	
	public void showNotification(AlarmClock alarmClock, Context context) {
		Log.d(TAG, "showNotification: ");
		// Every notification uses request code 300 with FLAG_UPDATE_CURRENT, so a single
		// PendingIntent to MainActivity is reused and updated each time.
		int pendingId = 300;
		Intent notifyIntent = new Intent(context, MainActivity.class);
		PendingIntent pending = PendingIntent.getActivity(context,
				pendingId, notifyIntent,
				PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		// The bp icon is the default. Models 1, 2 and 3 pick the bp, we and bt icons, and any
		// other model keeps the default.
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.reminder_icon_a_bp);
		switch (alarmClock.getMeasureModel()){
				case 1:
					largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.reminder_icon_a_bp);
					break;
				case 2:
					largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.reminder_icon_a_we);
					break;
				case 3:
					largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.reminder_icon_a_bt);
					break;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context)
				.setWhen(System.currentTimeMillis())
				.setContentTitle("HealthMonitor")
				.setContentText(AppUtil.showType(context, alarmClock.getAlarmType()))
				.setSmallIcon(R.drawable.notfication_icon)
				.setLargeIcon(largeIcon)
				.setContentIntent(pending)
				.setGroup("Calrazo")
				.setAutoCancel(true)
				.setColor(context.getColor(R.color.colorPrimary));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "channel01";
			String channelName = "HealthMonitor";
			// Creating a channel whose id already exists does not fail, so this can run on every
			// alarm.
			NotificationChannel channel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_HIGH);
			builder.setChannelId(channelId);
			notificationManager.createNotificationChannel(channel);
		} else {
			// Before Android O there are no channels, so sound, vibration and lights come from the
			// default flags.
			builder.setDefaults(Notification.DEFAULT_ALL);
		}
		Notification notification = builder.build();
		// Uses seconds since the epoch as the id, so alarms posted in different seconds get
		// separate notifications. For example, 5,500 ms gives id 5. Two alarms in the same second
		// share an id, and the later replaces the earlier.
		int notifyId = (int) (new Date().getTime()/1000L % Integer.MAX_VALUE);
		notificationManager.notify(notifyId, notification);
	}
}
