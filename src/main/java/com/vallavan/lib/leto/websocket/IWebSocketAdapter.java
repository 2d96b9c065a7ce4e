/*
 * Defines a pluggable web socket client. Callers connect with a URL, an optional subprotocol and
 * extra headers, then send text and close. An EventListener receives the open, message, error and
 * close callbacks.
 */
package com.vallavan.lib.leto.websocket;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface IWebSocketAdapter {

    String HEADER_SEC_WEBSOCKET_PROTOCOL = "Sec-WebSocket-Protocol";

    void connect(String url, @Nullable String headerProtocol, @Nullable JSONObject header, EventListener eventListener);
    void send(String text);
    void close(int code, String reason);

    void destroy();

    interface EventListener {
        void onOpen();
        void onMessage(String text);
        void onError(String msg);
        void onClose(int code, String reason, boolean remote);
    }

}
