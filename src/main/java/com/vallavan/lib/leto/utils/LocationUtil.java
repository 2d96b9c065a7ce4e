package com.vallavan.lib.leto.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known place, for the ad trackers' position macros.
 */
public class LocationUtil {

    /** "lng,lat" of the newest last known location of any provider, or "" without one or without permission. */
    public static String getLngAndLat(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // true means only providers that are enabled.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins, whatever its accuracy.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return "";
        }
        // Longitude comes first, then latitude, as doubles print, e.g. "12.5,41.9".
        return best == null ? "" : best.getLongitude() + "," + best.getLatitude();
    }
}
