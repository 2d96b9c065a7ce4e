/*
 * Stand-in for the statistics SDK's configuration entry (a vendor analytics service, which is not rebuilt): it keeps
 * the app key and channel it is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static String appKey, channel;
    private static boolean log;

    /**
     * Kept but never read here; the SDK turns its log output on.
     */
    public static void setLogEnabled(boolean enabled) {
        log = enabled;
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        appKey = key;
        channel = ch;
        MobclickAgent.onEvent(context, "configure " + key + " " + ch);
    }
}
