/*
 * Stand-in for the Mintegral ad SDK's task runner (a vendor ad service, which is not rebuilt; obfuscated name as the
 * install receiver calls it): runs each task on one background thread, once the SDK has a context.
 */
package com.mintegral.msdk.base.common.e;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    public void b(final a_2 task) {
        if (context == null) {
            Log.w("Mintegral", "task dropped: SDK not initialized");
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.a();
                } finally {
                    task.b();
                }
            }
        });
    }
}
