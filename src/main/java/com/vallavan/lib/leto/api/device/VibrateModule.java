/*
 * Makes the device vibrate for a fixed time chosen by the event, 15 ms or 400 ms. Both public
 * methods pass their duration to vibrate. vibrate answers code 1 when the vibrator service or
 * hardware is missing. Otherwise it starts the vibration and answers code 0 at once, without
 * waiting for it to end.
 */
package com.vallavan.lib.leto.api.device;

import android.content.Context;
import android.os.Vibrator;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

/** vibrateShort (15 ms) and vibrateLong (400 ms). */
@LetoApi(names = {
        "vibrateShort",
        "vibrateLong"
})
public class VibrateModule extends AbsModule {

    public VibrateModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void vibrateShort(String event, String params, IApiCallback callback) {
        vibrate(event, 15, callback);
    }

    public void vibrateLong(String event, String params, IApiCallback callback) {
        vibrate(event, 400, callback);
    }

    private void vibrate(String event, long millis, IApiCallback callback) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // A null service and a device without vibration hardware are answered the same way.
        if (vibrator == null || !vibrator.hasVibrator()) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no vibrator")));
            return;
        }
        // The call only starts the vibration and does not wait for it to end.
        vibrator.vibrate(millis);
        callback.onResult(packageResultData(event, 0, null));
    }
}
