package com.pelnefen.game.base.util;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.welvivex.security.MD5;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * App and device facts the platform asks for.
 */
public class BaseAppUtil {

    /** A device id built from the build's fields (no permission needed), the same on every start. */
    public static String getPhone() {
        // The middle 16 of MD5's 32 hex characters. Devices of one model and build share it, and
        // it changes with a system update.
        return MD5.md5(Build.BRAND + Build.MODEL + Build.DEVICE + Build.FINGERPRINT).substring(8, 24);
    }

    /** A manifest meta-data value as text (numbers too), or "" when absent. */
    public static String getMetaStringValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.get returns numbers as Integer or Float, and String.valueOf turns them into
            // text such as "123".
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether an activity of that class heads or tops one of the app's own tasks. */
    public static boolean isClsRunning(Context context, String pkg, String cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every task the system will return.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        if (tasks != null) {
            ComponentName target = new ComponentName(pkg, cls);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (target.equals(task.topActivity) || target.equals(task.baseActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A random number from min to max, both included. */
    public static int getNum(int min, int max) {
        // getNum(3, 5) draws nextInt(3), giving 3, 4 or 5. It throws when max < min or when max -
        // min + 1 overflows.
        return min + new Random().nextInt(max - min + 1);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only a missing package throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system's installer on the APK. */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Has the download manager fetch the APK into the app's downloads folder, named MD5.md5(url); its download id. */
    public static long downloadApk(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The same url always gets the same file name, with no .apk ending. The returned id is
        // what DownloadManager queries and removes by.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, MD5.md5(url));
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void openAppByPackageName(Context context, String packageName) {
        // null when the package is absent or has no launcher entry; then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
