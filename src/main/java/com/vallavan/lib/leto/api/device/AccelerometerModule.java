/*
 * Follows the accelerometer through SensorModule's start and stop, and turns each reading into an
 * onAccelerometerChange event for the page.
 */
package com.vallavan.lib.leto.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** The accelerometer: onAccelerometerChange {x, y, z} in g. */
@LetoApi(names = {
        "startAccelerometer",
        "stopAccelerometer"
})
public class AccelerometerModule extends SensorModule {

    public AccelerometerModule(Context context) {
        super(context, Sensor.TYPE_ACCELEROMETER);
    }

    public void startAccelerometer(String event, String params, IApiCallback callback) {
        start(event, params, callback);
    }

    public void stopAccelerometer(String event, String params, IApiCallback callback) {
        stop(event, params, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        JSONObject data = new JSONObject();
        // Dividing by standard gravity (9.80665 m/s²) gives the reading in g. A phone lying flat
        // reads z ≈ 9.81 / 9.80665 ≈ 1.0, with x and y near 0, because the raw accelerometer
        // includes gravity.
        ApiParams.put(data, "x", event.values[0] / SensorManager.GRAVITY_EARTH);
        ApiParams.put(data, "y", event.values[1] / SensorManager.GRAVITY_EARTH);
        ApiParams.put(data, "z", event.values[2] / SensorManager.GRAVITY_EARTH);
        notifyChange("onAccelerometerChange", data);
    }
}
