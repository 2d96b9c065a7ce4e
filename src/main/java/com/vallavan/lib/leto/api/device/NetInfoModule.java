/*
 * Reports the current connection type to the page and always answers code 0, even when offline.
 */
package com.vallavan.lib.leto.api.device;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.NetUtil;

import org.json.JSONObject;

/** getNetworkType -> {networkType}: "wifi", "2g", "3g", "4g", "unknown", or "none" offline. */
@LetoApi(names = {
        "getNetworkType"
})
public class NetInfoModule extends AbsModule {

    public NetInfoModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void getNetworkType(String event, String params, IApiCallback callback) {
        // Connectivity is checked first, so an offline device answers "none" without asking
        // NetUtil for a type; online, NetUtil's type string goes out unchanged.
        String type = NetUtil.isConnected(mContext) ? NetUtil.getNetworkType(mContext) : "none";
        callback.onResult(packageResultData(event, 0, ApiParams.put(new JSONObject(), "networkType", type)));
    }
}
