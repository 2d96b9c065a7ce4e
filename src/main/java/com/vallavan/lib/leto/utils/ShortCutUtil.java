/*
 * Places a home-screen shortcut that opens LetoActivity with the given app id, user id and app
 * path as extras. addShortCut picks the path by SDK level. From API 26 it asks ShortcutManager to
 * pin the shortcut and registers ShortCutReceiver for the success callback. Below that it
 * broadcasts the legacy launcher install intent. Both paths use the icon file only when its path
 * is non-empty and the file exists.
 */
package com.vallavan.lib.leto.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.receiver.ShortCutReceiver;

import java.io.File;

public class ShortCutUtil {
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    public ShortCutUtil() {
    }

    public static void addShortCut(Context context, String userId, String appId, String titleName, String appPath, String iconPath) {
        // Splits at API 26, the level addShortCutAboveAndroidN requires, and older releases take
        // the broadcast path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addShortCutAboveAndroidN(context, userId, appId, titleName, appPath, iconPath);
        } else {
            addShortcutBelowAndroidN(context, userId, appId, titleName, appPath, iconPath);
        }

    }

    public static void addShortcutBelowAndroidN(Context context, String userId, String appId, String titleName, String appPath, String iconPath) {
        // Uses the legacy shortcut extras: "duplicate" false asks the launcher not to add a second
        // copy, NAME is the label and INTENT is what the shortcut launches.
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", titleName);
        Intent myIntent = new Intent();
        myIntent.setClass(context, LetoActivity.class);
        myIntent.putExtra("app_id", appId);
        myIntent.putExtra("user_id", userId);
        myIntent.putExtra("app_path", appPath);
        addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", myIntent);
        // Without an existing icon file no ICON extra is set, so the icon is left to the launcher.
        if (!TextUtils.isEmpty(iconPath) && (new File(iconPath)).exists()) {
            Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
            addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON", iconBitmap);
        }

        // Nothing reports whether the launcher accepted this broadcast.
        context.sendBroadcast(addShortcutIntent);
    }

    @RequiresApi(
            api = 26
    )
    public static void addShortCutAboveAndroidN(Context context, String userId, String appId, String titleName, String appPath, String iconPath) {
        ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
        // When the launcher cannot pin shortcuts, the method returns without creating anything.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortcutIntent = new Intent(context, LetoActivity.class);
            // A shortcut intent must carry an action, or ShortcutInfo.Builder rejects it.
            shortcutIntent.setAction("android.intent.action.VIEW");
            shortcutIntent.putExtra("app_id", appId);
            shortcutIntent.putExtra("user_id", userId);
            shortcutIntent.putExtra("app_path", appPath);
            Bitmap iconBitmap = null;
            // decodeFile returns null on an unreadable image; without a bitmap the default icon is used.
            if (!TextUtils.isEmpty(iconPath) && (new File(iconPath)).exists()) {
                iconBitmap = BitmapFactory.decodeFile(iconPath);
            }

            // Each app uses its own app id as the shortcut id, so pinning another app adds
            // a distinct shortcut.
            ShortcutInfo pinShortcutInfo = (new ShortcutInfo.Builder(context, appId)).setIcon(iconBitmap != null ? Icon.createWithBitmap(iconBitmap) : Icon.createWithResource("android", android.R.drawable.sym_def_app_icon)).setShortLabel(titleName).setIntent(shortcutIntent).build();
            Intent pinnedShortcutCallbackIntent = new Intent(context, ShortCutReceiver.class);
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT; FLAG_IMMUTABLE is required from
            // Android 12. Request code 0 makes every call share the same PendingIntent.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            // The system asks the user to confirm, and ShortCutReceiver gets the callback
            // broadcast only once the shortcut is pinned.
            shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        }

    }
}
