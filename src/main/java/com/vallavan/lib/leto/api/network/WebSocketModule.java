/*
 * Backs the connectSocket, sendSocketMessage, closeSocket and SocketTask_ calls over one socket
 * adapter taken from the app config. connectSocket closes any existing adapter, fetches a new one
 * and starts a connection with a fresh WebSocketEventListener. Send and close then act on
 * whichever adapter was last stored. The listener turns connection events into JSON payloads and
 * posts them to HANDLER, which forwards each event to the activity under both an onAppSocket and
 * an onAppSocketTask name. Calls report code 0 when the request was handed to the adapter, and
 * code 1 when parameters or the adapter are missing.
 */
package com.vallavan.lib.leto.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.websocket.IWebSocketAdapter;
import com.vallavan.lib.leto.websocket.WebSocketCloseCodes;

import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "connectSocket",
        "sendSocketMessage",
        "closeSocket",
        "SocketTask_send",
        "SocketTask_close"
})
public class WebSocketModule extends AbsModule {

    private static final String WEBSOCKET_HOST_AND_PORT = "ws://xxx:9501";

    // Adapter from the last connectSocket; null before any connect, and a null returned by the
    // config is stored here too.
    private IWebSocketAdapter webSocketAdapter;

    private static final long HEART_BEAT_RATE = 15 * 1000;
    AppConfig mAppConfig;

    private static final String KEY_CODE = "code";
    private static final String KEY_REASON = "reason";
    private static final String KEY_WAS_CLEAN = "wasClean";
    private static final String KEY_DATA = "data";
    private static final String TAG = "WebSocketModule";
    // Listener of the latest connect; reportErrorIfNoAdapter sends its error through it, so before
    // any connect no error event can fire.
    private WebSocketEventListener eventListener;
    private WebSocket mWebSocket;
    private String mTempDir;

