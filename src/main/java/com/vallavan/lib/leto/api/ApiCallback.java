/*
 * Base callback that stores an event name and callback id fixed at construction and returns them
 * through IApiCallback, leaving the rest of the interface to subclasses.
 */
package com.vallavan.lib.leto.api;

import com.vallavan.lib.leto.interfaces.IApiCallback;

/**
 * APi方法回调基类
 */
public abstract class ApiCallback implements IApiCallback {
    private String mEvent;
    private String mCallbackId;

    public ApiCallback(String event, String callbackId) {
        mEvent = event;
        mCallbackId = callbackId;
    }

    @Override
    public String getEvent() {
        return mEvent;
    }

    @Override
    public String getCallbackId() {
        return mCallbackId;
    }

}
