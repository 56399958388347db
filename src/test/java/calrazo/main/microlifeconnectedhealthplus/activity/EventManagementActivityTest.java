/*
 * Drives the temperature card's event screens. open taps a card button and returns the screen it
 * starts. addEvent and editEvent fill in a name and pick a date through pickDate. events and
 * cloudEvents render the stored events as "[name date]" strings to compare. Local tests use
 * account "-1"; signed-in tests use the stored account_id and also read the events back from the
 * cloud.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.model.BTEventList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.fragment.OverViewBTFragment;
import calrazo.main.microlifeconnectedhealthplus.model.BTEvent;

/** Temperature events: added on EventActivity, listed, renamed, redated and deleted here. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EventManagementActivityTest {

    @Before
    public void freshProcess() {
        // The static count would otherwise carry over between tests in the same JVM, so it is
        // reset as in a fresh process.
        MainActivity.entryCounts = 0;
    }

    @Test
    public void localEventIsAddedRenamedRedatedAndDeleted() {
        MainActivity main = MainScreen.local();
        Activity add = open(main, R.id.add_event);
        addEvent(add, "Morning", 2020, 2, 14);
        assertTrue(add.isFinishing());
        // The picker counts months from 0, so (2020, 2, 14) is stored as 2020-03-14.
        assertEquals("[Morning 2020-03-14]", events("-1"));

        Activity list = open(main, R.id.overview_bt_event_edit);
        RecyclerView rows = list.findViewById(R.id.event_recyclerView);
        assertEquals("Morning", ((TextView) rows.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
        // Row 0's edit option opens the popup window that editEvent then fills in.
        UserSteps.swipeOption(rows, 0, R.id.edit_rela);
        editEvent("Evening", 2021, 0, 5);
        assertEquals("[Evening 2021-01-05]", events("-1"));
        assertEquals("Evening", ((TextView) rows.getChildAt(0).findViewById(R.id.event_name)).getText().toString());

        UserSteps.swipeOption(rows, 0, R.id.delete_rela);
        assertEquals("[]", events("-1"));
        // Deleting the only event also finishes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void signedInEventIsAddedRenamedAndDeletedOnTheCloud() {
        MainActivity main = UserSteps.signedInPastProfile();
        String account = AppUtil.getSharedPref(main, "CalrazoHealth").getString("account_id", "");
        Activity add = open(main, R.id.add_event);
        addEvent(add, "Morning", 2020, 2, 14);
        // Cloud calls answer asynchronously; 1500 ms lets the save reach the cloud and the screen
        // finish before the checks.
        AppDriver.settle(1500);
        assertTrue(add.isFinishing());
        assertEquals("[Morning 2020-03-14]", events(account));
        assertEquals("[Morning 2020-03-14]", cloudEvents());

        Activity list = open(main, R.id.overview_bt_event_edit);
        RecyclerView rows = list.findViewById(R.id.event_recyclerView);
        UserSteps.swipeOption(rows, 0, R.id.edit_rela);
        editEvent("Evening", 2021, 0, 5);
        AppDriver.settle(1500);
        assertEquals("[Evening 2021-01-05]", events(account));
        assertEquals("[Evening 2021-01-05]", cloudEvents());

        UserSteps.swipeOption(rows, 0, R.id.delete_rela);
        AppDriver.settle(1500);
        assertEquals("[]", events(account));
        assertEquals("[]", cloudEvents());
    }

    @Test
    public void deletingAnEarlierEventKeepsTheChosenEventChosen() {
        MainActivity main = MainScreen.local();
        for (String name : new String[]{"Anna", "Ben", "Cara"}) {
            addEvent(open(main, R.id.add_event), name, 2020, 2, 14);
        }
        ((ViewGroup) main.findViewById(R.id.overview_bt_event_linear)).getChildAt(1).performClick();
        Activity list = open(main, R.id.overview_bt_event_edit);
        UserSteps.swipeOption(list.findViewById(R.id.event_recyclerView), 0, R.id.delete_rela);
        assertEquals("[Ben 2020-03-14, Cara 2020-03-14]", events("-1"));
        // Ben moves from position 1 to 0, so the stored eventPosition must follow him to 0;
        // staying at 1 would now point at Cara.
        assertEquals(0, AppUtil.getSharedPref(list, "CalrazoHealth").getInt("eventPosition", -1));
    }

    @Test
    public void addingRefusesAnEmptyNameNoDateARepeatedNameAndASixthEvent() {
        MainActivity main = MainScreen.local();
        Activity add = open(main, R.id.add_event);
        // With nothing filled in, the empty-name dialog comes first; the date check only follows
        // once a name is set.
        UserSteps.click(add, R.id.event_save_btn);
        assertTrue(AppDriver.texts(add).contains(add.getString(R.string.please_insert_event)));
        // Dismisses the dialog, so the next check sees a new latest dialog.
        UserSteps.button(DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.event_txt)).setText("Morning");
        UserSteps.click(add, R.id.event_save_btn);
        assertTrue(AppDriver.texts(add).contains(add.getString(R.string.please_insert_date)));
        UserSteps.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", events("-1"));

        addEvent(add, "Morning", 2020, 2, 14);
        add = open(main, R.id.add_event);
        // The same name on another day is refused with a toast, and the screen stays open.
        addEvent(add, "Morning", 2020, 2, 15);
        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.overview_repeat_event), ShadowToast.getTextOfLatestToast());
        assertEquals("[Morning 2020-03-14]", events("-1"));

        // Events 2 to 5 add four more, five in all with Morning.
        for (int i = 2; i <= 5; i++) {
            addEvent(open(main, R.id.add_event), "Event " + i, 2020, 2, i);
        }
        Activity list = open(main, R.id.overview_bt_event_edit);
        // Clears the started-activity queue, so the null check below sees only what the add button
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserSteps.click(list, R.id.overview_add_event_btn);
        // A sixth add is refused with a toast and no EventActivity starts, leaving five stored
        // events.
        assertEquals(list.getString(R.string.max_event), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, new BTFactory("-1").getEventList().size());
    }

    @Test
    public void editWindowRefusesAnEmptyNameAndAFutureDate() {
        MainActivity main = MainScreen.local();
        addEvent(open(main, R.id.add_event), "Morning", 2020, 2, 14);
        Activity list = open(main, R.id.overview_bt_event_edit);
        UserSteps.swipeOption(list.findViewById(R.id.event_recyclerView), 0, R.id.edit_rela);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        ((EditText) content.findViewById(R.id.event_txt)).setText("");
        content.findViewById(R.id.event_save_btn).performClick();
        AppDriver.settle(200);
        assertTrue(AppDriver.texts(list).contains(list.getString(R.string.overview_name_not_empty)));
        // An empty name keeps the window open behind the warning dialog.
        assertTrue(window.isShowing());
        UserSteps.button(DialogInterface.BUTTON_POSITIVE);

        // Next year's date lies in the future. By the assertions below, the window closes and the
        // name changes, but the date stays 2020-03-14.
        editEvent("Evening", Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 5);
        assertFalse(window.isShowing());
        assertEquals("[Evening 2020-03-14]", events("-1"));
    }

    /** Taps a button of the temperature card and opens the screen it starts. */
    private static Activity open(MainActivity main, int button) {
        // Lets the main screen's pending work settle before the card's fragment is looked up.
        AppDriver.settle(300);
        UserSteps.fragment(main, OverViewBTFragment.class).getView().findViewById(button).performClick();
        // Waits up to 3000 ms for the activity the tap starts.
        Activity screen = AppDriver.next(3000);
        assertNotNull(screen);
        return screen;
    }

    /** Fills in EventActivity's name and date, and saves. */
    private static void addEvent(Activity add, String name, int year, int month, int day) {
        ((EditText) add.findViewById(R.id.event_txt)).setText(name);
        UserSteps.click(add, R.id.event_date);
        pickDate(year, month, day);
        UserSteps.click(add, R.id.event_save_btn);
        AppDriver.settle(200);
    }

    /** The edit window over the list: a new name and date, then save. */
    private static void editEvent(String name, int year, int month, int day) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        ((EditText) content.findViewById(R.id.event_txt)).setText(name);
        content.findViewById(R.id.event_date).performClick();
        pickDate(year, month, day);
        content.findViewById(R.id.event_save_btn).performClick();
        AppDriver.settle(200);
    }

    /** The date picker dialog on top; month counts from 0. */
    private static void pickDate(int year, int month, int day) {
        AppDriver.settle(200);
        // The latest dialog must be the date picker opened by the preceding click; settling first
        // lets it show.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(200);
    }

    private static String events(String account) {
        List<String> events = new ArrayList<>();
        for (BTEvent event : new BTFactory(account).getEventList()) {
            events.add(event.getEvent() + " " + event.getEvent_time());
        }
        return events.toString();
    }

    /** The events that the cloud keeps for the signed-in account. */
    private static String cloudEvents() {
        // MainScreen.cloud turns the callback into a return value: the lambda gets a reply
        // consumer and hands it the list the cloud answers with.
        BTEventList list = MainScreen.cloud(reply -> BaseCloud2GApi.getInstance().getBTEventListInfo(
                BaseCloud2GApi.CalraZoCloudDataTimeType.CloudDataTimeModifyDate, "", "", 0, 0, (events, error) -> reply.accept(events)));
        List<String> events = new ArrayList<>();
        for (BTEventList.DataBean event : list.getData()) {
            // Entries whose data_type is "delete" are left out, so a deleted event counts as gone
            // even while the cloud still lists it.
            if (!"delete".equals(event.getData_type())) {
                events.add(event.getEvent() + " " + event.getEvent_time());
            }
        }
        return events.toString();
    }
}
