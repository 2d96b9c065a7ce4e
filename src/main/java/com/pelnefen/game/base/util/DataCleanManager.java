package com.pelnefen.game.base.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's caches (the clear-cache button of the mini-game centre).
 */
public class DataCleanManager {

    /** Deletes everything under the app's cache folder (downloaded game zips, request cache). */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Deletes the web views' cache and stored data (the app_webview folder and databases). */
    public static void cleanWebview(Context context) {
        deleteContents(context.getDir("webview", Context.MODE_PRIVATE));
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * Empties the folder but keeps it. A null folder, or one that can't be listed, is skipped.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A folder's files go first, because a folder that still has files can't be deleted.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