    public WebSocketModule(Context context, AppConfig appConfig) {
        super(context);
        mTempDir = appConfig.getMiniAppTempPath(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(final String event, final String params, final IApiCallback callback) {
        if ("connectSocket".equals(event)) {
            connectSocket(event, params, callback);
        } else if ("sendSocketMessage".equals(event) || "SocketTask_send".equals(event)) {
            sendSocketMessage(event, params, callback);
        } else if ("closeSocket".equals(event) || "SocketTask_close".equals(event)) {
            closeSocket(event, params, callback);
        }
    }

    private void connectSocket(String event, final String params, final IApiCallback callback) {
        try {
            JSONObject paramObj = new JSONObject(params);
            // getString throws when url is absent; the JSONException is caught below and the call
            // fails.
            String url = paramObj.getString("url");

            // protocols is parsed and passed to the connect call as one comma-separated string, the
            // header object as the request's headers.
            String[] protocols = null;
            if (paramObj.has("protocols")) {
                // parsed JSON holds a JSONArray here, never a String[]
                JSONArray protocolArray = paramObj.optJSONArray("protocols");
                if (protocolArray != null) {
                    protocols = new String[protocolArray.length()];
                    for (int i = 0; i < protocolArray.length(); i++) {
                        protocols[i] = protocolArray.optString(i);
                    }
                }
            }

            JSONObject header = null;
            if (paramObj.has("header")) {
                // getJSONObject throws when header is present but not an object, which fails the
                // whole connect with code 1.
                header = paramObj.getJSONObject("header");
            }

            // The previous connection is closed with the going-away code, using the enum
            // constant's name as the reason, before the field is overwritten, so it is not left
            // open with no reference to it.
            if (webSocketAdapter != null) {
                webSocketAdapter.close(
                        WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(),
                        WebSocketCloseCodes.CLOSE_GOING_AWAY.name()
                );
            }

            webSocketAdapter = mAppConfig.getWXWebSocketAdapter();
            // With no adapter from the config, the error event goes to the previous connect's
            // listener; on a first connect there is none, so only the callback reports code 1.
            if (reportErrorIfNoAdapter()) {
                callback.onResult(packageResultData(event, 1, null));
                return;
            }

            eventListener = new WebSocketEventListener();
            // For example, protocols ["chat","v2"] become "chat,v2", and absent protocols pass
            // null.
            webSocketAdapter.connect(url, protocols == null ? null : TextUtils.join(",", protocols), header, eventListener);
            // Code 0 means only that connect was called; whether the socket opens arrives later
            // through the listener events.
            callback.onResult(packageResultData(event, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(event, 1, null));
        }
    }

    private void sendSocketMessage(String event, String params, IApiCallback callback) {
        String data = "";
        try {
            JSONObject paramObj = new JSONObject(params);
            // optString turns a non-string value into text, so data 5 is sent as "5"; a parse
            // failure leaves data empty.
            data = paramObj.optString(KEY_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty or absent data is not sent and the call fails, so an empty string message can never
        // be sent.
        if (TextUtils.isEmpty(data)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        // A send before any successful connect is reported as an error and dropped.
        if (reportErrorIfNoAdapter()) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }
        // Any outcome of send is not checked, so code 0 means the text was handed to the adapter,
        // not that it was delivered.
        webSocketAdapter.send(data);
        callback.onResult(packageResultData(event, 0, null));
    }

    private void closeSocket(String event, String params, IApiCallback callback) {
        // Closing without a connection fails and sends no event; the adapter is kept, so a
        // later send still goes to it.
        if (webSocketAdapter != null) {
            webSocketAdapter.close(
                    WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(),
                    WebSocketCloseCodes.CLOSE_GOING_AWAY.name()
            );
        }
        callback.onResult(packageResultData(event, webSocketAdapter != null ? 0 : 1, null));
    }

    // Returns true when no adapter is stored, and also raises onAppSocketError and
    // onAppSocketTaskError through the current listener when one exists.
    private boolean reportErrorIfNoAdapter() {
        if (webSocketAdapter == null) {
            if (eventListener != null) {
                eventListener.onError("No implementation found for IWebSocketAdapter");
            }
            return true;
        }
        return false;
    }

    // Each callback builds its JSON payload on the thread that calls it, then posts two
    // notifications to HANDLER; mContext must be a LetoActivity or the cast throws in the posted
    // runnable.
    private class WebSocketEventListener implements IWebSocketAdapter.EventListener {

        @Override
        public void onOpen() {
            // Open carries an empty JSON object as its payload.
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketOpen", "{}", 0);
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketTaskOpen", "{}", 0);
                }
            });
        }

        @Override
        public void onMessage(String data) {
            // The message text is wrapped as {"data": text}; if the put fails, the object stays
            // empty but both events are still sent.
            final JSONObject dataJson = new JSONObject();
            try {
                dataJson.put(KEY_DATA, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketMessage", dataJson.toString(), 0);
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketTaskMessage", dataJson.toString(), 0);
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean wasClean) {
            // Close events carry code, reason and wasClean; a null reason makes put leave that key
            // out.
            final JSONObject dataJson = new JSONObject();
            try {
                dataJson.put(KEY_CODE, code);
                dataJson.put(KEY_REASON, reason);
                dataJson.put(KEY_WAS_CLEAN, wasClean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketClose", dataJson.toString(), 0);
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketTaskClose", dataJson.toString(), 0);
                }
            });
        }

        @Override
        public void onError(String data) {
            // Errors, including the missing-adapter one from reportErrorIfNoAdapter, are wrapped
            // as {"data": message}.
            final JSONObject dataJson = new JSONObject();
            try {
                dataJson.put(KEY_DATA, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketError", dataJson.toString(), 0);
                    ((LetoActivity) WebSocketModule.this.mContext).notifyServiceSubscribeHandler("onAppSocketTaskError", dataJson.toString(), 0);
                }
            });
        }
    }
}
