/*
 * Turns the device's last known position into a "latitude,longitude" string. It returns an empty
 * string when neither the GPS nor the network provider is enabled, or when neither provider has a
 * cached fix. Only cached positions are read and no fresh update is requested, so the result can
 * be old.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.orhanobut.logger.Logger;

public class LocationUtil {

    private static final String TAG = "LocationUtil";

    public static String getCurrentLocation(Context mContext) {

        String location = "";
        LocationManager mlocManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean enabledGPS = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean enabledNetwork = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers disabled there is nothing to ask, so the lookups are skipped.
        if (!enabledGPS && !enabledNetwork) {
            return "";
        }

        // GPS location, when available, overrides the network one
        Location lastLocation = null;
        if (enabledNetwork) {
            lastLocation = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (enabledGPS) {
            Location gpsLocation = mlocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                lastLocation = gpsLocation;
            }
        }

        if (lastLocation != null) {
            Logger.d(lastLocation.getLatitude() + "," + lastLocation.getLongitude());
            // The doubles are joined in their default string form, so latitude 25.03 and longitude
            // 121.56 give "25.03,121.56".
            location = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
        }
        return location;
    }
}
