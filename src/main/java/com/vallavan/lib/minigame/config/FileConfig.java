/*
 * Builds the storage paths the mini-game code uses. The static app_dir fields are fixed once, when
 * the class initializes, from the external storage root. The save-root methods instead decide on
 * each call, and getDefaultSaveFilePath appends a file name to whichever root was chosen.
 */
package com.vallavan.lib.minigame.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileConfig {
    public static String app_dir_name = "mgct";
    public static String app_dir = getExternalStorageDir() + File.separator + app_dir_name;
    public static String app_dir_cache = app_dir + File.separator + "cache";
    public static String app_dir_download = app_dir + File.separator + "download";
    public static int sms_time = 120;
    private static String defaultSaveRootPath;

    /**
     * 设置文件默认存储路径
     */
    public static void setDefaultSaveRootPath(String defaultSaveRootPath) {
        FileConfig.defaultSaveRootPath = defaultSaveRootPath;
    }

    /**
     * 返回文件默认存储的根目录：已设置时返回设置的路径，否则返回外部缓存目录，外部缓存目录不可用时返回下载缓存目录
     */
    public static String getDefaultSaveRootPath(Context context) {
        if (!TextUtils.isEmpty(defaultSaveRootPath)) {
            return defaultSaveRootPath;
        }
        // getExternalCacheDir is checked for null first because it returns null when shared
        // storage is unavailable.
        return context.getExternalCacheDir() == null ? Environment
                .getDownloadCacheDirectory().getAbsolutePath() : context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 文件在SDcard上的默认存储路径
     */
    public static String getDefaultSaveFilePath(Context context, String filename) {
        // Example: a root of "/sdcard/cache" and the name "abc" give "/sdcard/cache/abc".
        return getDefaultSaveRootPath(context) + File.separator + filename;
    }

    /**
     * 获取SD卡的目录，没有SD卡在则返回null
     */
    private static String getExternalStorageDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment
                .getExternalStorageDirectory().getPath() : null;
    }

}
