package calrazo.main.microlifeconnectedhealthplus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalrito.model.data.CurrentAndMData;
import com.dalrito.model.data.EBodyMeasureData;
import com.dalrito.model.data.Oxygen;
import com.dalrito.model.data.ThermoMeasureData;
import com.dalrito.model.data.User;
import com.dalrito.model.data.VersionData;
import com.dalrito.model.protocol.BaseProtocol;
import com.dalrito.model.protocol.SimulatedDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

/** The devices' job: what each kind of device hands MainActivity ends as a stored record (local mode). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDevicesTest {

    @Test
    public void oneReadingOfEachDeviceIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        long event = new BTFactory("-1").insertEvent("Anna", "Anna", "2020/3/24");
        // A monitor still set to a factory user: the app asks, writes its own id, then reads the history.
        BaseProtocol.putInRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User("1001", 1),
                new VersionData(true, false), new CurrentAndMData(2024, 5, 1, 8, 30, 128, 82, 71, false, false, true, false, 0, 1)));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(3);
        confirmDialog();
        List<BPM> bpms = new BPMFactory("-1").getAllBPMData();
        assertEquals(1, bpms.size());
        assertEquals(128, bpms.get(0).getSys());
        assertEquals(1, bpms.get(0).getAfib());

        // The app rescans once the monitor has disconnected; the reading goes to the chosen event.
        BaseProtocol.putInRange(SimulatedDevice.thermometer("00:11:22:33:44:02", "NC150 BT",
                new ThermoMeasureData(24, 5, 1, 9, 0, 0, 0, 36.9f, 24.5f)));
        idle(13);
        confirmDialog();
        List<BT> bts = new BTFactory("-1").getAllBtData();
        assertEquals(1, bts.size());
        assertEquals(36.9f, bts.get(0).getBody_temp(), 0.001f);
        assertEquals(Long.valueOf(event), bts.get(0).getEvent_id());

        // The newest weighing is stored when the scale sleeps, truncated to one decimal.
        BaseProtocol.putInRange(SimulatedDevice.scale("00:11:22:33:44:03", 480f,
                new EBodyMeasureData(2024, 5, 1, 7, 15, 20, 72.68f, 23.4f, 21.5f, 55.2f, 3.1f, 33.3f, 1620f, 6f)));
        idle(13);
        List<Weight> weights = new WeightFactory("-1").getAllWeight();
        assertEquals(1, weights.size());
        assertEquals(72.6f, weights.get(0).getWeight(), 0.001f);

        // The oximeter's samples are averaged when the 30 s countdown ends.
        BaseProtocol.putInRange(SimulatedDevice.oximeter("00:11:22:33:44:04", "OXY100",
                new Oxygen("97", "72", "45", new int[]{10, 20}), new Oxygen("98", "74", "47", new int[]{30})));
        idle(13 + 31);
        BaseProtocol.takeOutOfRange("00:11:22:33:44:04");
        idle(1);
        List<SPO2> spo2s = new OxygenFactory("-1").getAllSPO2Data();
        assertEquals(1, spo2s.size());
        assertEquals(97.5f, spo2s.get(0).getAvgSpo(), 0.001f);
        assertEquals(73f, spo2s.get(0).getAvgPlus(), 0.001f);
        assertEquals(4.6f, spo2s.get(0).getAvgPi(), 0.001f);
    }

    @Test
    public void readingsTheAppRejectsOrHoldsAreNotStoredAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new BTFactory("-1").insertEvent("Anna", "Anna", "2020/3/24");
        CurrentAndMData first = new CurrentAndMData(2024, 5, 1, 8, 30, 128, 82, 71, false, false, false, false, 0, 1);
        BaseProtocol.putInRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User("1001", 1),
                new VersionData(true, false), first));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(3);
        confirmDialog();
        String userId = new BPMFactory("-1").getAllBPMData().get(0).getUserNumber();

        // The monitor now holds this app's id: its history is read at once, and a reading already stored is skipped.
        BaseProtocol.putInRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User(userId, 1),
                new VersionData(true, false), first, new CurrentAndMData(2024, 5, 2, 8, 30, 135, 85, 75, false, false, false, false, 0, 1)));
        idle(13);
        List<BPM> bpms = new BPMFactory("-1").getAllBPMData();
        assertEquals(2, bpms.size());
        assertEquals(135, bpms.get(1).getSys());

        // A failed temperature shows the error and is not queued; a weighing without weight is not stored.
        BaseProtocol.putInRange(SimulatedDevice.thermometer("00:11:22:33:44:02", "NC150 BT",
                new ThermoMeasureData(24, 5, 1, 9, 0, 0, 1, 0f, 24.5f)));
        BaseProtocol.putInRange(SimulatedDevice.scale("00:11:22:33:44:03", 480f,
                new EBodyMeasureData(2024, 5, 1, 7, 15, 20, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)));
        idle(13);
        assertEquals(app.getString(R.string.alert_no_time_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        idle(13);
        assertEquals(0, new BTFactory("-1").getAllBtData().size());
        assertEquals(0, new WeightFactory("-1").getAllWeight().size());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
    }
}
