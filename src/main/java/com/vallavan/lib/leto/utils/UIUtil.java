package com.vallavan.lib.leto.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class UIUtil {

    /** Sets the X5 web core up again when it has not finished its set-up. */
    public static void checkX5(Context context) {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("UIUtil", "x5 core ready");
                }

                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    Log.d("UIUtil", "x5 view: " + isX5Core);
                }
            });
        }
    }
}
