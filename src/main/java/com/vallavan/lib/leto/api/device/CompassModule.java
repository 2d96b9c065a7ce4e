/*
 * Computes a compass heading from two sensors that report separately. Each accelerometer or
 * magnetometer reading is copied into its own array. Once both have arrived, every later reading
 * of either rebuilds the rotation matrix and sends onCompassChange. The accuracy sent is always
 * that of the last magnetometer reading.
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
 * The compass, from gravity and the magnetic field: onCompassChange {direction, accuracy}, the
 * heading in degrees clockwise from magnetic north and the magnetometer's accuracy ("high",
 * "medium", "low", "unreliable", "no-contact" or "unknown <n>").
 */
@LetoApi(names = {
        "startCompass",
        "stopCompass"
})
public class CompassModule extends SensorModule {
    // Last gravity and field vectors. The mHas flags become true only after a real copy, so the
    // zeros these arrays start with never reach getRotationMatrix.
    private final float[] mGravity = new float[3];
    private final float[] mField = new float[3];
    private boolean mHasGravity;
    private boolean mHasField;
    private int mAccuracy;

    public CompassModule(Context context) {
        super(context, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void startCompass(String event, String params, IApiCallback callback) {
        start(event, params, callback);
    }

    public void stopCompass(String event, String params, IApiCallback callback) {
        stop(event, params, callback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, mField, 0, 3);
            // Only the magnetometer's accuracy is kept, since the heading's quality depends on the
            // field reading.
            mAccuracy = event.accuracy;
            mHasField = true;
        } else {
            System.arraycopy(event.values, 0, mGravity, 0, 3);
            mHasGravity = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two vectors give no orientation, such as in
        // free fall where gravity is near zero; then no event is sent.
        if (!mHasGravity || !mHasField || !SensorManager.getRotationMatrix(rotation, null, mGravity, mField)) {
            return;
        }
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        // The azimuth comes in radians within -π..π. Adding 360 before % 360 maps it to 0-360:
        // -90° becomes 270°, which is west.
        double direction = (Math.toDegrees(orientation[0]) + 360) % 360;
        JSONObject data = new JSONObject();
        ApiParams.put(data, "direction", direction);
        ApiParams.put(data, "accuracy", accuracy(mAccuracy));
        notifyChange("onCompassChange", data);
    }

    // Gives names for SensorManager's status constants; any other value goes out as "unknown "
    // followed by its number, e.g. "unknown 7".
    private static String accuracy(int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return "high";
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return "medium";
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return "low";
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return "unreliable";
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                return "no-contact";
            default:
                return "unknown " + accuracy;
        }
    }
}
