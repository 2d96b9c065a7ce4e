/*
 * Reports a newly installed package through InstallReport. The constructor keeps the intent and
 * passes eventListener to registrar. eventListener.a() takes the package name from an
 * ACTION_PACKAGE_ADDED intent, looks up a stored record for it or saves a new one, and posts the
 * result to handler. handler runs on the main thread: message 1 calls a on a new c with three
 * values from the controller, and message 2 sends one report carrying the package name and a 0 or
 * 1 flag.
 */
package com.obsadex.receiver;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.b.c;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.entity.k;

import java.util.ArrayList;
import java.util.List;

public final class PackageAddedReceiver {

    public PackageAddedReceiver(Intent intent) {
        this.intent = intent;
        // Field initializers run before this body, so registrar and eventListener are already
        // built here and the null check always passes.
        if (registrar != null) {
            registrar.b(eventListener);
        }
    }

    private Intent intent;

    private com.mintegral.msdk.base.common.e.b  registrar = new com.mintegral.msdk.base.common.e.b(
            com.mintegral.msdk.base.controller.a_2.d().i());
    private com.mintegral.msdk.base.common.e.a_2 eventListener = new com.mintegral.msdk.base.common.e.a_2() {
        public final void a() {
            try {
                String pkgName = null;
                // When the intent is null or has another action, pkgName stays null and the work
                // still continues. Only an added-package intent with an empty name returns early.
                if (intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    Uri data = intent.getData();
                    // For a package: URI, the scheme-specific part is the bare package name.
                    pkgName = data != null ? data.getSchemeSpecificPart() : null;
                    if (TextUtils.isEmpty(pkgName)) return;
                }
                com.mintegral.msdk.b.b.a();
                com.mintegral.msdk.b.a_2 ci = com.mintegral.msdk.b.b.b(com.mintegral.msdk.base.controller.a_2.d()
                        .k());
                // When the first lookup gives null, a fallback from b() is used and message 1 is
                // posted to handler.
                if (ci == null) {
                    com.mintegral.msdk.b.b.a();
                    ci = com.mintegral.msdk.b.b.b();
                    handler.sendEmptyMessage(1);
                }
                if (1 == ci.t()) {
                    boolean flag = false;
                    try {
                        k record = p.a(i.a(com
                                .mintegral.msdk.base.controller.a_2.d().i())).a(pkgName);
                        long currentTimeMillis = System.currentTimeMillis();
                        // For example, a record 180000 ms old gives flag true, one 30000 ms old
                        // whose b() is not 2 gives false, and one older than 604800000 ms gives
                        // false whatever b() returns.
                        if (record != null) {
                            final long elapsed = currentTimeMillis - record.c();
                            // 距记录超过2分钟（或状态为2）且不超过7天时标记为1
                            flag = ((elapsed > 120000L || record.b() == 2) && elapsed <= 604800000L);
                        } else {
                            // A package with no record gets a new one stamped with the current
                            // time and saved, and its report goes out with flag 0.
                            record = new k();
                            record.a(3);
                            record.a(currentTimeMillis);
                            record.a(pkgName);
                            p.a(i.a(com.mintegral.msdk.base.controller
                                    .a_2.d().i())).a(record);
                        }
                        // Message 2 is sent even when pkgName is null, and the handler drops it
                        // then.
                        final Message message = new Message();
                        message.what = 2;
                        message.obj = pkgName;
                        message.arg1 = (flag ? 1 : 0);
                        handler.sendMessage(message);
                    } catch (Exception ex) {
                        // Failures are swallowed, and the stack trace prints only when DEBUG is
                        // set.
                        if (MIntegralConstans.DEBUG) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Throwable t) {
                if (MIntegralConstans.DEBUG) {
                    t.printStackTrace();
                }
            }
        }

        public final void b() {
        }
    };
    private final int                          firstCode  = 1;
    private final int                          secondCode = 2;
    /**
     * Bound to the main Looper, so messages from a() are handled on the main thread whatever
     * thread a() ran on.
     */
    private Handler handler   = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 1: {
                        new c().a(com.mintegral.msdk.base.controller.a_2.d().i(),
                                com.mintegral.msdk.base.controller.a_2.d().k(),
                                com.mintegral.msdk.base.controller.a_2.d().l());
                        break;
                    }
                    case 2: {
                        // Only a non-empty String package name produces a report. The list holds
                        // exactly that one name and is sent with type "2" and arg1 as the flag.
                        if (message.obj != null && message.obj instanceof String) {
                            final String s = message.obj.toString();
                            if (!TextUtils.isEmpty(s)) {
                                final com.obsadex.a.b.InstallReport reporter = new com.obsadex.a.b.InstallReport(com.mintegral.msdk.base.controller.a_2
                                        .d().i());
                                reporter.setType("2");
                                reporter.setFlag(message.arg1);
                                final List<String> list = new ArrayList<String>();
                                list.add(s);
                                reporter.report(list, "");
                                break;
                            }
                            break;
                        } else {
                            break;
                        }
                    }
                }
            } catch (Throwable t) {
                if (MIntegralConstans.DEBUG) {
                    t.printStackTrace();
                }
            }
        }
    };
}
