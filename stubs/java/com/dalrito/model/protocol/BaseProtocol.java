/*
 * Stand-in for the vendor's device SDK (not served; the devices can't be had here). It plays the
 * blood-pressure monitor, thermometer, oximeter and body scale that a run or a test puts in range
 * with putInRange(SimulatedDevice), or lists in the JSON file named by the system property
 * "baseprotocol.devices"; with none, a scan finds nothing. Bluetooth support and on/off come from
 * Android's BluetoothAdapter. Every callback is posted to the main thread. A device's session ends
 * with its disconnect (the scale's with ScaleSleep), and the device then leaves range, as it
 * switches off. The SDK key is neither checked nor made.
 */
package com.dalrito.model.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.dalrito.model.data.CurrentAndMData;
import com.dalrito.model.data.DRecord;
import com.dalrito.model.data.DeviceInfo;
import com.dalrito.model.data.EBodyMeasureData;
import com.dalrito.model.data.Oxygen;
import com.dalrito.model.data.ThermoMeasureData;
import com.dalrito.model.data.User;
import com.dalrito.model.data.VersionData;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BaseProtocol {

    public enum DeviceType {DEVICE_TYPE_ALL, DEVICE_TYPE_BPM, DEVICE_TYPE_BPM_4G, DEVICE_TYPE_EBODY, DEVICE_TYPE_THERMO, DEVICE_TYPE_Oxygen}

    public enum ConnectState {Scaning, Connected, ScaleSleep, ConnectTimeout, ScanFinish, Disconnect, ScaleWake, BONDNONE}

    public interface OnConnectStateListener {
        void onBtStateChanged(boolean on);

        void onScanResult(String mac, String deviceModel, int rssi, DeviceType deviceType);

        void onScanResult(BluetoothDevice device, DeviceType deviceType);

        void onConnectionState(ConnectState connectState, DeviceType deviceType);
    }

    public interface OnDataResponseListener {
        void onResponseReadHistory(DRecord dRecord);

        void onResponseClearHistory(boolean isSuccess);

        void onResponseReadUserAndVersionData(User user, VersionData versionData);

        void onResponseWriteUser(boolean isSuccess);

        void onUserInfoUpdateSuccess();

        void onDeleteAllUsersSuccess();

        void onResponseMeasureResult2(EBodyMeasureData data, float userImpedance);

        void onResponseReadDeviceInfo(DeviceInfo deviceInfo);

        void onResponseReadDeviceTime(DeviceInfo deviceInfo);

        void onResponseWriteDeviceTime(boolean isSuccess);

        void onResponseDeviceInfo(String sn, int userNum, float battery);

        void onResponseUploadMeasureData(ThermoMeasureData thermoMeasureData);

        void onResponseReadLastData(CurrentAndMData currentAndMData, int annual, int monthly, int bpmNumber, boolean isArr);

        void onResponseClearLastData(boolean isSuccess);

        void onResponseReadOxygenData(Oxygen oxygen);
    }

    /** A device in range answers a scan after this time. */
    private static final long SCAN_ANSWER_MILLIS = 2000;
    /** The oximeter sends one live sample each period. */
    private static final long OXYGEN_SAMPLE_MILLIS = 1000;

    private static final List<SimulatedDevice> inRange = new ArrayList<>();
    private static BaseProtocol instance;

    private final Map<DeviceType, SimulatedDevice> connected = new EnumMap<>(DeviceType.class);
    private final Object scanToken = new Object();
    private DeviceType scanType;
    private OnConnectStateListener connectStateListener;
    private OnDataResponseListener dataResponseListener;
    private Handler handler;
    private Context receiverContext;

    /** The three flags' meaning is not visible from the app, and the stand-in ignores them. */
    public static synchronized BaseProtocol getInstance(Context context, boolean flag1, boolean flag2, String sdkKey, boolean flag3) {
        if (instance == null) {
            instance = new BaseProtocol();
            String devicesFile = System.getProperty("baseprotocol.devices");
            if (devicesFile != null) {
                try (Reader reader = new FileReader(devicesFile)) {
                    inRange.addAll(Arrays.asList(new Gson().fromJson(reader, SimulatedDevice[].class)));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + devicesFile, e);
                }
            }
        }
        instance.listenToBluetoothState(context.getApplicationContext());
        return instance;
    }

    /** Switches a device on in range: the next scan can find it. */
    public static void putInRange(SimulatedDevice device) {
        inRange.add(device);
    }

    /** Takes a device out of range, ending its session if it is connected. */
    public static void takeOutOfRange(String mac) {
        for (SimulatedDevice device : new ArrayList<>(inRange)) {
            if (device.mac.equals(mac)) {
                inRange.remove(device);
                if (instance != null) {
                    for (Map.Entry<DeviceType, SimulatedDevice> entry : new ArrayList<>(instance.connected.entrySet())) {
                        if (entry.getValue() == device) {
                            instance.endSession(entry.getKey(), ConnectState.Disconnect);
                        }
                    }
                }
            }
        }
    }

    public void setOnConnectStateListener(OnConnectStateListener listener) {
        this.connectStateListener = listener;
    }

    public void setOnDataResponseListener(OnDataResponseListener listener) {
        this.dataResponseListener = listener;
    }

    public boolean isSupportBluetooth(DeviceType deviceType) {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isEnableBt(DeviceType deviceType) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnected(DeviceType deviceType) {
        return deviceType == DeviceType.DEVICE_TYPE_ALL ? !connected.isEmpty() : connected.containsKey(deviceType);
    }

    /** Reports the first unconnected device of the type in range, then ScanFinish when the seconds are up. */
    public void startScan(int seconds, DeviceType deviceType) {
        handler().removeCallbacksAndMessages(scanToken);
        scanType = deviceType;
        if (isEnableBt(deviceType)) {
            for (SimulatedDevice device : inRange) {
                if ((deviceType == DeviceType.DEVICE_TYPE_ALL || deviceType == device.type) && !connected.containsValue(device)) {
                    post(scanToken, SCAN_ANSWER_MILLIS, () -> reportFound(device));
                    break;
                }
            }
        }
        post(scanToken, seconds * 1000L, () -> connectState(ConnectState.ScanFinish, deviceType));
    }

    /** Stops the scan that was started for this type; DEVICE_TYPE_ALL stops any scan. */
    public void stopScan(DeviceType deviceType) {
        if (deviceType == DeviceType.DEVICE_TYPE_ALL || deviceType == scanType) {
            handler().removeCallbacksAndMessages(scanToken);
        }
    }

    public void connect(String mac, DeviceType deviceType) {
        SimulatedDevice device = find(mac);
        if (device == null) {
            post(this, 0, () -> connectState(ConnectState.ConnectTimeout, deviceType));
            return;
        }
        connected.put(deviceType, device);
        post(device, 0, () -> connectState(ConnectState.Connected, deviceType));
        switch (deviceType) {
            case DEVICE_TYPE_BPM:
                post(device, 0, () -> dataResponseListener.onResponseReadUserAndVersionData(device.user, device.version));
                break;
            case DEVICE_TYPE_THERMO:
                // The thermometer uploads what it holds and disconnects.
                for (ThermoMeasureData data : device.temperatures) {
                    post(device, 0, () -> dataResponseListener.onResponseUploadMeasureData(data));
                }
                post(device, 0, () -> endSession(deviceType, ConnectState.Disconnect));
                break;
            case DEVICE_TYPE_Oxygen:
                for (int i = 0; i < device.samples.size(); i++) {
                    Oxygen sample = device.samples.get(i);
                    post(device, (i + 1) * OXYGEN_SAMPLE_MILLIS, () -> dataResponseListener.onResponseReadOxygenData(sample));
                }
                break;
            case DEVICE_TYPE_EBODY:
                post(device, 0, () -> connectState(ConnectState.ScaleWake, deviceType));
                break;
        }
    }

    public void connect(BluetoothDevice device, DeviceType deviceType) {
        connect(device.getAddress(), deviceType);
    }

    public void bond(String mac, DeviceType deviceType) {
        if (find(mac) == null) {
            post(this, 0, () -> connectState(ConnectState.BONDNONE, deviceType));
        } else {
            connect(mac, deviceType);
        }
    }

    public void disconnect(DeviceType deviceType) {
        for (DeviceType type : new ArrayList<>(connected.keySet())) {
            if (deviceType == DeviceType.DEVICE_TYPE_ALL || deviceType == type) {
                endSession(type, ConnectState.Disconnect);
            }
        }
    }

    public void disconnectBPM() {
        disconnect(DeviceType.DEVICE_TYPE_BPM);
    }

    public void unbindDevice(DeviceType deviceType) {
        disconnect(deviceType);
    }

    /** Hands over the monitor's readings; the monitor's clock is not simulated. */
    public void readHistorysOrCurrDataAndSyncTiming() {
        SimulatedDevice monitor = connected.get(DeviceType.DEVICE_TYPE_BPM);
        if (monitor != null) {
            DRecord record = new DRecord(new ArrayList<>(monitor.records));
            post(monitor, 0, () -> dataResponseListener.onResponseReadHistory(record));
        }
    }

    public void clearAllHistorys() {
        SimulatedDevice monitor = connected.get(DeviceType.DEVICE_TYPE_BPM);
        if (monitor != null) {
            monitor.records.clear();
        }
        post(monitor != null ? monitor : this, 0, () -> dataResponseListener.onResponseClearHistory(monitor != null));
    }

    public void writeUserData(String userId, int age) {
        SimulatedDevice monitor = connected.get(DeviceType.DEVICE_TYPE_BPM);
        if (monitor != null) {
            monitor.user = new User(userId, monitor.user.getNO());
        }
        post(monitor != null ? monitor : this, 0, () -> dataResponseListener.onResponseWriteUser(monitor != null));
    }

    public void sendDelAllUser() {
        SimulatedDevice scale = connected.get(DeviceType.DEVICE_TYPE_EBODY);
        if (scale != null) {
            post(scale, 0, () -> dataResponseListener.onDeleteAllUsersSuccess());
        }
    }

    /** Returns the id the scale keeps the user under: the one given. */
    public String sendUserInfoToScale(String name, String btId, int age, int sex, float weight, int height, float impedance, int index) {
        SimulatedDevice scale = connected.get(DeviceType.DEVICE_TYPE_EBODY);
        if (scale != null) {
            post(scale, 0, () -> dataResponseListener.onUserInfoUpdateSuccess());
        }
        return btId;
    }

    /** Sends the scale's weighings, after which the scale sleeps. */
    public void requestOfflineData(String btId) {
        SimulatedDevice scale = connected.get(DeviceType.DEVICE_TYPE_EBODY);
        if (scale != null) {
            for (EBodyMeasureData data : scale.weighings) {
                post(scale, 0, () -> dataResponseListener.onResponseMeasureResult2(data, scale.impedance));
            }
            post(scale, 0, () -> endSession(DeviceType.DEVICE_TYPE_EBODY, ConnectState.ScaleSleep));
        }
    }

    private void endSession(DeviceType deviceType, ConnectState state) {
        SimulatedDevice device = connected.remove(deviceType);
        if (device != null) {
            inRange.remove(device);
            handler().removeCallbacksAndMessages(device);
            post(this, 0, () -> connectState(state, deviceType));
        }
    }

    private void reportFound(SimulatedDevice device) {
        if (device.type == DeviceType.DEVICE_TYPE_EBODY) {
            connectStateListener.onScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.mac), device.type);
        } else {
            connectStateListener.onScanResult(device.mac, device.model, device.rssi, device.type);
        }
    }

    private void connectState(ConnectState state, DeviceType deviceType) {
        if (connectStateListener != null) {
            connectStateListener.onConnectionState(state, deviceType);
        }
    }

    private SimulatedDevice find(String mac) {
        for (SimulatedDevice device : inRange) {
            if (device.mac.equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    private void post(Object token, long delayMillis, Runnable callback) {
        handler().postAtTime(callback, token, SystemClock.uptimeMillis() + delayMillis);
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void listenToBluetoothState(Context context) {
        if (context == receiverContext) {
            return;
        }
        receiverContext = context;
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (connectStateListener != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
                    connectStateListener.onBtStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }
}
