/*
 * Manages the game's store folder. saveFile moves a temp file into it, getSavedFileList,
 * getSavedFileInfo and removeSavedFile list, inspect or delete the files there, and getFileInfo
 * hashes any file the page names. Each path parameter goes through file(), which reads it from the
 * JSON params and lets AppConfig.resolveRealFile map the page's path to a real File. An unset or
 * empty path becomes null, and every handler then answers code 1 with an errMsg. Every answer goes
 * back synchronously through the callback.
 */
package com.vallavan.lib.leto.api.file;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.vallavan.lib.leto.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The game's saved files, kept in its store folder (AppConfig) and named "wdfile://<name>" to the
 * page: saveFile {tempFilePath} -> {savedFilePath}, getSavedFileList -> {fileList}, getSavedFileInfo
 * {filePath} -> {size, createTime}, removeSavedFile {filePath}; and getFileInfo {filePath,
 * digestAlgorithm: "md5" or "sha1"} -> {size, digest} of any file of the game.
 */
@LetoApi(names = {
        "saveFile",
        "getSavedFileList",
        "getSavedFileInfo",
        "removeSavedFile",
        "getFileInfo"
})
public class FileModule extends AbsModule {
    // Gives the store folder and maps page paths to real files; it is shared by all handlers.
    private final AppConfig mAppConfig;

    public FileModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void saveFile(String event, String params, IApiCallback callback) {
        File temp = file(params, "tempFilePath");
        if (temp == null || !temp.isFile()) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("tempFilePath file not exist")));
            return;
        }
        File store = new File(mAppConfig.getMiniAppStorePath(mContext));
        File saved = new File(store, temp.getName());
        // On a name clash the current milliseconds are prefixed, so "a.png" becomes
        // "<millis>_a.png"; the prefixed name is not checked again.
        if (saved.exists()) {
            saved = new File(store, System.currentTimeMillis() + "_" + temp.getName());
        }
        // A rename is tried first. If it fails, the file is copied and the temp file deleted. The
        // save counts as failed only when the rename fails and either the copy or the delete
        // fails.
        if (!FileUtil.renameFile(temp.getAbsolutePath(), saved.getAbsolutePath())
                && !(FileUtil.copyFile(temp.getAbsolutePath(), saved.getAbsolutePath()) && temp.delete())) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("cannot save file")));
            return;
        }
        // The page gets FILE_SCHEME plus the bare file name, never the absolute path in the store.
        callback.onResult(packageResultData(event, 0,
                ApiParams.put(new JSONObject(), "savedFilePath", AppConfig.FILE_SCHEME + saved.getName())));
    }

    public void getSavedFileList(String event, String params, IApiCallback callback) {
        String store = mAppConfig.getMiniAppStorePath(mContext);
        JSONArray list = new JSONArray();
        // The store path is given both as the folder to walk and as the root, and each item's
        // filePath is prefixed with FILE_SCHEME just as FileUtil returns it.
        for (FileUtil.FileItem item : FileUtil.getAllFiles(new File(store), store)) {
            JSONObject file = new JSONObject();
            ApiParams.put(file, "filePath", AppConfig.FILE_SCHEME + item.filePath);
            ApiParams.put(file, "size", item.size);
            ApiParams.put(file, "createTime", item.createTime);
            list.put(file);
        }
        callback.onResult(packageResultData(event, 0, ApiParams.put(new JSONObject(), "fileList", list)));
    }

    public void getSavedFileInfo(String event, String params, IApiCallback callback) {
        File saved = file(params, "filePath");
        if (saved == null || !saved.isFile()) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("file not exist")));
            return;
        }
        JSONObject data = new JSONObject();
        ApiParams.put(data, "size", saved.length());
        // createTime is the last-modified time, converted from milliseconds to whole seconds:
        // 12,345,678 ms becomes 12,345.
        ApiParams.put(data, "createTime", saved.lastModified() / 1000);
        callback.onResult(packageResultData(event, 0, data));
    }

    public void removeSavedFile(String event, String params, IApiCallback callback) {
        File saved = file(params, "filePath");
        // The delete is attempted only on a regular file. A delete that fails is also answered as
        // "file not exist".
        if (saved == null || !saved.isFile() || !saved.delete()) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("file not exist")));
            return;
        }
        callback.onResult(packageResultData(event, 0, null));
    }

    public void getFileInfo(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        File file = file(params, "filePath");
        // digestAlgorithm defaults to "md5" when absent, and the match below is case-sensitive, so
        // "MD5" is refused.
        String algorithm = json == null ? "" : json.optString("digestAlgorithm", "md5");
        if (file == null || !file.isFile()) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("file not exist")));
            return;
        }
        if (!"md5".equals(algorithm) && !"sha1".equals(algorithm)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("digestAlgorithm must be md5 or sha1")));
            return;
        }
        // The page's names are mapped to the standard MessageDigest names "MD5" and "SHA-1".
        String digest = digest(file, "md5".equals(algorithm) ? "MD5" : "SHA-1");
        if (digest == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("cannot read file")));
            return;
        }
        JSONObject data = new JSONObject();
        ApiParams.put(data, "size", file.length());
        ApiParams.put(data, "digest", digest);
        callback.onResult(packageResultData(event, 0, data));
    }

    /** The file a path parameter names, or null when it is not set. */
    private File file(String params, String name) {
        // optString returns an empty string for a missing key, which the isEmpty test turns into
        // null.
        JSONObject json = ApiParams.of(params);
        String path = json == null ? null : json.optString(name);
        return TextUtils.isEmpty(path) ? null : mAppConfig.resolveRealFile(mContext, path);
    }

    // Hashes the file in 8 KB chunks and returns the digest as hex. It returns null when the file
    // cannot be read or the algorithm is unavailable.
    private static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream; the buffer is never empty, so 0 does not occur
            // here.
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            return StringUtil.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            IOUtil.closeAll(in);
        }
    }
}
