/*
 * Shows a short toast and returns at once for a null context. A caller off the main thread has the
 * toast posted to the main looper and shown there later.
 */
package com.welvivex.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; callers on other threads (network callbacks) are moved to the main thread.
 */
public class T {

    public static void s(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // Matching the loopers tells whether the caller already runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
