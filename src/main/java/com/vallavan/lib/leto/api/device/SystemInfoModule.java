/*
 * Builds one JSON answer describing the device, the app and the display, and returns it at once
 * through the callback with code 0. invoke passes every event to invokeByReflection in AbsModule.
 * getSystemInfo divides every size by the display density, so the page gets density-independent
 * units, with the density itself sent as pixelRatio.
 */
package com.vallavan.lib.leto.api.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

import java.util.Locale;

/**
 * getSystemInfo(Sync): the device (brand, model, system, platform), the app's version, the
 * language, and the screen's and the game window's sizes in density-independent pixels with the
 * pixel ratio.
 */
@LetoApi(names = {
        "getSystemInfo",
        "getSystemInfoSync"
})
public class SystemInfoModule extends AbsModule {

    public SystemInfoModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void getSystemInfo(String event, String params, IApiCallback callback) {
        Resources res = mContext.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // The context must be an Activity, or this cast throws; the decor view gives the size of
        // the game's own window.
        View window = ((Activity) mContext).getWindow().getDecorView();
        // getIdentifier returns 0 when the platform has no such dimension, and the statusBarHeight
        // line turns that into 0.
        int statusBar = res.getIdentifier("status_bar_height", "dimen", "android");
        JSONObject data = new JSONObject();
        ApiParams.put(data, "brand", Build.BRAND);
        ApiParams.put(data, "model", Build.MODEL);
        ApiParams.put(data, "system", "Android " + Build.VERSION.RELEASE);
        ApiParams.put(data, "platform", "android");
        ApiParams.put(data, "version", appVersion());
        ApiParams.put(data, "language", Locale.getDefault().toString());
        ApiParams.put(data, "pixelRatio", metrics.density);
        // Pixels are divided by the density and rounded: 1080 pixels at density 2.75 give 392.7,
        // sent as 393.
        ApiParams.put(data, "screenWidth", Math.round(metrics.widthPixels / metrics.density));
        ApiParams.put(data, "screenHeight", Math.round(metrics.heightPixels / metrics.density));
        // Before the decor view has been laid out its width and height are 0, so the screen's
        // pixels stand in for the window's.
        ApiParams.put(data, "windowWidth", Math.round((window.getWidth() > 0 ? window.getWidth() : metrics.widthPixels) / metrics.density));
        ApiParams.put(data, "windowHeight", Math.round((window.getHeight() > 0 ? window.getHeight() : metrics.heightPixels) / metrics.density));
        ApiParams.put(data, "statusBarHeight", statusBar == 0 ? 0 : Math.round(res.getDimensionPixelSize(statusBar) / metrics.density));
        callback.onResult(packageResultData(event, 0, data));
    }

    // Returns the app's versionName, or an empty string when the package manager does not know the
    // package.
    private String appVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
