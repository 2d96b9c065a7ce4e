/*
 * Reads the battery state without keeping a receiver. Calling registerReceiver with a null
 * receiver only returns the last sticky ACTION_BATTERY_CHANGED intent, and the level, scale and
 * status extras of that intent make up the answer.
 */
package com.vallavan.lib.leto.api.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** getBatteryInfo(Sync) -> {level (percent), isCharging}, from the system's last battery report. */
@LetoApi(names = {
        "getBatteryInfo",
        "getBatteryInfoSync"
})
public class BatteryModule extends AbsModule {

    public BatteryModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void getBatteryInfo(String event, String params, IApiCallback callback) {
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing intent or a missing extra reads as -1, and a scale of 0 would divide by zero
        // below, so each of these cases answers code 1.
        if (level < 0 || scale <= 0) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no battery report")));
            return;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        JSONObject data = new JSONObject();
        // Gives an integer percent. For level 45 on scale 50, 45 * 100 / 50 = 90; any fraction is
        // cut off, not rounded.
        ApiParams.put(data, "level", level * 100 / scale);
        // Both FULL and CHARGING count as charging; every other status, including the unknown
        // default, gives false.
        ApiParams.put(data, "isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        callback.onResult(packageResultData(event, 0, data));
    }
}
