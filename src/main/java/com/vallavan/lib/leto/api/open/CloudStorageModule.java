/*
 * Answers five cloud storage calls without reading or writing any store. Each handler parses
 * jsonParams as a JSONObject and replies once through apiCallback with packageResultData: status 0
 * when parsing succeeds, and status 1 with no data when a JSONException is thrown. Only
 * getUserCloudStorage builds a payload, echoing each requested key. The group and friend calls
 * reply with an empty object, and the remove and set calls reply with null data.
 */
package com.vallavan.lib.leto.api.open;

import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托管数据的API，目前不做实际功能
 *
 */
@LetoApi(names = {
        "getUserCloudStorage",
        "getGroupCloudStorage",
        "getFriendCloudStorage",
        "removeUserCloudStorage",
        "setUserCloudStorage"
})
public class CloudStorageModule extends AbsModule {
    private AppConfig mAppConfig;

    public CloudStorageModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String jsonParams, IApiCallback apiCallback) {
        // Events reach this module through invoke, which passes the event name, the raw JSON and
        // the callback unchanged to invokeByReflection in AbsModule.
        invokeByReflection(event, jsonParams, apiCallback);
    }

    public void getUserCloudStorage(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject obj = new JSONObject(jsonParams);
            // getJSONArray throws JSONException when keyList is absent or is not an array, so a
            // missing list yields status 1 rather than an empty result; the other handlers use
            // optJSONArray and accept its absence.
            JSONArray keyList = obj.getJSONArray("keyList");

            JSONObject ret = new JSONObject();
            JSONArray kvDataList = new JSONArray();
            ret.put("KVDataList", kvDataList);

            for (int i= 0, size= keyList.length(); i < size; i++) {
                String key = keyList.optString(i);
                JSONObject data = new JSONObject();
                data.put("key", key);
                data.put("value", "todo");
                kvDataList.put(data);
            }
            apiCallback.onResult(packageResultData(event, 0, ret));
        } catch (JSONException e) {
            // Because the failure branch also calls onResult, the caller gets exactly one reply
            // whether or not the JSON parses.
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void getGroupCloudStorage(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject obj = new JSONObject(jsonParams);
            // Both fields are read with opt methods, so leaving them out never fails the call; the
            // reply is an empty object whatever they hold.
            JSONArray keyList = obj.optJSONArray("keyList");
            String shareTicket = obj.optString("shareTicket");
            apiCallback.onResult(packageResultData(event, 0, new JSONObject()));
        } catch (JSONException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void getFriendCloudStorage(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject obj = new JSONObject(jsonParams);
            JSONArray keyList = obj.optJSONArray("keyList");
            String shareTicket = obj.optString("shareTicket");

            apiCallback.onResult(packageResultData(event, 0, new JSONObject()));
        } catch (JSONException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void removeUserCloudStorage(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject obj = new JSONObject(jsonParams);
            JSONArray keyList = obj.optJSONArray("keyList");
            // Any jsonParams that parses as an object gets status 0 with null data, whatever
            // keyList contains.
            apiCallback.onResult(packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void setUserCloudStorage(String event, String jsonParams, IApiCallback apiCallback) {
        try {
            JSONObject obj = new JSONObject(jsonParams);
            // The list is looked up under KVDataList with optJSONArray, so a request without it
            // still gets status 0.
            JSONArray keyList = obj.optJSONArray("KVDataList");
            apiCallback.onResult(packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }
}
