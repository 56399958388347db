/*
 * Plain stand-in for the OKBLE beacon scanner (com.a1anwang.okble, not served), which drives the
 * phone's Bluetooth radio: this one keeps the regions being monitored, and a beacon can only be
 * handed to it through enterRegion(uuid), which tells every manager monitoring a region of that
 * uuid, on the thread that started the monitoring.
 */
package com.a1anwang.okble.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OKBLEBeaconManager {

    public interface OKBLEBeaconRegionListener {
        void onEnterBeaconRegion(OKBLEBeaconRegion beaconRegion);

        void onExitBeaconRegion(OKBLEBeaconRegion beaconRegion);

        void onRangeBeaconsInRegion(List<OKBLEBeacon> beacons);
    }

    private static final CopyOnWriteArrayList<OKBLEBeaconManager> MONITORING = new CopyOnWriteArrayList<>();

    private final List<OKBLEBeaconRegion> regions = new CopyOnWriteArrayList<>();
    private OKBLEBeaconRegionListener regionListener;
    private Handler handler;

    public OKBLEBeaconManager(Context context) {
    }

    public void setRegionListener(OKBLEBeaconRegionListener regionListener) {
        this.regionListener = regionListener;
    }

    public void startMonitoringForRegion(OKBLEBeaconRegion region) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        regions.add(region);
        MONITORING.addIfAbsent(this);
    }

    public void stopScan() {
        regions.clear();
        MONITORING.remove(this);
    }

    /**
     * A beacon with this uuid comes in range. Returns how many monitored regions were told.
     */
    public static int enterRegion(String uuid) {
        int told = 0;
        for (OKBLEBeaconManager manager : MONITORING) {
            for (OKBLEBeaconRegion region : manager.regions) {
                OKBLEBeaconRegionListener listener = manager.regionListener;
                if (listener != null && region.getUuid().equalsIgnoreCase(uuid)) {
                    manager.handler.post(() -> listener.onEnterBeaconRegion(region));
                    told++;
                }
            }
        }
        return told;
    }
}
