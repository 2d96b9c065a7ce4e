package com.vallavan.lib.leto.so;

import android.content.Context;

import com.vallavan.lib.leto.trace.LetoTrace;

/**
 * The platform's native part: its library is loaded once per process; without the library
 * (it does not ship here) the platform runs on its Java side alone.
 */
public class SdkNative {
    private static boolean tried;

    /**
     * synchronized, so two threads calling at once can't both try the load.
     */
    public static synchronized void soInit(Context context) {
        if (tried) {
            return;
        }
        // The library is tried once per process, whether it loads or not, so a missing one is
        // logged only once.
        tried = true;
        try {
            System.loadLibrary("leto");
        } catch (UnsatisfiedLinkError e) {
            // A missing library is logged and not thrown, so callers carry on with the Java side.
            LetoTrace.w("SdkNative", "no native library: " + e.getMessage());
        }
    }
}
