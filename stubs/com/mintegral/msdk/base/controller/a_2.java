/*
 * Stand-in for the Mintegral ad SDK's controller (a vendor ad service, which is not rebuilt; obfuscated name as the
 * install receiver calls it): holds the context, app id and app key that MIntegralSDK.init gave.
 */
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;
    private String appId, appKey;

    public static a_2 d() {
        return INSTANCE;
    }

    public synchronized void set(Context context, String appId, String appKey) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The app's context; null before init. */
    public synchronized Context i() {
        return context;
    }

    public synchronized String k() {
        return appId;
    }

    public synchronized String l() {
        return appKey;
    }
}
