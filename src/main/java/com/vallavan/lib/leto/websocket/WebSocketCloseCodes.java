package com.vallavan.lib.leto.websocket;

/**
 * Close codes of a web socket (RFC 6455).
 */
public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000),
    CLOSE_GOING_AWAY(1001);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    /**
     * The number sent in the close frame, e.g. 1000 for a normal close.
     */
    public int getCode() {
        return code;
    }
}
