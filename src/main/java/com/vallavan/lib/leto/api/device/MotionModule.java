/*
 * Turns each rotation vector reading into Euler angles in degrees for the page, through
 * SensorModule's start and stop.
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

/**
 * The device's orientation, from the rotation vector sensor: onDeviceMotionChange {alpha, beta,
 * gamma} in degrees, the turn about the z axis (0-360), the x axis and the y axis.
 */
@LetoApi(names = {
        "startDeviceMotionListening",
        "stopDeviceMotionListening"
})
public class MotionModule extends SensorModule {

    public MotionModule(Context context) {
        super(context, Sensor.TYPE_ROTATION_VECTOR);
    }

    public void startDeviceMotionListening(String event, String params, IApiCallback callback) {
        start(event, params, callback);
    }

    public void stopDeviceMotionListening(String event, String params, IApiCallback callback) {
        stop(event, params, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        // The rotation vector is first made into a 3x3 matrix, which getOrientation then reads as
        // azimuth, pitch and roll in radians.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        JSONObject data = new JSONObject();
        // The azimuth, within -180..180, becomes 0..360 by adding 360 and taking the remainder:
        // -30° gives 330°. Beta (pitch, -90..90) and gamma (roll, -180..180) stay signed.
        ApiParams.put(data, "alpha", (Math.toDegrees(orientation[0]) + 360) % 360);
        ApiParams.put(data, "beta", Math.toDegrees(orientation[1]));
        ApiParams.put(data, "gamma", Math.toDegrees(orientation[2]));
        notifyChange("onDeviceMotionChange", data);
    }
}
