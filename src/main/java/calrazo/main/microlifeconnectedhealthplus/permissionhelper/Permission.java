package calrazo.main.microlifeconnectedhealthplus.permissionhelper;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permissions in the groups a feature asks for together.
 */
public class Permission {

    public static class GROUP {
        // Android 12 added the Bluetooth scan and connect permissions; before it a scan needs
        // location only.
        public static final String[] BLE = Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
