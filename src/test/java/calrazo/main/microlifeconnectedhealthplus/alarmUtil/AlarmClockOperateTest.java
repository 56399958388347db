/*
 * Checks the trigger time that AlarmClockOperate.startAlarmClock sets, measured against the
 * current time. next() schedules a reminder and returns the time of its AlarmClockBroadcast alarm,
 * after checking the type is RTC_WAKEUP. assertAt checks that time's hour, minute and zero
 * seconds. One-time reminders must fall within the next day. Weekly ones must fall on their
 * earliest listed weekday, a day whose time has already passed counting as next week.
 */
package calrazo.main.microlifeconnectedhealthplus.alarmUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

/** When a reminder's alarm is set for: the next time its hour, minute and days come round. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockOperateTest {

    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    private long next(int hour, int minute, String weeks) {
        // Every call uses reminder id 1; the first scheduled alarm aimed at AlarmClockBroadcast
        // gives the result, and no such alarm fails the test.
        AlarmClockOperate.startAlarmClock(app, new AlarmClock(1L, hour, minute, "", weeks, true, "Take readings", 1, "-1"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && AlarmClockBroadcast.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
                return alarm.triggerAtTime;
            }
        }
        throw new AssertionError("no alarm set");
    }

    private static void assertAt(long time, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
    }

    @Test
    public void anAlarmIsSetForTheNextTimeItsHourAndDaysComeRound() {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        // Calendar weekdays run 1 (Sunday) to 7 (Saturday); today % 7 + 1 wraps Saturday to
        // Sunday, as 7 % 7 + 1 = 1.
        int tomorrow = today % 7 + 1;
        // One hour behind and one ahead of now: one-time alarms within the next day.
        for (int shift : new int[]{-1, 1}) {
            Calendar clock = (Calendar) now.clone();
            clock.add(Calendar.HOUR_OF_DAY, shift);
            int hour = clock.get(Calendar.HOUR_OF_DAY);
            long once = next(hour, 0, null);
            long start = System.currentTimeMillis();
            assertTrue(once > start && once <= start + DAY);
            assertAt(once, hour, 0);
        }
        // Weekly: the earliest of the days, today's time gone by meaning next week.
        long todayOnly = next(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), String.valueOf(today));
        // Today's hour and minute have already begun, so a today-only weekly alarm goes to next
        // week, more than six days ahead.
        assertTrue(todayOnly > now.getTimeInMillis() + 6 * DAY);
        long tomorrowOnly = next(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), String.valueOf(tomorrow));
        // A tomorrow-only alarm lands within a day, with a minute of slack for the time the test
        // takes.
        assertTrue(tomorrowOnly < now.getTimeInMillis() + DAY + 60000);
        // With both days listed, the result is the earlier one, tomorrow.
        assertEquals(tomorrowOnly, next(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), today + "," + tomorrow));
        assertAt(tomorrowOnly, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }
}
