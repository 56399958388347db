package calrazo.main.microlifeconnectedhealthplus.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.a1anwang.okble.beacon.OKBLEBeaconManager;
import com.dalrito.model.protocol.BaseProtocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.LocalModeStart;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;
import calrazo.main.microlifeconnectedhealthplus.eventbus.ScanDeviceType;

/** The beacon watch that MainActivity schedules, and the scan it wakes. */
@RunWith(RobolectricTestRunner.class)
public class ConstraintsWorkerTest {

    /** Counts the scans MainActivity starts (each posts Scaning a second later). */
    public static class Scans {
        int started;

        @Subscribe
        public void onScan(ScanDeviceType event) {
            if (event.getConnectState() == BaseProtocol.ConnectState.Scaning) {
                started++;
            }
        }
    }

    @Test
    public void enteringTheBeaconRegionNotifiesAndMainActivityScansAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Workers of earlier tests in this JVM still watch the region: a first beacon stops them.
        OKBLEBeaconManager.enterRegion("73A26505-9662-4AF5-9DC4-CF36E734623F");
        ActivityController<MainActivity> main = LocalModeStart.main();
        Scans scans = new Scans();
        EventBus.getDefault().register(scans);
        AppDriver.settle(1200);

        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_data_work_name").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("TAG_SYNC_DATA"));
        // WorkManager starts the first period's work at once.
        int before = scans.started;
        int told = 0;
        for (int i = 0; i < 100 && told == 0; i++) {
            AppDriver.settle(50);
            told = OKBLEBeaconManager.enterRegion("73A26505-9662-4AF5-9DC4-CF36E734623F");
        }
        assertEquals(1, told);
        AppDriver.settle(1500);
        // The watch ends with the notice, and the work waits for its next run.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_data_work_name").get().get(0).getState());

        assertEquals(before + 1, scans.started);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("找到血壓機", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Three minutes on, the scan it woke is stopped; the screen's fragments stay started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.toString(), fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }
        EventBus.getDefault().unregister(scans);
    }
}
