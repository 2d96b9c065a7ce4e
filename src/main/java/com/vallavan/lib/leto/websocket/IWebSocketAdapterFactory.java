/*
 * Supplies IWebSocketAdapter instances, so the socket implementation is chosen by whichever
 * factory is passed in.
 */
package com.vallavan.lib.leto.websocket;

public interface IWebSocketAdapterFactory {

    IWebSocketAdapter createWebSocketAdapter();

}
