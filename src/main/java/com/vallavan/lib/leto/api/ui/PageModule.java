/*
 * Changes the hosting activity's title and the colours of the system bars on the game's request.
 * The context must be an Activity, because both methods cast it to reach its title and window.
 * Each platform call is guarded by the Android version that brought it: task title and bar colours
 * from Lollipop, dark status icons from M, dark navigation icons from O. On older versions those
 * steps are skipped and the call still succeeds.
 */
package com.vallavan.lib.leto.api.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The game screen's bars: setNavigationBarTitle {title} names the screen (its title, also in the
 * recent apps); setNavigationBarColor {frontColor: "#ffffff" or "#000000", backgroundColor} paints
 * the system's status and navigation bars, with dark icons on a black front colour.
 */
@LetoApi(names = {
        "setNavigationBarTitle",
        "setNavigationBarColor"
})
public class PageModule extends AbsModule {

    public PageModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void setNavigationBarTitle(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // has() lets an empty title through, which clears the shown title; only a missing title
        // fails.
        if (json == null || !json.has("title")) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("title is not set")));
            return;
        }
        Activity activity = (Activity) mContext;
        activity.setTitle(json.optString("title"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The task description sets the label shown in recent apps, with no icon or colour.
            activity.setTaskDescription(new ActivityManager.TaskDescription(json.optString("title")));
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    public void setNavigationBarColor(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // frontColor is compared in lower case, so #FFFFFF also passes; only these two six-digit
        // forms are accepted.
        String front = json == null ? "" : json.optString("frontColor").toLowerCase(Locale.US);
        // An empty or unparsable backgroundColor becomes null through color() and fails the check
        // below.
        Integer background = json == null ? null : color(json.optString("backgroundColor"));
        if (background == null || !"#ffffff".equals(front) && !"#000000".equals(front)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("frontColor must be #ffffff or #000000, backgroundColor a colour")));
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar and the navigation bar both get the same background.
            window.setStatusBarColor(background);
            window.setNavigationBarColor(background);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light flags ask for dark icons: they are set for a black front colour and
            // cleared for white, and every other visibility flag keeps its value.
            int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility("#000000".equals(front) ? flags | light : flags & ~light);
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    private static Integer color(String text) {
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB and colour names such as red, and throws
            // on anything else; the catch turns that into null.
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
