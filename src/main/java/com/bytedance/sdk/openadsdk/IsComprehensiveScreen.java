package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Tells whether the device has a full-screen (全面屏), tall display: its whole screen, bars included,
 * is at least 1.97 times as long as it is wide (18.5:9 and taller), as such phones are.
 */
public class IsComprehensiveScreen {
    /**
     * Whole-screen ratio, long side over short. 2160x1080 gives 2.0 and counts; 1920x1080 gives
     * 1.78 and does not.
     */
    private static final float MIN_RATIO = 1.97f;

    public static boolean isAllScreenDevice(Context context) {
        // Before API 21 no phone had such a screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize takes in the status and navigation bars, so the bars do not lower the ratio.
        display.getRealSize(point);
        // Taking min and max makes the answer the same in portrait and landscape.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        // The width check keeps a display that reports no size from dividing by zero.
        return width > 0 && height / width >= MIN_RATIO;
    }
}
