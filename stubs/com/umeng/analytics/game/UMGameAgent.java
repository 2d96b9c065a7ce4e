/*
 * Stand-in for the statistics SDK's game agent (a vendor analytics service, which is not rebuilt): each game event
 * is recorded by the MobclickAgent stand-in instead of being sent.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    public static void init(Context context) {
        MobclickAgent.onEvent(context, "game.init");
    }

    public static void bonus(String item, int num, double price, int trigger) {
        MobclickAgent.onEvent(null, "game.bonus " + item + " " + num + " " + price + " " + trigger);
    }

    public static void use(String item, int num, double price) {
        MobclickAgent.onEvent(null, "game.use " + item + " " + num + " " + price);
    }

    public static void pay(double money, String item, int num, double price, int source) {
        MobclickAgent.onEvent(null, "game.pay " + money + " " + item + " " + num + " " + price + " " + source);
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(null, "game.startLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.onEvent(null, "game.failLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(null, "game.finishLevel " + level);
    }

    /**
     * Empty here; the SDK counts game sessions from these calls.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
