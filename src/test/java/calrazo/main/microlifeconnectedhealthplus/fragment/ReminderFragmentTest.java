/*
 * Drives the reminders tab from a local-mode start: adding a reminder through AddReminderActivity
 * and its fragments, editing it, switching it off and on, and deleting it by swipe. Each step is
 * checked on the tab's list rows, on the reminders stored through AlarmClockOperate and on the
 * alarms held by Robolectric's ShadowAlarmManager. Helpers stand in for the user: pick turns a
 * NumberPicker and fires its listener, tap clicks and runs the looper, and touch sends raw
 * MotionEvents for row taps and swipes. LocalModeStart.cover yields the activity started over the
 * main screen and uncover returns to it, which the test does before it reads the main screen's
 * list again.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.LocalModeStart;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.activity.AddReminderActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockBroadcast;
import calrazo.main.microlifeconnectedhealthplus.alarmUtil.AlarmClockOperate;

/** The reminders tab: its list, AddReminderActivity and the alarms they schedule. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {

    /** The reminders' alarms still due: Android drops an alarm whose PendingIntent is cancelled. */
    private static List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Keeps only alarms whose PendingIntent is still live and aims at AlarmClockBroadcast, so
        // alarms other parts of the app schedule are not counted.
        scheduled.removeIf(alarm -> shadowOf(alarm.operation).isCanceled() || !AlarmClockBroadcast.class.getName()
                .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
        return scheduled;
    }

    /** The user turns the picker: Robolectric's NumberPicker hands its listener to the test. */
    private static void pick(NumberPicker picker, int value) {
        // The old value is read before setValue so the listener gets the true old/new pair;
        // setValue alone does not call the listener.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant with no modifier keys; x and y are relative to
        // the view that receives the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Fragment fragment(AddReminderActivity screen, String tag) {
        // Runs the looper first so a fragment transaction started by the previous tap has been
        // committed; the lookup answers null if no fragment has that tag.
        AppDriver.settle(100);
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void clickRow(Fragment fragment, int list, int position) {
        // getChildAt indexes laid-out children, so the row must be on screen for its position to
        // be found.
        tap(((RecyclerView) fragment.requireView().findViewById(list)).getChildAt(position));
    }

    /** A tap, and the main looper runs what it posts (the click debounce among them). */
    private static void tap(View view) {
        view.performClick();
        AppDriver.settle(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The reminders tab's add button, from the start in local mode. */
    private static AddReminderActivity addFromTheTab(ActivityController<MainActivity> main) {
        // The first tap switches to the reminders tab, the second starts AddReminderActivity over
        // the main screen.
        tap(main.get().findViewById(R.id.reminder_linear));
        tap(main.get().findViewById(R.id.add_reminder));
        return (AddReminderActivity) LocalModeStart.cover(main);
    }

    /** The type list's last row opens the custom type editor. */
    private static Fragment customType(AddReminderActivity add) {
        tap(add.findViewById(R.id.type_btn));
        clickRow(fragment(add, "ReminderTypeFragment"), R.id.type_recyclerView, 3);
        return fragment(add, "ReminderTypeCustomFragment");
    }

    @Test
    public void aReminderIsAddedEditedSwitchedOffAndOnAndSwipedAway() {
        ActivityController<MainActivity> main = LocalModeStart.main();
        AddReminderActivity add = addFromTheTab(main);

        // A new reminder starts with the type button reading "Take readings".
        assertEquals("Take readings", ((Button) add.findViewById(R.id.type_btn)).getText().toString());
        // 07:30, weight, every Monday, a custom "Walk" reminder.
        pick(add.findViewById(R.id.hour_numberPicker), 7);
        pick(add.findViewById(R.id.mins_numberPicker), 30);
        tap(add.findViewById(R.id.reminder_weight_img));
        tap(add.findViewById(R.id.repeat_btn));
        Fragment repeat = fragment(add, "ReminderRepeatFragment");
        // Leaving the app here parcels the screen's state, the new reminder with no id in it.
        Parcel state = Parcel.obtain();
        // Writing the arguments Bundle throws if it holds a value Android cannot parcel, so this
        // fails when the unsaved reminder cannot be parcelled; the parcel is then returned with
        // recycle.
        repeat.requireArguments().writeToParcel(state, 0);
        state.recycle();
        // Row 1 of the repeat list is Monday, as the "Mon" on the repeat button shows after
        // returning.
        clickRow(repeat, R.id.repeat_recyclerView, 1);
        tap(repeat.requireView().findViewById(R.id.back_add_reminder));
        Fragment custom = customType(add);
        ((EditText) custom.requireView().findViewById(R.id.custom_type_txt)).setText("Walk");
        tap(custom.requireView().findViewById(R.id.reminder_custom_save_btn));
        tap(fragment(add, "ReminderTypeFragment").requireView().findViewById(R.id.back_add_reminder));
        assertEquals("Mon", ((Button) add.findViewById(R.id.repeat_btn)).getText().toString());
        assertEquals("Walk", ((Button) add.findViewById(R.id.type_btn)).getText().toString());
        tap(add.findViewById(R.id.reminder_save_btn));
        // Saving finishes the add screen, which is what triggers the checks on the alarm below.
        assertTrue(add.isFinishing());

        // Exactly one live alarm: Monday 07:30 in the default time zone, and later than now.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = reminderAlarms();
        assertEquals(1, alarms.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarms.get(0).triggerAtTime > System.currentTimeMillis());

        LocalModeStart.uncover(main);
        RecyclerView list = main.get().findViewById(R.id.reminder_recyclerView);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("07:30", text(row, R.id.reminder_time_text));
        assertEquals("Walk", text(row, R.id.reminder_message_text));
        assertEquals("Mon", text(row, R.id.reminder_weekly_text));
        assertEquals(main.get().getString(R.string.Weight), text(row, R.id.title_text));

        // A tap on the row edits it: 08:30 now.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 3f, row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 3f, row.getHeight() / 2f);
        AddReminderActivity edit = (AddReminderActivity) LocalModeStart.cover(main);
        assertEquals(edit.getString(R.string.reminder_edit_reminder), text(edit.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(edit.findViewById(R.id.reminder_weight_img).isSelected());
        pick(edit.findViewById(R.id.hour_numberPicker), 8);
        tap(edit.findViewById(R.id.reminder_save_btn));
        // Still one alarm after the edit: the 08:30 alarm replaces the 07:30 one instead of adding
        // a second.
        alarms = reminderAlarms();
        assertEquals(1, alarms.size());
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        LocalModeStart.uncover(main);
        // The row is fetched again since the list may have rebound its children after the edit.
        row = list.getChildAt(0);
        assertEquals("08:30", text(row, R.id.reminder_time_text));

        // Its switch cancels the alarm and schedules it again.
        tap(row.findViewById(R.id.active_switch));
        // Switching off cancels the PendingIntent, so the filter drops the alarm, and the stored
        // reminder's on/off flag turns false.
        assertTrue(reminderAlarms().isEmpty());
        assertFalse(new AlarmClockOperate().getAll("-1").get(0).getOnOff());
        tap(row.findViewById(R.id.active_switch));
        assertEquals(1, reminderAlarms().size());
        assertTrue(new AlarmClockOperate().getAll("-1").get(0).getOnOff());

        // A swipe to the left shows delete, whose tap cancels and deletes the reminder.
        float y = row.getHeight() / 2f;
        // A leftward drag from 10 px inside the right edge to the row's middle, in two moves,
        // opens the row's delete option; the settle lets the opening finish.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, row.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() / 2f, y);
        AppDriver.settle(300);
        View delete = row.findViewById(R.id.delete_rela);
        // The tap lands at the centre of the delete area, measured from the row's right edge by
        // that view's width.
        touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - delete.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, row.getWidth() - delete.getWidth() / 2f, y);
        AppDriver.settle(100);
        assertTrue(reminderAlarms().isEmpty());
        assertTrue(new AlarmClockOperate().getAll("-1").isEmpty());
        // With the last reminder deleted the tab shows its empty-state view.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.no_reminder_linear).getVisibility());
    }

    @Test
    public void anEmptyCustomTypeIsRefusedWithItsToast() {
        AddReminderActivity add = addFromTheTab(LocalModeStart.main());
        Fragment custom = customType(add);
        ((EditText) custom.requireView().findViewById(R.id.custom_type_txt)).setText("");
        tap(custom.requireView().findViewById(R.id.reminder_custom_save_btn));
        // Saving an empty custom type shows the "Not null" toast and leaves the editor fragment in
        // place.
        assertEquals("Not null", ShadowToast.getTextOfLatestToast());
        assertTrue(custom.isAdded());
        // Nothing is written under defaultType in the CalrazoHealth preferences when the save is
        // refused.
        assertNull(AppUtil.getSharedPref(add, "CalrazoHealth").getString("defaultType", null));
    }
}
