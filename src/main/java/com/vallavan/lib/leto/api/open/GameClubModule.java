/*
 * Answers the game club button calls with fixed successful replies, without creating or showing
 * any view. invoke hands each event to invokeByReflection in AbsModule. createGameClubButton
 * returns buttonId 1 on every call, and destroy, hide and show each reply with status 0 and no
 * data.
 */
package com.vallavan.lib.leto.api.open;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameClubButton的API
 *
 */
@LetoApi(names = {
        "createGameClubButton",
        "GameClubButton_destroy",
        "GameClubButton_hide",
        "GameClubButton_show",
})
public class GameClubModule extends AbsModule {

    public GameClubModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String jsonParams, IApiCallback apiCallback) {
        invokeByReflection(event, jsonParams, apiCallback);
    }

    /**
     * 创建一个游戏内社群按钮，目前是空实现
     */
    public void createGameClubButton(String event, String jsonParams, IApiCallback apiCallback) {
        JSONObject ret = new JSONObject();
        try {
            // The id is the constant 1 on every call, so callers cannot tell two created buttons
            // apart by their buttonId.
            ret.put("buttonId", 1);
            apiCallback.onResult(packageResultData(event, 0, ret));
        } catch (JSONException e) {
            // Reached only if put throws JSONException; the caller then gets status 1 with no
            // buttonId.
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    /**
     * 销毁该社群按钮，目前是空实现
     */
    public void destroy(String event, String jsonParams, IApiCallback apiCallback) {
        apiCallback.onResult(packageResultData(event, 0, null));
    }

    /**
     * 隐藏社群按钮，目前是空实现
     */
    public void hide(String event, String jsonParams, IApiCallback apiCallback) {
        apiCallback.onResult(packageResultData(event, 0, null));
    }

    /**
     * 显示按钮，目前是空实现
     */
    public void show(String event, String jsonParams, IApiCallback apiCallback) {
        apiCallback.onResult(packageResultData(event, 0, null));
    }
}
