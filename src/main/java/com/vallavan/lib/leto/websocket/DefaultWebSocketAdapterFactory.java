/*
 * Returns a new DefaultWebSocketAdapter on every call, with no caching or shared state.
 */
package com.vallavan.lib.leto.websocket;

public class DefaultWebSocketAdapterFactory implements IWebSocketAdapterFactory {

    @Override
    public IWebSocketAdapter createWebSocketAdapter() {
        return new DefaultWebSocketAdapter();
    }

}
