package com.vallavan.lib.leto.interfaces;

/**
 * Receives a module's answer to one call of the mini-game API: the result string made by
 * AbsModule.packageResultData. The event is the API name called, the callback id the page's id of
 * the call, by which the answer goes back to the page.
 */
public interface IApiCallback {
    void onResult(String result);

    String getEvent();

    /**
     * Passed back unchanged as the first argument of the page's invokeCallbackHandler, so the page
     * can match the answer to its call.
     */
    String getCallbackId();
}
