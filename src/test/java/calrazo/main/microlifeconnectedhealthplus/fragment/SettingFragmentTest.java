/*
 * Opens the settings tab from a local or signed-in main screen and checks its device list against
 * the CalrazoHealth shared preferences, the cloud and the screens its rows open. Devices reach the
 * list three ways: a simulated thermometer put in range through BaseProtocol, a scale registered
 * with a cloud call, or JSON written straight into the device_lists preference. The @After method
 * takes the thermometer out of range, so a test that fails midway does not leave it for the next
 * one. The Events subscriber collects MainEvent actions while registered on the default EventBus,
 * and is unregistered in a finally block.
 */
package calrazo.main.microlifeconnectedhealthplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.protocol.BaseProtocol;
import com.dalrito.model.protocol.SimulatedDevice;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.activity.ContactManagementActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.DeviceActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.MainScreen;
import calrazo.main.microlifeconnectedhealthplus.activity.ProfileActivity;
import calrazo.main.microlifeconnectedhealthplus.activity.UserSteps;
import calrazo.main.microlifeconnectedhealthplus.eventbus.MainEvent;
import calrazo.main.microlifeconnectedhealthplus.model.Device;

/** The settings tab, reached from the start as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingFragmentTest {

    /**
     * Each address is both the simulated device's key for range and the text its detail screen and
     * stored list are checked for.
     */
    private static final String THERMOMETER = "00:11:22:33:44:55";
    private static final String SCALE = "66:77:88:99:AA:BB";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The thermometer leaves range with the test, even one that failed before it connected. */
    @After
    public void thermometerOff() {
        BaseProtocol.takeOutOfRange(THERMOMETER);
    }

    /** Opens the settings tab; the screens started before (the first-run profile) are left. */
    private RecyclerView settings(MainActivity main) {
        // Waits for the start to settle, then drops the activities already started so
        // AppDriver.next and getNextStartedActivity see only what the settings tab opens.
        AppDriver.settle(3000);
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.setting_linear).performClick();
        AppDriver.settle(1000);
        return main.findViewById(R.id.device_recyclerView);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("CalrazoHealth", 0);
    }

    @Test
    public void localDevicesAreListedDetailedAndDeleted() {
        BaseProtocol.putInRange(SimulatedDevice.thermometer(THERMOMETER, "NC150 BT"));
        MainActivity main = MainScreen.local();
        RecyclerView list = settings(main);
        assertTrue(AppDriver.texts(main).contains("NC150 BT"));

        // Swiping row 0 and tapping its detail option opens DeviceActivity for the thermometer.
        UserSteps.swipeOption(list, 0, R.id.detail_rela);
        Activity detail = AppDriver.next(1000);
        assertTrue(detail instanceof DeviceActivity);
        assertTrue(AppDriver.texts(detail).contains(THERMOMETER));

        UserSteps.swipeOption(list, 0, R.id.delete_rela);
        // Deleting empties both the adapter and the stored list, which is saved as an empty JSON
        // array.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("[]", prefs().getString("device_lists", ""));

        main.findViewById(R.id.linear_my_profile).performClick();
        assertTrue(AppDriver.next(1000) instanceof ProfileActivity);

        // Contacts need a member: the row is hidden, and its click only alerts.
        View contact = main.findViewById(R.id.setting_linear_contact);
        assertEquals(View.GONE, contact.getVisibility());
        AppDriver.settle(100);
        contact.performClick();
        // ButterKnife takes taps again once the main looper has run; later tests need that.
        AppDriver.settle(100);
        assertTrue(AppDriver.texts(main).contains("Log in to use this feature"));
        // The contact row's click alerts but starts no activity, since ProfileActivity was already
        // taken by AppDriver.next above.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Receives the main screen's events. */
    public static class Events {
        /**
         * Actions are appended in the order the bus delivers them.
         */
        final List<String> actions = new ArrayList<>();

        @Subscribe
        public void onMainEvent(MainEvent event) {
            actions.add(event.getAction());
        }
    }

    @Test
    public void signedInTheScaleIsDeletedAtTheCloudAndClearedOfItsUsersAndContactsOpen() {
        MainActivity main = MainScreen.signedIn();
        // The member's scale, registered at the cloud when it connected on another phone.
        MainScreen.cloud(reply -> BaseCloud2GApi.getInstance().addDeviceInfo(2, "WS200 BT", SCALE, "",
                (message, error) -> reply.accept(message)));
        RecyclerView list = settings(main);
        assertTrue(AppDriver.texts(main).contains("WS200 BT"));

        Events events = new Events();
        // Registered only around the delete, and unregistered even on failure, so no later test's
        // events reach this subscriber.
        EventBus.getDefault().register(events);
        try {
            UserSteps.swipeOption(list, 0, R.id.delete_rela);
            AppDriver.settle(2000);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the signed-in scale posts exactly one main event, clear_scale, and nothing
        // else.
        assertEquals(List.of("clear_scale"), events.actions);

        main.findViewById(R.id.setting_linear_contact).performClick();
        assertTrue(AppDriver.next(1000) instanceof ContactManagementActivity);
        assertFalse(AppDriver.texts(main).contains("Log in to use this feature"));
    }

    @Test
    public void signedInTheDevicesThisPhoneKeepsStayListedAndStoredWhenTheCloudHasNone() {
        MainActivity main = MainScreen.signedIn();
        // A thermometer this phone stored before the member signed in.
        prefs().edit().putString("device_lists", new Gson().toJson(List.of(
                new Device("bt", "NC150 BT", THERMOMETER, "", "", "", "")))).commit();
        settings(main);
        assertTrue(AppDriver.texts(main).contains("NC150 BT"));
        // The stored JSON is the failure message, so a failed check shows what the list held.
        assertTrue(prefs().getString("device_lists", ""), prefs().getString("device_lists", "").contains(THERMOMETER));
    }
}
