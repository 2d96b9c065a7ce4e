package rentebex.utils;

import android.util.Log;

/**
 * SDK log by category: general, ad and pay. Warnings and errors go out at their own levels; a pay
 * error carries its code and a hint on how to fix it.
 */
public class KSDK {
    public static final String TAG = "KSDK";

    /**
     * Every category prefixes its bracketed tag and logs under the one TAG, so all SDK lines
     * filter by "KSDK".
     */
    public static void log(String msg) {
        Log.i(TAG, "[SDK]" + msg);
    }

    public static void waring(String msg) {
        Log.w(TAG, "[SDK]" + msg);
    }

    public static void logAd(String msg) {
        Log.i(TAG, "[AD]" + msg);
    }

    public static void waringAd(String msg) {
        Log.w(TAG, "[AD]" + msg);
    }

    /**
     * For example, errorPay(3, "x", "y") logs "[PAY]3:x ", then the fixed label, then "y", at
     * error level.
     */
    public static void errorPay(int code, String message, String advice) {
        Log.e(TAG, "[PAY]" + code + ":" + message + " 解决办法：" + advice);
    }
}
