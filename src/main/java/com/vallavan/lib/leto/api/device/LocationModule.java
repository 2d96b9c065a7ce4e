/*
 * Answers one location request per call. getLocation checks the type, the permission and an
 * enabled provider, then asks for a single update on the main looper and posts a 30 s timeout.
 * Each call gets its own Fix, which is both the listener and the timeout task. Whichever comes
 * first (a fix, the timeout, or the provider being turned off) answers the callback, and the
 * others are then dropped.
 */
package com.vallavan.lib.leto.api.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/**
 * getLocation {type: "wgs84"}: one fix from GPS (or the network's provider when GPS is off) ->
 * {latitude, longitude, speed, accuracy, altitude, verticalAccuracy, horizontalAccuracy}. Needs the
 * app's location permission; no fix within 30 s answers fail.
 */
@LetoApi(names = {
        "getLocation"
})
public class LocationModule extends AbsModule {
    // In milliseconds: 30000 is the 30 s a request waits before answering timeout.
    private static final long TIMEOUT = 30000;

    public LocationModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void getLocation(final String event, String params, final IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // A missing type defaults to wgs84, so {} passes; any other type fails, and so do null
        // params.
        if (json == null || !"wgs84".equals(json.optString("type", "wgs84"))) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("only type wgs84 is supported")));
            return;
        }
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("auth deny")));
            return;
        }
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // GPS is used only with fine permission and GPS enabled; otherwise the network provider,
        // if it is on; otherwise null. For example, coarse permission with GPS on but network off
        // gives null.
        String provider = fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("location service is off")));
            return;
        }
        final Fix fix = new Fix(event, manager, callback);
        // Listener callbacks for this single update arrive on the main looper's thread.
        manager.requestSingleUpdate(provider, fix, Looper.getMainLooper());
        // If no fix comes, run fires after 30 s and answers timeout; finish removes this posting
        // when a fix comes first.
        HANDLER.postDelayed(fix, TIMEOUT);
    }

    private boolean granted(String permission) {
        return mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One call's wait for a fix; run, it gives up. */
    private class Fix implements LocationListener, Runnable {
        private final String event;
        private final LocationManager manager;
        private final IApiCallback callback;
        /**
         * Set by the first call to finish, so later events of the same request do nothing and the
         * callback is answered at most once.
         */
        private boolean answered;

        Fix(String event, LocationManager manager, IApiCallback callback) {
            this.event = event;
            this.manager = manager;
            this.callback = callback;
        }

        /**
         * Returns true only on the first call. That first call also unregisters the listener and
         * cancels the pending timeout, so neither a late fix nor the timer can answer a second
         * time.
         */
        private boolean finish() {
            if (answered) {
                return false;
            }
            answered = true;
            manager.removeUpdates(this);
            HANDLER.removeCallbacks(this);
            return true;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!finish()) {
                return;
            }
            JSONObject data = new JSONObject();
            ApiParams.put(data, "latitude", location.getLatitude());
            ApiParams.put(data, "longitude", location.getLongitude());
            ApiParams.put(data, "speed", location.getSpeed());
            ApiParams.put(data, "accuracy", location.getAccuracy());
            ApiParams.put(data, "altitude", location.getAltitude());
            // horizontalAccuracy repeats accuracy, the radius in metres from getAccuracy.
            ApiParams.put(data, "horizontalAccuracy", location.getAccuracy());
            // getVerticalAccuracyMeters exists only from Android O on; before that, or when the
            // fix has no vertical accuracy, 0 is sent.
            ApiParams.put(data, "verticalAccuracy", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()
                    ? location.getVerticalAccuracyMeters() : 0);
            callback.onResult(packageResultData(event, 0, data));
        }

        @Override
        public void run() {
            if (finish()) {
                callback.onResult(packageResultData(event, 1, ApiParams.errMsg("timeout")));
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Turning the chosen provider off mid-wait ends the request with fail instead of
            // waiting out the timeout.
            if (finish()) {
                callback.onResult(packageResultData(event, 1, ApiParams.errMsg("location service is off")));
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // the request waits for its fix either way
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // the request waits for its fix either way
        }
    }
}
