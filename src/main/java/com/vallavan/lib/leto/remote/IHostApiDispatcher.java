package com.vallavan.lib.leto.remote;

/**
 * Hands a game's call of a host API to the host app.
 */
public interface IHostApiDispatcher {
    /**
     * params is passed on as the game sent it; the answer comes back through callback.
     */
    void dispatch(String api, String params, IHostApiCallback callback);
}
