/*
 * Stand-in for the Pangle ad SDK's entry point TTAdSdk (a vendor ad service, which is not rebuilt): keeps the
 * configuration; loads fail until init ran, and while a test set AdStandIn.setLoadFails(AdStandIn.PANGLE, true).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import standin.AdStandIn;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "init " + adConfig);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Null when a load gets an ad, else the error message. */
    static String loadError() {
        return AdStandIn.loadError(AdStandIn.PANGLE, config != null);
    }
}
