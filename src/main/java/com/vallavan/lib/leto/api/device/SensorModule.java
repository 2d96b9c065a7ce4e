package com.vallavan.lib.leto.api.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;

import org.json.JSONObject;

/**
 * The start and stop calls of the modules that follow sensors: once started, the module hears its
 * sensors while the game screen shows and sends their readings to the page as its change event.
 * The start call's interval sets the rate: "game" (about 20 ms), "ui" (60 ms), "normal" (200 ms).
 */
abstract class SensorModule extends AbsModule implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final int[] mTypes;
    /**
     * Kept after start so that resuming listens again at the last rate chosen.
     */
    private int mDelay = SensorManager.SENSOR_DELAY_NORMAL;
    /**
     * True from a successful start until stop or destroy; onResume listens again only while it is
     * set.
     */
    private boolean mStarted;

    SensorModule(Context context, int... types) {
        super(context);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mTypes = types;
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    /** Starts following the sensors; fails when the device has one of them not. */
    void start(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        if (json == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("invalid params")));
            return;
        }
        for (int type : mTypes) {
            // Every type must exist, so the compass fails if either of its two sensors is missing.
            if (mSensorManager == null || mSensorManager.getDefaultSensor(type) == null) {
                callback.onResult(packageResultData(event, 1, ApiParams.errMsg("sensor not available")));
                return;
            }
        }
        // Any unknown interval falls back to normal.
        String interval = json.optString("interval", "normal");
        mDelay = "game".equals(interval) ? SensorManager.SENSOR_DELAY_GAME
                : "ui".equals(interval) ? SensorManager.SENSOR_DELAY_UI : SensorManager.SENSOR_DELAY_NORMAL;
        // Unregistering first keeps a second start from listening twice and lets a new rate take
        // effect.
        mSensorManager.unregisterListener(this);
        listen();
        mStarted = true;
        callback.onResult(packageResultData(event, 0, null));
    }

    void stop(String event, String params, IApiCallback callback) {
        mStarted = false;
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    /**
     * Needs mSensorManager to be non-null, which start checked before mStarted was set.
     */
    private void listen() {
        for (int type : mTypes) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(type), mDelay);
        }
    }

    /**
     * Needs the context to be a LetoActivity; the reading goes to the page as a subscribed event.
     */
    void notifyChange(String event, JSONObject data) {
        ((LetoActivity) mContext).notifyServiceSubscribeHandler(event, data.toString(), 0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // readings carry their accuracy; a change alone sends nothing
    }

    @Override
    public void onResume() {
        if (mStarted) {
            listen();
        }
    }

    /**
     * Stops listening but keeps mStarted, so onResume starts again.
     */
    @Override
    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Clears mStarted before pausing, so nothing restarts afterwards.
     */
    @Override
    public void onDestroy() {
        mStarted = false;
        onPause();
    }
}
