package com.vallavan.lib.leto.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.LifecycleListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Base of the mini-game API modules. A module answers the names of its @LetoApi; the context is the
 * game screen (LetoActivity). Answers are made by packageResultData: the call's data with an errMsg
 * of "<event>:ok" (status 0), "<event>:fail" (1) or "<event>:cancel" (2), a message of the data's
 * own errMsg following it.
 */
public abstract class AbsModule implements LifecycleListener {
    private static final String TAG = "AbsModule";
    /**
     * Indexed by status. Any status outside 0..2 answers fail.
     */
    private static final String[] STATUS = {"ok", "fail", "cancel"};

    protected static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected Context mContext;

    public AbsModule(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void invoke(String event, String params, IApiCallback callback);

    /**
     * Calls the module's public method (String event, String params, IApiCallback) named by the
     * event: the part after the last '_' ("FileSystemManager_readFile" -> readFile), without a
     * trailing "Sync". The event itself is passed on. No such method answers fail.
     */
    protected void invokeByReflection(String event, String params, IApiCallback callback) {
        // Without '_', lastIndexOf gives -1, so the whole event is the name.
        String name = event.substring(event.lastIndexOf('_') + 1);
        // "FileSystemManager_readFileSync" becomes readFile, so the sync and async forms share one
        // method.
        if (name.endsWith("Sync")) {
            name = name.substring(0, name.length() - "Sync".length());
        }
        Method method;
        try {
            // getMethod finds only public methods, inherited ones included.
            method = getClass().getMethod(name, String.class, String.class, IApiCallback.class);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no method for " + event);
            callback.onResult(packageResultData(event, 1, errMsg("not supported")));
            return;
        }
        try {
            // The full event, with its "Sync" still on, is passed on to the method.
            method.invoke(this, event, params, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.w(TAG, event + " failed", e);
            // The cause is what the method threw. When there is none the message is "null",
            // answered as "<event>:fail null".
            callback.onResult(packageResultData(event, 1, errMsg(String.valueOf(e.getCause()))));
        }
    }

    /** The answer to the page: data's fields (none if null) with errMsg "<event>:<ok|fail|cancel>[ message]". */
    public String packageResultData(String event, int status, JSONObject data) {
        JSONObject result = new JSONObject();
        String word = STATUS[status >= 0 && status < STATUS.length ? status : 1];
        String message = null;
        try {
            if (data != null) {
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // The data's own errMsg is copied here too, then overwritten below.
                    result.put(key, data.opt(key));
                }
                message = data.optString("errMsg", null);
            }
            if (TextUtils.isEmpty(message)) {
                message = word;
            } else if (!message.startsWith(word)) {
                message = word + " " + message;
            }
            result.put("errMsg", event + ":" + message);
        } catch (JSONException e) {
            Log.w(TAG, "result of " + event, e);
        }
        return result.toString();
    }

    /** Answers on the main thread; for calls ending on other threads. A null callback is skipped. */
    public void handlerCallBackResult(final IApiCallback callback, final String event, final int status, final JSONObject data) {
        if (callback == null) {
            return;
        }
        // The data is read only when this runs, so changes made to it after the call still show in
        // the answer.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(packageResultData(event, status, data));
            }
        });
    }

    private static JSONObject errMsg(String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("errMsg", message);
        } catch (JSONException e) {
            // a plain string always fits
        }
        return data;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /** May run more than once (once for each of the module's names). */
    @Override
    public void onDestroy() {
    }
}
