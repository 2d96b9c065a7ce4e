package com.vallavan.lib.leto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class UIUtil {

    /** Sets the X5 web core up again when it has not finished its set-up. */
    public static void checkX5(Context context) {
        if (!QbSdk.isTbsCoreInited()) {
            // The application context keeps the callback from holding on to an Activity.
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

    /** The height of the navigation buttons' bar: the display's full height less its usable height. */
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // E.g. a real height of 2340 and a usable height of 2210 give 130; the result is never
        // below zero.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /** Whether this app is the game box: one of its screens opens the box's links (mgc.game.box://). */
    public static boolean isInGameBox(Context context) {
        Intent box = new Intent(Intent.ACTION_VIEW, Uri.parse("mgc.game.box://mgc.com/"));
        // Limited to this package, so another installed app handling the same link doesn't count.
        box.setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(box, 0).isEmpty();
    }
}
