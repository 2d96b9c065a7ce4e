/*
 * Forwards named analytics events with string key-value parameters to Umeng's MobclickAgent,
 * logging each event name first; the three typed senders just fix the event name.
 */
package com.vallavan.lib.leto.dot;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class ThirdDotManager {

    public static void sentEvent(Context mContext, String eventName, Map<String, String> map) {
        Log.i("ThirdDotManager", "report event: " + eventName);
        // The caller's map goes through as given, so the caller decides which parameters each
        // event carries.
        MobclickAgent.onEvent(mContext, eventName, map);
    }

    public static void sendGameSwitchEvent(Context mContext, Map<String, String> map) {
        sentEvent(mContext, "LETO_GAME_SWITCH", map);
    }

    public static void sendMoreGameEvent(Context mContext, Map<String, String> map) {
        sentEvent(mContext, "LETO_MORE_GAME", map);
    }

    public static void sendGameDownloadEvent(Context mContext, Map<String, String> map) {
        sentEvent(mContext, "LETO_GAME_DOWNLOAD", map);
    }
}
