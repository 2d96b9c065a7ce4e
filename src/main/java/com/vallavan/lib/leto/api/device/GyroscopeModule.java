/*
 * Follows the gyroscope through SensorModule's start and stop, and forwards each reading unchanged
 * as onGyroscopeChange.
 */
package com.vallavan.lib.leto.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** The gyroscope: onGyroscopeChange {x, y, z}, the turn rates about the axes in rad/s. */
@LetoApi(names = {
        "startGyroscope",
        "stopGyroscope"
})
public class GyroscopeModule extends SensorModule {

    public GyroscopeModule(Context context) {
        super(context, Sensor.TYPE_GYROSCOPE);
    }

    public void startGyroscope(String event, String params, IApiCallback callback) {
        start(event, params, callback);
    }

    public void stopGyroscope(String event, String params, IApiCallback callback) {
        stop(event, params, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        JSONObject data = new JSONObject();
        // The values are sent as the sensor gives them: rad/s about the device's x, y and z axes,
        // positive for a counter-clockwise turn seen from the positive end of the axis.
        ApiParams.put(data, "x", event.values[0]);
        ApiParams.put(data, "y", event.values[1]);
        ApiParams.put(data, "z", event.values[2]);
        notifyChange("onGyroscopeChange", data);
    }
}
