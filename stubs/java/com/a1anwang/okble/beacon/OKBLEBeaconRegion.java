/*
 * Plain stand-in for the OKBLE beacon scanner (com.a1anwang.okble, not served): a region is the
 * beacon uuid to watch for.
 */
package com.a1anwang.okble.beacon;

public class OKBLEBeaconRegion {

    private final String uuid;

    private OKBLEBeaconRegion(String uuid) {
        this.uuid = uuid;
    }

    public static OKBLEBeaconRegion getInstance(String uuid) {
        return new OKBLEBeaconRegion(uuid);
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "OKBLEBeaconRegion{uuid=" + uuid + "}";
    }
}
