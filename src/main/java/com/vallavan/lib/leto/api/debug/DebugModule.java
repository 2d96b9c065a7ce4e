/*
 * Switches WebView content debugging on or off for the game's page. invoke hands every call to
 * invokeByReflection, and setEnableDebug answers the callback once, with code 0 or 1.
 */
package com.vallavan.lib.leto.api.debug;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** setEnableDebug {enableDebug}: the debug switch, turning the debugging of the game's web page on or off. */
@LetoApi(names = {
        "setEnableDebug"
})
public class DebugModule extends AbsModule {

    public DebugModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void setEnableDebug(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // Only a real JSON boolean passes: the string "true" or a number fails with code 1,
        // because optBoolean alone would coerce them.
        if (json == null || !(json.opt("enableDebug") instanceof Boolean)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("enableDebug is not set")));
            return;
        }
        // setWebContentsDebuggingEnabled exists only from KitKat on; on older systems nothing
        // changes, yet the call still answers 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(json.optBoolean("enableDebug"));
        }
        callback.onResult(packageResultData(event, 0, null));
    }
}
