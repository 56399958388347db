/*
 * Checks what happens when a reminder's alarm fires. A one-time reminder posts a notification
 * whose tap opens MainActivity, then switches off and leaves no alarm. A repeating reminder stays
 * on and is scheduled again. Reminders are saved through AlarmClockOperate.saveAlarm and the due
 * alarm is picked from the shadow AlarmManager's list. goOff fires it and runs the main looper, so
 * the broadcast is handled before any assertion.
 */
package calrazo.main.microlifeconnectedhealthplus.alarmUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.model.AlarmClock;

/** A reminder's alarm going off: its notification, and what becomes of the reminder. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockBroadcastTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The reminder's alarm still due (Android drops one whose PendingIntent is cancelled). */
    private ShadowAlarmManager.ScheduledAlarm due() {
        // The first alarm whose saved intent targets AlarmClockBroadcast and whose PendingIntent
        // is not cancelled; null when none is left.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (!shadowOf(alarm.operation).isCanceled() && AlarmClockBroadcast.class.getName()
                    .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Android takes the alarm off its list and sends its PendingIntent. */
    private void goOff(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        // Idling the main looper lets the receiver handle the broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reminder at 09:00, saved as AddReminderActivity saves it. */
    private void saved(String weeks) {
        // A null weeks string gives a "Once" reminder, otherwise "Mon" with the given days;
        // account "-1" is the one getAll reads back.
        new AlarmClockOperate().saveAlarm(app, new AlarmClock(null, 9, 0, weeks == null ? "Once" : "Mon", weeks, true, "Take medicine", 2, "-1"));
    }

    @Test
    public void aOneTimeReminderNotifiesOpensTheAppAndSwitchesOff() throws Exception {
        saved(null);
        goOff(due());

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Take medicine", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent must start MainActivity.
        shown.get(0).contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Afterwards the stored reminder is off and no uncancelled alarm remains.
        assertFalse(new AlarmClockOperate().getAll("-1").get(0).getOnOff());
        assertEquals(null, due());
    }

    @Test
    public void aRepeatingReminderIsScheduledAgainForItsNextDay() {
        // Day "2" equals Calendar.MONDAY, so the rescheduled alarm must fall on a Monday at 09:00,
        // later than now, with the reminder still on.
        saved("2");
        goOff(due());

        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(due().triggerAtTime);
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(new AlarmClockOperate().getAll("-1").get(0).getOnOff());
    }
}
