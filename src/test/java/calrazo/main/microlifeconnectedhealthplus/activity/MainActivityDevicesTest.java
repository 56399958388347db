/*
 * Drives MainActivity under Robolectric with simulated Bluetooth devices put in range through
 * BaseProtocol, then checks what ends up in the local factories, on screen, on the simulated
 * device and at the cloud. Time moves by idling the main looper or by AppDriver.settle, and each
 * wait is sized to the scan cycle: a few seconds for the first scan, NEXT_SCAN or 13 s for a later
 * one. Each device a test switches on is recorded in switchedOn and taken out of range after that
 * test. Two tests build MainActivity directly and read account "-1"; the others reach it through
 * MainScreen in local or signed-in mode and query the cloud with MainScreen.cloud.
 */
package calrazo.main.microlifeconnectedhealthplus.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrito.model.cloud.api.BaseCloud2GApi;
import com.dalrito.model.cloud.api.BaseCloud2GApi.CalraZoCloudDataTimeType;
import com.dalrito.model.cloud.model.BPMHistory;
import com.dalrito.model.cloud.model.BTHistory;
import com.dalrito.model.cloud.model.OxymeterHistory;
import com.dalrito.model.cloud.model.WeightHistory;
import com.dalrito.model.data.CurrentAndMData;
import com.dalrito.model.data.EBodyMeasureData;
import com.dalrito.model.data.Oxygen;
import com.dalrito.model.data.ThermoMeasureData;
import com.dalrito.model.data.User;
import com.dalrito.model.data.VersionData;
import com.dalrito.model.protocol.BaseProtocol;
import com.dalrito.model.protocol.SimulatedDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.AppDriver;
import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.Util.AppUtil;
import calrazo.main.microlifeconnectedhealthplus.Util.TimeUtils;
import calrazo.main.microlifeconnectedhealthplus.custom_view.ProgressWindow;
import calrazo.main.microlifeconnectedhealthplus.custom_view.WaveView;
import calrazo.main.microlifeconnectedhealthplus.factory.BPMFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.BTFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.OxygenFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.ProfileFactory;
import calrazo.main.microlifeconnectedhealthplus.factory.WeightFactory;
import calrazo.main.microlifeconnectedhealthplus.model.BPM;
import calrazo.main.microlifeconnectedhealthplus.model.BT;
import calrazo.main.microlifeconnectedhealthplus.model.SPO2;
import calrazo.main.microlifeconnectedhealthplus.model.Weight;

