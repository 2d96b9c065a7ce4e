/*
 * Changes and reads the brightness and keep-on flag of the game's own window, leaving the system
 * settings unchanged. Each method casts mContext to Activity, so it must be one.
 */
package com.vallavan.lib.leto.api.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/**
 * The game window's screen: setScreenBrightness {value 0-1}, getScreenBrightness -> {value} (the
 * system's brightness while the game set none), setKeepScreenOn {keepScreenOn}.
 */
@LetoApi(names = {
        "setScreenBrightness",
        "getScreenBrightness",
        "setKeepScreenOn"
})
public class ScreenModule extends AbsModule {

    public ScreenModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void setScreenBrightness(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // optDouble gives NaN for a missing or non-numeric value. NaN fails both comparisons, so
        // the negated check rejects it along with any value outside 0-1.
        double value = json == null ? Double.NaN : json.optDouble("value");
        if (!(value >= 0 && value <= 1)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("value must be 0-1")));
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Window brightness overrides the system's only while this window shows.
        attributes.screenBrightness = (float) value;
        window.setAttributes(attributes);
        callback.onResult(packageResultData(event, 0, null));
    }

    public void getScreenBrightness(String event, String params, IApiCallback callback) {
        float value = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
        // A negative value, the window's default of no override, falls back to the system setting
        // scaled from 0-255 to 0-1: 128 gives about 0.5. A missing setting counts as 255, that is
        // 1.
        if (value < 0) {
            value = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        callback.onResult(packageResultData(event, 0, ApiParams.put(new JSONObject(), "value", value)));
    }

    public void setKeepScreenOn(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // Must be a JSON boolean; the string "true" fails.
        if (json == null || !(json.opt("keepScreenOn") instanceof Boolean)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("keepScreenOn is not set")));
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        // The window flag keeps the screen on only while this window is visible, without a wake
        // lock.
        if (json.optBoolean("keepScreenOn")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        callback.onResult(packageResultData(event, 0, null));
    }
}
