/*
 * Opens one OkHttp web socket and turns OkHttp's callbacks into the adapter's EventListener calls.
 * connect() must come first: send() and close() do nothing until it has set webSocket, and after
 * destroy() they do nothing again.
 */
package com.vallavan.lib.leto.websocket;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vallavan.lib.leto.utils.OkHttpUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * A web socket connection over OkHttp. Events come on OkHttp's threads; onClose's remote flag is
 * true when the peer closed first.
 */
public class DefaultWebSocketAdapter implements IWebSocketAdapter {
    private WebSocket webSocket;
    private EventListener eventListener;
    /**
     * Volatile because close() sets it on the caller's thread while onClosed reads it on an OkHttp
     * thread.
     */
    private volatile boolean closedHere;

    @Override
    public void connect(String url, @Nullable String headerProtocol, @Nullable JSONObject header, EventListener listener) {
        // Stored before the socket is created, because its callbacks can fire as soon as
        // newWebSocket returns.
        eventListener = listener;
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> field : OkHttpUtil.parseJsonToMap(header).entrySet()) {
            request.header(field.getKey(), field.getValue());
        }
        // header() replaces any field with the same name, so this protocol value overrides one
        // given in the JSON header.
        if (!TextUtils.isEmpty(headerProtocol)) {
            request.header(HEADER_SEC_WEBSOCKET_PROTOCOL, headerProtocol);
        }
        webSocket = OkHttpUtil.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                eventListener.onOpen();
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                eventListener.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Answering the peer's close completes the closing handshake, and onClosed
                // follows.
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                eventListener.onClose(code, reason, !closedHere);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                eventListener.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    @Override
    public void close(int code, String reason) {
        if (webSocket != null) {
            closedHere = true;
            webSocket.close(code, reason);
        }
    }

    @Override
    public void destroy() {
        if (webSocket != null) {
            // cancel() drops the connection at once, without a closing handshake; clearing the
            // field then turns send() and close() into no-ops.
            webSocket.cancel();
            webSocket = null;
        }
    }
}