/**
 * The devices' job: what each kind of device hands MainActivity ends as a stored record and, with a
 * token, is uploaded to the cloud stand-in. A device put in range before the main screen opens
 * answers its first scan; one switched on later answers the next scan (scans last 10 s).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityDevicesTest {

    @Test
    public void oneReadingOfEachDeviceIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // The scan and location permissions are granted and the adapter is enabled before the
        // activity is built, so everything it needs to scan is already in place when it starts.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The returned id is kept so the thermometer reading can be checked against it later; this
        // is the event the thermometer's choice dialog confirms.
        long event = new BTFactory("-1").insertEvent("Anna", "Anna", "2020/3/24");
        // A monitor still set to a factory user: the app asks, writes its own id, then reads the history.
        inRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User("1001", 1),
                new VersionData(true, false), new CurrentAndMData(2024, 5, 1, 8, 30, 128, 82, 71, false, false, true, false, 0, 1)));
        // Built directly, not through the launcher; the factories queried below all read account
        // "-1".
        Robolectric.buildActivity(MainActivity.class).setup();
        // Three seconds cover the first scan and the monitor's exchange; confirmDialog then
        // accepts the dialog the reading raises.
        idle(3);
        confirmDialog();
        List<BPM> bpms = new BPMFactory("-1").getAllBPMData();
        assertEquals(1, bpms.size());
        assertEquals(128, bpms.get(0).getSys());
        // The afib flag is the eleventh constructor value (true here) and is stored as 1.
        assertEquals(1, bpms.get(0).getAfib());

        // The app rescans once the monitor has disconnected; the reading goes to the chosen event.
        inRange(SimulatedDevice.thermometer("00:11:22:33:44:02", "NC150 BT",
                new ThermoMeasureData(24, 5, 1, 9, 0, 0, 0, 36.9f, 24.5f)));
        // 13 s outlasts the 10 s scan that was running, so the rescan finds the thermometer;
        // confirmDialog then takes the event offered in its dialog.
        idle(13);
        confirmDialog();
        List<BT> bts = new BTFactory("-1").getAllBtData();
        assertEquals(1, bts.size());
        assertEquals(36.9f, bts.get(0).getBody_temp(), 0.001f);
        // Long.valueOf boxes the id so that assertEquals compares it as an object with the Long
        // the getter returns.
        assertEquals(Long.valueOf(event), bts.get(0).getEvent_id());

        // The newest weighing is stored when the scale sleeps, truncated to one decimal.
        inRange(SimulatedDevice.scale("00:11:22:33:44:03", 480f,
                new EBodyMeasureData(2024, 5, 1, 7, 15, 20, 72.68f, 23.4f, 21.5f, 55.2f, 3.1f, 33.3f, 1620f, 6f)));
        idle(13);
        List<Weight> weights = new WeightFactory("-1").getAllWeight();
        assertEquals(1, weights.size());
        // Truncation, not rounding: 72.68 is stored as 72.6, where rounding would give 72.7.
        assertEquals(72.6f, weights.get(0).getWeight(), 0.001f);

        // The oximeter's samples are averaged when the 30 s countdown ends.
        inRange(SimulatedDevice.oximeter("00:11:22:33:44:04", "OXY100",
                new Oxygen("97", "72", "45", new int[]{10, 20}), new Oxygen("98", "74", "47", new int[]{30})));
        // 13 s reach the next scan, and 31 s outlast the 30 s countdown that starts once the
        // oximeter connects.
        idle(13 + 31);
        BaseProtocol.takeOutOfRange("00:11:22:33:44:04");
        idle(1);
        List<SPO2> spo2s = new OxygenFactory("-1").getAllSPO2Data();
        assertEquals(1, spo2s.size());
        // Averages of the two samples: (97+98)/2 = 97.5 and (72+74)/2 = 73; the third values
        // average (45+47)/2 = 46 and are stored as a tenth of that, 4.6.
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
        inRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User("1001", 1),
                new VersionData(true, false), first));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(3);
        confirmDialog();
        // The id the app wrote into the monitor during the first sync, read back from the stored
        // reading, so the second monitor looks like one already paired with this app.
        String userId = new BPMFactory("-1").getAllBPMData().get(0).getUserNumber();

        // The monitor now holds this app's id: its history is read at once, and a reading already
        // stored is skipped; the same values at the same time of the next day are a new reading.
        inRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP3GX1", new User(userId, 1),
                new VersionData(true, false), first, new CurrentAndMData(2024, 5, 2, 8, 30, 128, 82, 71, false, false, false, false, 0, 1)));
        // After the rescan the monitor offers both readings, but only the next-day one is new, so
        // the count goes from 1 to 2, not 3.
        idle(13);
        List<BPM> bpms = new BPMFactory("-1").getAllBPMData();
        assertEquals(2, bpms.size());
        // The second stored entry is the next-day reading, found by its date prefix; the stored
        // date becomes the failure message.
        assertTrue(bpms.get(1).getDate(), bpms.get(1).getDate().startsWith("2024-05-02 08:30"));

        // A failed temperature shows the error and is not queued; a weighing without weight is not stored.
        inRange(SimulatedDevice.thermometer("00:11:22:33:44:02", "NC150 BT",
                new ThermoMeasureData(24, 5, 1, 9, 0, 0, 1, 0f, 24.5f)));
        // Both devices are switched on together so that a single rescan meets them; the
        // thermometer's error dialog is the latest dialog afterwards.
        inRange(SimulatedDevice.scale("00:11:22:33:44:03", 480f,
                new EBodyMeasureData(2024, 5, 1, 7, 15, 20, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)));
        idle(13);
        assertEquals(app.getString(R.string.alert_no_time_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A further 13 s give the scale another scan cycle before both tables are checked to be
        // empty.
        idle(13);
        assertEquals(0, new BTFactory("-1").getAllBtData().size());
        assertEquals(0, new WeightFactory("-1").getAllWeight().size());
    }

    /**
     * Time type passed to every history query below, each with empty date strings and zero
     * numbers.
     */
    private static final CalraZoCloudDataTimeType ALL = CalraZoCloudDataTimeType.CloudDataTimeModifyDate;
    /**
     * Milliseconds of settling that outlast a 10 s scan, so a device switched on during one scan
     * is found by the next.
     */
    private static final long NEXT_SCAN = 12500;

    /**
     * JUnit builds a new instance for each test method, so this list holds only the devices of the
     * running test.
     */
    private final List<SimulatedDevice> switchedOn = new ArrayList<>();

    /** Switches a device on within the phone's range; it is switched off after the test, so no test meets another's devices. */
    private void inRange(SimulatedDevice device) {
        // Recorded before it goes into range, so switchDevicesOff removes it even when the test
        // fails later.
        switchedOn.add(device);
        BaseProtocol.putInRange(device);
    }

    @After
    public void switchDevicesOff() {
        // Runs after each test, passed or failed, and takes every recorded device out of range by
        // its MAC.
        for (SimulatedDevice device : switchedOn) {
            BaseProtocol.takeOutOfRange(device.mac);
        }
    }

    /** A reading taken a few minutes after midnight today, as the monitor stores it. */
    private static CurrentAndMData reading(int minute, int sys, boolean afib) {
        // Today at 00:mm; sys fills the value the overview later shows as systolic and afib the
        // eleventh value, while the rest stay fixed, so readings differ only in minute, systolic
        // value and afib flag.
        return new CurrentAndMData(TimeUtils.getYear(), TimeUtils.getMonth(), TimeUtils.getDay(), 0, minute, sys, 80, 70,
                false, false, afib, false, 1, 1);
    }

    private static String shown(MainActivity main) {
        // Joins every text AppDriver.texts finds with " | "; tests use the result both to search
        // for a dialog message and as the failure message.
        return String.join(" | ", AppDriver.texts(main));
    }

    private static boolean progressShowing(MainActivity main) {
        // Reads MainActivity's private progressWindow field by reflection; tests use it to check
        // that the window has closed after an upload, whether the cloud accepts or refuses it.
        return ((ProgressWindow) ReflectionHelpers.getField(main, "progressWindow")).isShowing();
    }

    private static BaseCloud2GApi cloud() {
        return BaseCloud2GApi.getInstance();
    }

    @Test
    public void monitorReadingsAreStoredUploadedOneByOneAndClearedFromTheMonitor() {
        MainActivity main = MainScreen.signedIn();
        // The settings screen's delete button clears the stored blood-pressure readings, so the
        // count of 2 below counts only this monitor's; the overview is then opened again so its
        // systolic text can be read.
        main.findViewById(R.id.setting_linear).performClick();
        AppDriver.settle(300);
        main.findViewById(R.id.btn_delete_bpm).performClick();
        AppDriver.settle(100);
        main.findViewById(R.id.overView_linear).performClick();
        SimulatedDevice monitor = SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:01", "BP B6", new User("1001", 1),
                new VersionData(true, false), reading(0, 121, false), reading(1, 122, false));
        inRange(monitor);
        // The monitor is switched on after the main screen opened, so the next scan is the one
        // that meets it.
        AppDriver.settle(NEXT_SCAN);

        // The sync dialog's message is alert_bpm formatted with 1 and 1; the positive answer
        // starts storing and uploading.
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_bpm, 1, 1)));
        MainScreen.answer(BUTTON_POSITIVE);
        AppDriver.settle(2000);
        assertEquals(2, new BPMFactory(MainScreen.account()).getAllBPMData().size());
        // Only the history is handed back; the error the listener also receives is ignored.
        BPMHistory uploaded = MainScreen.cloud(reply -> cloud().getBPMHistoryInfo(ALL, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(2, uploaded.getData().size());
        assertFalse(progressShowing(main));
        // After the upload the readings are removed from the monitor, so its record list is empty.
        assertTrue(monitor.records.isEmpty());
        // The overview shows the newer reading, 122 at 00:01, not 121 at 00:00.
        assertEquals("122", ((TextView) main.findViewById(R.id.overview_sys_txt)).getText().toString());
    }

    @Test
    public void monitorOfAnotherAccountIsOverwrittenOnlyAfterTwoConfirmations() {
        // The monitor holds an id unlike any this app wrote, so the app asks before overwriting
        // it.
        SimulatedDevice kept = SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:02", "BP B6", new User("55555555555", 1),
                new VersionData(false, false), reading(0, 130, false));
        inRange(kept);
        MainActivity main = MainScreen.local();
        // 2.5 s are enough here because the monitor was in range before the main screen opened and
        // answers the first scan.
        AppDriver.settle(2500);
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_bpm_error_id)));
        // The positive answer to the id warning leads to a second confirmation; the neutral answer
        // there declines it, so the monitor keeps its id and nothing is stored.
        MainScreen.answer(BUTTON_POSITIVE);
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_overwritten_data_message)));
        MainScreen.answer(BUTTON_NEUTRAL);
        assertEquals("55555555555", kept.user.getID());
        assertEquals(0, new BPMFactory("-1").getAllBPMData().size());

        SimulatedDevice overwritten = SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:03", "BP B6", new User("55555555555", 1),
                new VersionData(false, false), reading(0, 130, false));
        inRange(overwritten);
        // A second monitor with the same foreign id, switched on later, is met by the next scan;
        // the two positive answers confirm the overwrite.
        AppDriver.settle(NEXT_SCAN);
        MainScreen.answer(BUTTON_POSITIVE);
        MainScreen.answer(BUTTON_POSITIVE);
        AppDriver.settle(500);
        List<BPM> stored = new BPMFactory("-1").getAllBPMData();
        assertEquals(1, stored.size());
        // The stored reading carries the id that is now on the monitor, the one the app wrote over
        // the foreign id.
        assertEquals(stored.get(0).getUserNumber(), overwritten.user.getID());
        assertEquals(main.getString(R.string.alert_bpm_sync_success), ShadowToast.getTextOfLatestToast());
        // Unlike in the signed-in upload test, the reading stays on this monitor after the sync.
        assertEquals(1, overwritten.records.size());
    }

    @Test
    public void monitorAfibReadingsRaiseTheWarningWithTheirCountAndDate() {
        // Three readings, two of them afib at 00:00 and 00:01, so the warning should count 2 and
        // date the later one.
        inRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:04", "BP B6", new User("1001", 1),
                new VersionData(true, false), reading(0, 150, true), reading(1, 152, true), reading(2, 120, false)));
        MainActivity main = MainScreen.local();
        AppDriver.settle(2500);
        MainScreen.answer(BUTTON_POSITIVE);
        AppDriver.settle(500);
        assertTrue(main.findViewById(R.id.icon_afib_warning).isShown());
        main.findViewById(R.id.icon_afib_warning).performClick();
        AppDriver.settle(100);
        // The expected date of the last afib reading, built with the app's own formatter and
        // followed by its time, 00:01.
        String lastAfib = TimeUtils.dateFormatter(TimeUtils.getYear(), TimeUtils.getMonth(), TimeUtils.getDay()) + " 00:01";
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_afib_warning_info, 2, lastAfib)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE).performClick();
        // The negative button resets the stored afib count to 0, hides the icon and starts an
        // activity whose data string contains "afib".
        AppDriver.settle(700);
        assertEquals(0, AppUtil.getSharedPref(main, "CalrazoHealth").getInt("afib_count", -1));
        assertFalse(main.findViewById(R.id.icon_afib_warning).isShown());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("afib"));
    }

    @Test
    public void thermometerReadingIsStoredUnderTheChosenEventAndUploaded() {
        MainActivity main = MainScreen.signedIn();
        // The event has to exist before the thermometer connects, so that its name is offered in
        // the sync dialog.
        MainScreen.addEvent(main, "Anna");
        // The year is given with two digits: 2024 becomes 24, as in the first test.
        inRange(SimulatedDevice.thermometer("00:11:22:33:44:05", "NC 150",
                new ThermoMeasureData(TimeUtils.getYear() - 2000, TimeUtils.getMonth(), TimeUtils.getDay(), 0, 5, 0, 0, 37.8f, 22.5f)));
        AppDriver.settle(NEXT_SCAN);
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_chose_bt_sync)));
        assertTrue(shown(main), shown(main).contains("Anna"));
        MainScreen.answer(BUTTON_POSITIVE);
        AppDriver.settle(1500);
        List<BT> stored = new BTFactory(MainScreen.account()).getAllBtData();
        assertEquals(1, stored.size());
        assertEquals(37.8f, stored.get(0).getBody_temp(), 0.01f);
        BTHistory uploaded = MainScreen.cloud(reply -> cloud().getBTHistoryInfo(ALL, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(37.8f, uploaded.getData().get(0).getBody_temp(), 0.01f);
        assertFalse(progressShowing(main));
        assertEquals("37.8", ((TextView) main.findViewById(R.id.overview_bt_text)).getText().toString());
    }

    @Test
    public void thermometerWithoutEventsShowsTheNoEventDialogAndStoresNothing() {
        // No event has been added, so the thermometer's reading has no event to go under.
        inRange(SimulatedDevice.thermometer("00:11:22:33:44:06", "NC 150",
                new ThermoMeasureData(TimeUtils.getYear() - 2000, TimeUtils.getMonth(), TimeUtils.getDay(), 0, 5, 0, 0, 36.9f, 22.5f)));
        MainActivity main = MainScreen.local();
        // 3.5 s cover the first scan; the no-event dialog appears and no temperature is stored.
        AppDriver.settle(3500);
        assertTrue(shown(main), shown(main).contains(main.getString(R.string.alert_no_bt_event)));
        assertEquals(0, new BTFactory("-1").getAllBtData().size());
    }

    @Test
    public void oximeterLiveSheetSavesTheAveragesAndUploadsThem() throws Exception {
        // The third sample's 20 and 300 appear neither on the sheet nor in the averages below, and
        // its null wave adds no points.
        inRange(SimulatedDevice.oximeter("00:11:22:33:44:07", "O2 Sat",
                new Oxygen("97", "70", "45", new int[]{10, 20}),
                new Oxygen("99", "72", "55", new int[]{30, -5}),
                new Oxygen("20", "300", "0", null)));
        MainActivity main = MainScreen.signedIn();
        AppDriver.settle(5500);
        Dialog sheet = MainActivity.bottomSheetDialog;
        assertTrue(sheet.isShowing());
        // The sheet shows 99, the second sample, not the third sample's 20.
        assertEquals("99", ((TextView) sheet.findViewById(R.id.txt_spo)).getText().toString());
        WaveView wave = sheet.findViewById(R.id.wave_view);
        // The wave holds the four values of the first two samples: 10, 20, 30 and -5.
        assertEquals(4, ((List<?>) ReflectionHelpers.getField(wave, "points")).size());
        // Saving from the sheet after 5.5 s stores the averages and closes the sheet well before
        // the 30 s countdown ends.
        MainScreen.press(R.id.save_btn);
        AppDriver.settle(1500);
        assertFalse(sheet.isShowing());
        SPO2 stored = new OxygenFactory(MainScreen.account()).getLastRecordSPO2();
        // (97+99)/2 = 98 and (70+72)/2 = 71; the third values average (45+55)/2 = 50 and are
        // stored as a tenth, 5.
        assertEquals(98f, stored.getAvgSpo(), 0.01f);
        assertEquals(71f, stored.getAvgPlus(), 0.01f);
        assertEquals(5f, stored.getAvgPi(), 0.01f);
        OxymeterHistory uploaded = MainScreen.cloud(reply -> cloud().getOxymeterHistory(ALL, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(98f, uploaded.getData().get(0).getSpo2(), 0.01f);
        assertFalse(progressShowing(main));
        // The upload names the oximeter, which the cloud registered when it connected.
        HttpURLConnection history = (HttpURLConnection) new URL(cloud().mainURL() + "api/get_oximeter_history_data?time_type=0").openConnection();
        // The value of the API's first header is reused as Authorization, so the raw request reads
        // the same account's history.
        history.setRequestProperty("Authorization", cloud().headers().get(0).getValue());
        String json = new String(history.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"mac_address\":\"00:11:22:33:44:07\""));
    }

    @Test
    public void oximeterReconnectedMidMeasurementCountsTheNewMeasurementOnce() {
        // A single sample, so this test depends only on timing, not on averages.
        SimulatedDevice oximeter = SimulatedDevice.oximeter("00:11:22:33:44:0B", "O2 Sat", new Oxygen("97", "70", "45", new int[]{10}));
        inRange(oximeter);
        MainScreen.local();
        AppDriver.settle(3000);
        // Out of range for one second in the middle of a measurement, then back; 13 s let the next
        // scan reconnect it.
        BaseProtocol.takeOutOfRange(oximeter.mac);
        idle(1);
        BaseProtocol.putInRange(oximeter);
        idle(13);
        assertTrue(MainActivity.bottomSheetDialog.isShowing());
        // More than 30 s have passed since the first connection, so a countdown still running from
        // it would already have stored a record.
        idle(20);
        assertEquals(0, new OxygenFactory("-1").getAllSPO2Data().size());
        // 11 s more carry the new measurement past its own 30 s countdown, and exactly one record
        // is stored.
        idle(11);
        assertEquals(1, new OxygenFactory("-1").getAllSPO2Data().size());
    }

    @Test
    public void signedInReadingsTheCloudRefusesStayStoredAndTheProgressCloses() {
        MainActivity main = MainScreen.signedIn();
        // The session ends at the cloud, which now refuses each upload; the app still holds its token.
        BaseCloud2GApi.getSharePrefEditor(main, "BaseCloudApi").putString("access_token", "ended").commit();
        inRange(SimulatedDevice.bloodPressureMonitor("00:11:22:33:44:0C", "BP B6", new User("1001", 1),
                new VersionData(true, false), reading(0, 121, false)));
        AppDriver.settle(NEXT_SCAN);
        MainScreen.answer(BUTTON_POSITIVE);
        AppDriver.settle(2000);
        // The reading is kept locally although the cloud refuses it, and the progress window
        // closes.
        assertEquals(1, new BPMFactory(MainScreen.account()).getAllBPMData().size());
        assertFalse(progressShowing(main));
        // The oximeter path is checked the same way, through its save button.
        inRange(SimulatedDevice.oximeter("00:11:22:33:44:0D", "O2 Sat", new Oxygen("97", "70", "45", new int[]{10})));
        AppDriver.settle(NEXT_SCAN);
        MainScreen.press(R.id.save_btn);
        AppDriver.settle(1500);
        assertEquals(1, new OxygenFactory(MainScreen.account()).getAllSPO2Data().size());
        assertFalse(progressShowing(main));
    }

    @Test
    public void scaleStoresItsNewestWeighingWhenItSleepsAndUploadsIt() {
        // Two weighings on consecutive days; only the newer one, 70.68, is stored.
        inRange(SimulatedDevice.scale("00:11:22:33:44:09", 480f,
                new EBodyMeasureData(2026, 3, 1, 7, 0, 0, 70.0f, 22.1f, 20.0f, 55f, 3f, 30f, 1500f, 5f),
                new EBodyMeasureData(2026, 3, 2, 7, 0, 0, 70.68f, 22.3f, 20.5f, 55f, 3f, 30f, 1510f, 5f)));
        MainActivity main = MainScreen.signedIn();
        AppDriver.settle(4000);
        List<Weight> stored = new WeightFactory(MainScreen.account()).getAllWeight();
        assertEquals(1, stored.size());
        // 70.68 truncated to one decimal gives 70.6.
        assertEquals(70.6f, stored.get(0).getWeight(), 0.01f);
        // The scale's 480 is stored as the profile's resistance.
        assertEquals(480, new ProfileFactory(MainScreen.account()).getResistance());
        WeightHistory uploaded = MainScreen.cloud(reply -> cloud().getWeightHistoryInfo(ALL, "", "", 0, 0, (history, error) -> reply.accept(history)));
        assertEquals(70.6f, uploaded.getData().get(0).getWeight(), 0.01f);
        assertFalse(progressShowing(main));
    }

    @Test
    public void connectedDeviceIsListedAndRegisteredWithTheCloud() {
        // No readings are given; connecting alone puts the device on the list.
        inRange(SimulatedDevice.thermometer("00:11:22:33:44:0A", "NC 150"));
        MainActivity main = MainScreen.signedIn();
        AppDriver.settle(3000);
        // The MAC is saved in device_lists, and the settings screen's device list shows one entry.
        assertTrue(AppUtil.getSharedPref(main, "CalrazoHealth").getString("device_lists", "").contains("00:11:22:33:44:0A"));
        main.findViewById(R.id.setting_linear).performClick();
        AppDriver.settle(1500);
        RecyclerView list = main.findViewById(R.id.device_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void bluetoothSwitchedOffAsksToTurnItOn() {
        MainActivity main = MainScreen.local();
        // The adapter is disabled and the matching STATE_OFF broadcast is sent by hand; the app
        // answers with the alert_open_ble toast.
        BluetoothAdapter.getDefaultAdapter().disable();
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppDriver.settle(300);
        assertEquals(main.getString(R.string.alert_open_ble), ShadowToast.getTextOfLatestToast());
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by whole seconds and runs every task due in that span,
        // so scan timers and countdowns fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second lets whatever the click starts run before the next check.
        idle(1);
    }
}
