/*
 * Stand-in for the YSDK sign-in and billing SDK's YSDKApi (vendor sign-in and billing services, which are not
 * rebuilt). Sign-in: a guest login answers, on the main thread, signed in with this install's local guest id and
 * fresh local tokens. Billing: buyGoods answers on the main thread: not signed in (flag 3100), else cancelled by the
 * user (payState 1), unless a test called setPays(true), which makes it pay.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";
    private static Activity activity;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static UserLoginRet signedIn;
    private static boolean pays;

    /** Test switch: true makes every later purchase pay; false (the default) has the user cancel it. */
    public static void setPays(boolean pay) {
        pays = pay;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void onCreate(Activity a) {
        activity = a;
        signedIn = null;
    }

    public static void onRestart(Activity a) {
        activity = a;
    }

    public static void onResume(Activity a) {
        activity = a;
    }

    public static void onPause(Activity a) {
        Log.i(TAG, "pause " + a);
    }

    public static void onDestroy(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }

    /** Wake-ups come from a sign-in platform's app; none exists here, so an intent only is logged. */
    public static void handleIntent(Intent intent) {
        Log.i(TAG, "intent " + intent);
    }

    public static void setUserListener(UserListener l) {
        userListener = l;
    }

    public static void setBuglyListener(BuglyListener l) {
        buglyListener = l;
    }

    /** Fills ret with the current sign-in; returns its platform (ePlatform.None when signed out). */
    public static int getLoginRecord(UserLoginRet ret) {
        UserLoginRet s = signedIn;
        if (s == null) {
            ret.ret = 1;
            ret.platform = ePlatform.None.ordinal();
        } else {
            ret.set(s);
        }
        return ret.platform;
    }

    public static void login(final ePlatform platform) {
        final UserLoginRet r = new UserLoginRet();
        r.platform = platform.ordinal();
        if (platform == ePlatform.Guest) {
            r.open_id = guestId();
            r.pf = "guest";
            r.pf_key = UUID.randomUUID().toString();
            r.setTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString());
            signedIn = r;
        } else {
            r.ret = 1;
            r.flag = 1;
            r.msg = "no sign-in platform " + platform;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(r);
                }
            }
        });
    }

    /** This install's guest id: made once, kept in the app's preferences. */
    private static String guestId() {
        if (activity == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences prefs = activity.getSharedPreferences("ysdk_guest", Context.MODE_PRIVATE);
        String id = prefs.getString("open_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("open_id", id).apply();
        }
        return id;
    }

    public static void buyGoods(boolean changeable, String zoneId, final PayItem item, String appKey,
            byte[] appResData, String midasExt, String ysdkExt, final PayListener listener) {
        final PayRet r = new PayRet();
        if (signedIn == null) {
            r.ret = 1;
            r.flag = 3100;
            r.payState = 2;
            r.msg = "not signed in";
        } else if (pays) {
            r.payState = 0;
            r.realSaveNum = item.price * item.num;
            r.extendInfo = ysdkExt;
        } else {
            r.payState = 1;
            r.msg = "cancelled by the user";
        }
        Log.i(TAG, "buyGoods " + item.id + " " + item.name + " zone " + zoneId + ": " + r);
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(r);
            }
        });
    }
}
