/*
 * Stand-in for RxVolley's file helper (see RxVolley): the folder it keeps its files in.
 */
package com.kymjs.rxvolley.toolbox;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The folder of that name on the external storage, made if it can be. */
    public static File getSaveFolder(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder;
    }
}
