/*
 * Part of the stand-in for the vendor's device SDK (not served): a Bluetooth device that a run or a
 * test puts in range of BaseProtocol, with the readings it holds. A run can list them in the JSON
 * file named by the system property "baseprotocol.devices", with these field names.
 */
package com.dalrito.model.protocol;

import com.dalrito.model.data.CurrentAndMData;
import com.dalrito.model.data.EBodyMeasureData;
import com.dalrito.model.data.Oxygen;
import com.dalrito.model.data.ThermoMeasureData;
import com.dalrito.model.data.User;
import com.dalrito.model.data.VersionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimulatedDevice {

    public BaseProtocol.DeviceType type;
    /** Upper-case, colon-separated, e.g. "00:11:22:33:44:55". */
    public String mac;
    public String model;
    public int rssi;

    /** Blood-pressure monitor (DEVICE_TYPE_BPM, or DEVICE_TYPE_BPM_4G to be bonded). */
    public User user;
    public VersionData version;
    public List<CurrentAndMData> records = new ArrayList<>();

    /** Thermometer: uploaded once connected. */
    public List<ThermoMeasureData> temperatures = new ArrayList<>();

    /** Oximeter: one live sample a second once connected. */
    public List<Oxygen> samples = new ArrayList<>();

    /** Body scale: offline weighings, each sent with the impedance. */
    public List<EBodyMeasureData> weighings = new ArrayList<>();
    public float impedance;

    private SimulatedDevice() {
    }

    private SimulatedDevice(BaseProtocol.DeviceType type, String mac, String model) {
        this.type = type;
        this.mac = mac;
        this.model = model;
    }

    public static SimulatedDevice bloodPressureMonitor(String mac, String model, User user, VersionData version,
                                                       CurrentAndMData... records) {
        SimulatedDevice device = new SimulatedDevice(BaseProtocol.DeviceType.DEVICE_TYPE_BPM, mac, model);
        device.user = user;
        device.version = version;
        device.records.addAll(Arrays.asList(records));
        return device;
    }

    public static SimulatedDevice thermometer(String mac, String model, ThermoMeasureData... temperatures) {
        SimulatedDevice device = new SimulatedDevice(BaseProtocol.DeviceType.DEVICE_TYPE_THERMO, mac, model);
        device.temperatures.addAll(Arrays.asList(temperatures));
        return device;
    }

    public static SimulatedDevice oximeter(String mac, String model, Oxygen... samples) {
        SimulatedDevice device = new SimulatedDevice(BaseProtocol.DeviceType.DEVICE_TYPE_Oxygen, mac, model);
        device.samples.addAll(Arrays.asList(samples));
        return device;
    }

    public static SimulatedDevice scale(String mac, float impedance, EBodyMeasureData... weighings) {
        SimulatedDevice device = new SimulatedDevice(BaseProtocol.DeviceType.DEVICE_TYPE_EBODY, mac, null);
        device.impedance = impedance;
        device.weighings.addAll(Arrays.asList(weighings));
        return device;
    }
}
