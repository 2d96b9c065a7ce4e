/*
 * Replies to getSetting with an authSetting object in which eight scope keys are all true, and to
 * openSetting with status 0 and no data. No permission is checked or requested. Both calls pass
 * through invoke to invokeByReflection in AbsModule.
 */
package com.vallavan.lib.leto.api.open;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取setting信息和打开setting窗口的API
 *
 */
@LetoApi(names = {
        "getSetting",
        "openSetting"
})
public class SettingModule extends AbsModule {
    public SettingModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String jsonParams, IApiCallback apiCallback) {
        invokeByReflection(event, jsonParams, apiCallback);
    }

    /**
     用户授权结果，这里所有权限都返回true，即已经授权
     */
    public void getSetting(String event, String jsonParams, IApiCallback apiCallback) {
        // jsonParams is never read, so every request gets the same authSetting object whatever it
        // contains.
        JSONObject ret = new JSONObject();
        try {
            JSONObject authSetting = new JSONObject();
            authSetting.put("scope.userInfo", true);
            authSetting.put("scope.userLocation", true);
            authSetting.put("scope.address", true);
            authSetting.put("scope.invoiceTitle", true);
            authSetting.put("scope.werun", true);
            authSetting.put("scope.record", true);
            authSetting.put("scope.writePhotosAlbum", true);
            authSetting.put("scope.camera", true);
            // The eight scopes are nested under the authSetting key rather than placed at the top
            // level of the reply.
            ret.put("authSetting", authSetting);
            apiCallback.onResult(packageResultData(event, 0, ret));
        } catch (JSONException e) {
            // Reached only if a put throws JSONException; the caller then gets status 1 and no
            // authSetting.
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }
    
    public void openSetting(String event, String jsonParams, IApiCallback apiCallback) {
        // Opens no window; it reports status 0 at once and ignores jsonParams.
        apiCallback.onResult(packageResultData(event, 0, null));
    }
}
