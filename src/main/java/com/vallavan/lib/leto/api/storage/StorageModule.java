/*
 * Stores each game's values in a SharedPreferences file named by its app id, so games do not see
 * each other's keys. setStorage wraps a value in a one-item JSON array and saves the array's text,
 * and getStorage parses it back and takes item 0, which keeps numbers, flags, objects and lists
 * typed. Writes go through apply(), so the in-memory preferences change at once and a get right
 * after a set sees the new value.
 */
package com.vallavan.lib.leto.api.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The game's key-value storage, one preferences file per game: set/get/remove/clearStorage and
 * getStorageInfo, each also as ...Sync. A value keeps its JSON type (text, number, flag, object,
 * list); getStorageInfo gives the keys and the size in KB, of 10240 KB allowed.
 */
@LetoApi(names = {
        "setStorage",
        "setStorageSync",
        "getStorage",
        "getStorageSync",
        "removeStorage",
        "removeStorageSync",
        "clearStorage",
        "clearStorageSync",
        "getStorageInfo",
        "getStorageInfoSync"
})
public class StorageModule extends AbsModule {
    // Reported as limitSize by getStorageInfo.
    private static final int LIMIT_KB = 10240;
    private final SharedPreferences mPreferences;

    public StorageModule(Context context, AppConfig appConfig) {
        super(context);
        mPreferences = context.getSharedPreferences("leto_storage_" + appConfig.getAppId(), Context.MODE_PRIVATE);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void setStorage(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        String key = key(json);
        // A data of JSON null counts as set and is stored as [null].
        if (key == null || !json.has("data")) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("key and data must be set")));
            return;
        }
        // The wrapping array makes a plain value valid JSON text, e.g. data 5 is stored as [5] and
        // data "a" as ["a"].
        mPreferences.edit().putString(key, new JSONArray().put(json.opt("data")).toString()).apply();
        callback.onResult(packageResultData(event, 0, null));
    }

    public void getStorage(String event, String params, IApiCallback callback) {
        String key = key(ApiParams.of(params));
        // A missing key and an absent value both fail, each with its own message.
        String stored = key == null ? null : mPreferences.getString(key, null);
        if (stored == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg(key == null ? "key is not set" : "data not found")));
            return;
        }
        try {
            callback.onResult(packageResultData(event, 0, ApiParams.put(new JSONObject(), "data", new JSONArray(stored).get(0))));
        } catch (JSONException e) {
            // Stored text that does not parse as an array, or an empty array, lands here.
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("data unreadable")));
        }
    }

    public void removeStorage(String event, String params, IApiCallback callback) {
        String key = key(ApiParams.of(params));
        if (key == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("key is not set")));
            return;
        }
        // Removing a key that is not there still succeeds.
        mPreferences.edit().remove(key).apply();
        callback.onResult(packageResultData(event, 0, null));
    }

    public void clearStorage(String event, String params, IApiCallback callback) {
        mPreferences.edit().clear().apply();
        callback.onResult(packageResultData(event, 0, null));
    }

    public void getStorageInfo(String event, String params, IApiCallback callback) {
        JSONArray keys = new JSONArray();
        long bytes = 0;
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            keys.put(entry.getKey());
            // The size counts the characters of each key and of its stored text, not encoded
            // bytes; e.g. key ab holding [5] counts 2 + 3 = 5.
            bytes += entry.getKey().length() + String.valueOf(entry.getValue()).length();
        }
        JSONObject data = new JSONObject();
        ApiParams.put(data, "keys", keys);
        // Rounded up to whole KB: 1 to 1024 count as 1, 1025 as 2, and an empty store as 0.
        ApiParams.put(data, "currentSize", (bytes + 1023) / 1024);
        ApiParams.put(data, "limitSize", LIMIT_KB);
        callback.onResult(packageResultData(event, 0, data));
    }

    private static String key(JSONObject json) {
        String key = json == null ? null : json.optString("key");
        // An empty key is treated the same as a missing one.
        return TextUtils.isEmpty(key) ? null : key;
    }
}
