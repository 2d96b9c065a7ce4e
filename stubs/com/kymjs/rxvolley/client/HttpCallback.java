/*
 * Stand-in for RxVolley's request callback (see RxVolley): called on the main thread.
 */
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    /** Before the request is sent. */
    public void onPreStart() {
    }

    /** The reply's body of an HTTP 200. */
    public void onSuccess(String t) {
    }

    /** Another HTTP status, or -1 with the exception's text when the request failed. */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** After onSuccess or onFailure. */
    public void onFinish() {
    }
}
