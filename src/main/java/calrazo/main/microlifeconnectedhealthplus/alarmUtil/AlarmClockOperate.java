/*
 * Stores reminder alarms in the database through the AlarmClockDao taken from the shared
 * DBService, and schedules them with AlarmManager. Saving an alarm schedules it; updating
 * schedules it again only while it is on. startAll and cancelAll walk one account's alarms and act
 * only on those switched on. Each alarm's PendingIntent is keyed by its database id cast to int,
 * which is how startAlarmClock and cancelAlarmClock refer to the same pending broadcast.
 */
package calrazo.main.microlifeconnectedhealthplus.alarmUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.DBService;
import calrazo.main.microlifeconnectedhealthplus.factory.ServiceFactory;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClockDao;

public class AlarmClockOperate {
	private static final String TAG = "AlarmClockOperate";
	private DBService dbService = ServiceFactory.getDbService();
	private AlarmClockDao alarmClockDao = dbService.getAlarmClock();
	
	public void saveAlarm(Context context, AlarmClock alarmClock){
		if(alarmClock != null){
			// Reloads the stored row by the key insert returned and schedules that row, whose id
			// becomes the PendingIntent request code.
			long id = (int) alarmClockDao.insert(alarmClock);
			AlarmClock clockAlarm = alarmClockDao.load(id);
			startAlarmClock(context,clockAlarm);
		}
	}
	
	public void updateAlarm(Context context, AlarmClock alarmClock){
		if(alarmClock != null){
			alarmClockDao.update(alarmClock);
			// An alarm switched off is only saved here, because this method does not cancel its
			// pending broadcast.
			if(alarmClock.getOnOff()){
				startAlarmClock(context,alarmClock);
			}
		}
	}
	
	/**
	 * Deletes the row only, so any scheduled broadcast must be cancelled separately with
	 * cancelAlarmClock.
	 */
	public void deleteByKey(long key){
		alarmClockDao.deleteByKey(key);
	}
	
	public void deleteAll(){
		alarmClockDao.deleteAll();
	}
	
	public void cancelAll(Context context, String accountId){
		List<AlarmClock> alarmClocks = getAll(accountId);
		for(AlarmClock alarmClock : alarmClocks){
			if(alarmClock.getOnOff()){
				cancelAlarmClock(context,alarmClock);
			}
		}
	}
	
	public void startAll(Context context, String accountId){
		List<AlarmClock> alarmClockList = getAll(accountId);
		for(AlarmClock alarmClock : alarmClockList){
			if(alarmClock.getOnOff()){
				startAlarmClock(context,alarmClock);
			}
		}
	}
	
	public List<AlarmClock> getAll(){
		return alarmClockDao.queryBuilder().list();
	}
	
	public AlarmClock getById(long _Id){
		return alarmClockDao.load(_Id);
	}
	
	/**
	 * Results are sorted by hour and then minute, earliest first.
	 */
	public List<AlarmClock> getAll(String accountId) {
		return alarmClockDao.queryBuilder()
				.where(AlarmClockDao.Properties.Account_id.eq(accountId))
				.orderAsc(AlarmClockDao.Properties.Hour, AlarmClockDao.Properties.Minute)
				.list();
	}
	
	public static void startAlarmClock(Context context, AlarmClock alarmClock){
		Logger.d(alarmClock.toString());
		Intent intent = new Intent(context, AlarmClockBroadcast.class);
		intent.putExtra("alarm_id",alarmClock.getId());
		Log.d(TAG, "alarm startAlarmClock:" + (int)alarmClock.getId().longValue());
		// The request code is the alarm id as an int, and cancelAlarmClock uses the same code to
		// find this PendingIntent. The extra lets the receiver reload the alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)alarmClock.getId().longValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		long triggerAtTime = calculateNextTime(alarmClock.getHour(), alarmClock.getMinute(), alarmClock.getWeeks());
		alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
	}
	
	public static void cancelAlarmClock(Context context, AlarmClock alarmClock){
		long alarmClockCode = alarmClock.getId();
		Intent intent = new Intent(context, AlarmClockBroadcast.class);
		Log.d(TAG, " cancelAlarmClock(), alarmClockCode: " + alarmClockCode);
		// Same component and request code as startAlarmClock. Extras play no part in PendingIntent
		// matching, so FLAG_CANCEL_CURRENT cancels the scheduled one and it can no longer be sent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int)alarmClockCode, intent, PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
		pendingIntent.cancel();
	}
	
	// One-shot alarms fire at the next hour:minute; repeating ones at the earliest
	// upcoming selected weekday (comma-separated Calendar.DAY_OF_WEEK values).
	private static long calculateNextTime(int hour, int minute, String weeks) {
		long triggerAtTime = System.currentTimeMillis();
		long minTime = 0;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(triggerAtTime);
		mCalendar.set(Calendar.HOUR_OF_DAY, hour);
		mCalendar.set(Calendar.MINUTE, minute);
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		minTime = mCalendar.getTimeInMillis();
		// One-shot example: with the time now 10:30 and the alarm at 09:00, today at 09:00 is not
		// later than now, so tomorrow at 09:00 is returned.
		if (weeks == null) {
			if (minTime > triggerAtTime) {
				return minTime;
			} else {
				mCalendar.add(Calendar.DATE, 1);
				return mCalendar.getTimeInMillis();
			}
		} else {
			String[] strings = weeks.split(",");
			minTime = 0;
			for (String day : strings) {
				// Setting DAY_OF_WEEK moves the date within the current calendar week. Example: it
				// is Wednesday 10:00 and weeks is "1,5" at 09:00. This week's Sunday has passed,
				// so it moves to next Sunday. Thursday is tomorrow, so Thursday is the smaller
				// time and wins.
				mCalendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(day));
				long d = mCalendar.getTimeInMillis();
				if (d <= triggerAtTime) {
					// 7 * 24 * 3600 * 1000 is 604,800,000, which fits in an int, so adding one
					// week of milliseconds does not overflow.
					d = d + 7 * 24 * 3600 * 1000;
				}
				if (minTime == 0) {
					minTime = d;
				} else {
					minTime = Math.min(d, minTime);
				}
			}
		}
		return minTime;
	}
}
