package com.welvivex.log;

import android.util.Log;

/**
 * Log helper of the platform's helpers.
 */
public class L {

    public static void e(String tag, String msg, Throwable tr) {
        // tr may be null; then only msg is logged.
        Log.e(tag, msg, tr);
    }
}
