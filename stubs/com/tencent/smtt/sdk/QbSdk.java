/*
 * Stand-in for the X5 web core's SDK (a vendor browser engine, which is not rebuilt): there is no
 * X5 core here, so the set-up reports on the main thread that the core step is done and that the
 * pages use the system WebView (onViewInitFinished(false)).
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    private static volatile boolean coreInited;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                coreInited = true;
                if (callback != null) {
                    callback.onCoreInitFinished();
                    // Always false here; the X5 SDK gives true once X5 loads.
                    callback.onViewInitFinished(false);
                }
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }
}
