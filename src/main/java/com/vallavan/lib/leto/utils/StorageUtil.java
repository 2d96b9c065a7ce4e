package com.vallavan.lib.leto.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the platform keeps the games' files.
 */
public class StorageUtil {

    /** The unpacked game's folder (service.html, game.json, version); not made here. */
    public static File getMiniAppSourceDir(Context context, String appId) {
        // E.g. appId "abc" gives leto/source/abc inside the app's private files folder.
        return new File(new File(context.getFilesDir(), "leto/source"), appId);
    }
}
