/*
 * Stand-in for the statistics SDK's MobclickAgent (a vendor analytics service, which is not rebuilt): it keeps the
 * configuration and writes each event to the log and to an in-memory list, instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static class UMAnalyticsConfig {
        public final String appKey, channel;

        public UMAnalyticsConfig(Context context, String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    private static final List<String> EVENTS = new ArrayList<>();
    private static UMAnalyticsConfig config;

    /** The events recorded so far, as "name attributes" text. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    static synchronized void record(String event) {
        EVENTS.add(event);
        Log.i("UMeng", event);
    }

    public static void startWithConfigure(UMAnalyticsConfig c) {
        config = c;
        record("start " + c.appKey + " " + c.channel);
    }

    public static UMAnalyticsConfig getConfig() {
        return config;
    }

    public static void setSecret(Context context, String secret) {
    }

    public static void onProfileSignIn(String userId) {
        record("signIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("signIn " + provider + " " + userId);
    }

    public static void onEvent(Context context, String event) {
        record(event);
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
        record(event + " " + attributes);
    }

    public static void onEventValue(Context context, String event, Map<String, String> attributes, int value) {
        record(event + " " + attributes + " " + value);
    }

    /**
     * Empty here, so no session time is counted, unlike the SDK, which counts a session from
     * onResume to onPause.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
