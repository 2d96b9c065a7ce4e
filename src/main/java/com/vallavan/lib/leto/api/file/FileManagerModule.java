package com.vallavan.lib.leto.api.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.StringUtil;
import com.vallavan.lib.leto.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "FileSystemManager_appendFile",
        "FileSystemManager_access",
        "FileSystemManager_accessSync",
        "FileSystemManager_appendFileSync",
        "FileSystemManager_copyFile",
        "FileSystemManager_copyFileSync",
        "FileSystemManager_getSavedFileList",
        "FileSystemManager_getFileInfo",
        "FileSystemManager_mkdir",
        "FileSystemManager_mkdirSync",
        "FileSystemManager_removeSavedFile",
        "FileSystemManager_readFileSync",
        "FileSystemManager_renameSync",
        "FileSystemManager_rmdirSync",
        "FileSystemManager_readdir",
        "FileSystemManager_rename",
        "FileSystemManager_readFile",
        "FileSystemManager_rmdir",
        "FileSystemManager_readdirSync",
        "FileSystemManager_saveFile",
        "FileSystemManager_stat",
        "FileSystemManager_saveFileSync",
        "FileSystemManager_statSync",
        "FileSystemManager_unlink",
        "FileSystemManager_unlinkSync",
        "FileSystemManager_unzip",
        "FileSystemManager_writeFile",
        "FileSystemManager_writeFileSync"
})
public class FileManagerModule extends AbsModule {

    // Resolves every caller-supplied path to a real File; each handler goes through it, so it
    // decides where all reads and writes land.
    private AppConfig mAppConfig;
    // Root for getSavedFileList, and the base that readdir passes to FileUtil.readdir when it
    // builds returned entry paths.
    private String mStoreDir;

    // Both fields are set here and never reassigned, so every call on one instance sees the same
    // configuration and store root.
    public FileManagerModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
        // Computed once, so a store path that changes later in AppConfig is not seen by this
        // instance.
        mStoreDir = appConfig.getMiniAppStorePath(context);

    }

    @Override
    public void invoke(String event, String data, IApiCallback callback) {
        // The event string is passed through unchanged, so the public handler signatures (String,
        // String, IApiCallback) must stay as they are for the reflective dispatch to reach them.
        invokeByReflection(event, data, callback);
    }

    // Writes the whole byte array in one call and returns true only if opening and writing both
    // succeed. append=true adds to the end and false truncates first. A path whose parent is
    // missing makes the FileOutputStream constructor throw FileNotFoundException, an IOException,
    // so the method returns false. The finally block closes the stream; a failed close is only
    // printed and does not change the value already chosen.
    private static boolean writeRaw(File file, byte[] raw, boolean append) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(raw);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Appends to an existing file. Unlike writeFile it never creates one: the file must exist,
    // must not be a directory, and must be writable.
    public void appendFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String filePath = jsonArg.optString("filePath");
            String inData = jsonArg.optString("data");
            // The "utf8" fallback applies only when the key is absent or JSON null. An explicit ""
            // stays empty and skips the encoding list check below.
            String encoding = jsonArg.optString("encoding","utf8");

            if (TextUtils.isEmpty(filePath)) {
                jsonResult.put("errMsg", "filePath is not set");
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // An empty data string is rejected, so appending zero bytes is reported as a failure
            // rather than a no-op.
            if (TextUtils.isEmpty(inData)) {
                jsonResult.put("errMsg", "data is not set");
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File file = mAppConfig.resolveRealFile(mContext, filePath);
            // Must precede the isDirectory and canWrite checks. Both return false for a missing
            // path, which would otherwise produce a misleading message.
            if (!file.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (file.isDirectory()) {
                jsonResult.put("errMsg", String.format("fail illegal operation on a directory, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!file.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // Base64 is handled before the encoding list. The text is decoded to bytes and
            // appended with writeRaw(file, raw, true), so no charset conversion takes place.
            if ("base64".equalsIgnoreCase(encoding)) {
                byte[] raw = Base64.decode(inData, Base64.DEFAULT);
                callback.onResult(packageResultData(resultJson, writeRaw(file, raw, true) ? 0 : 1, null));
                return;
            }

            // Any name outside this list ends the call with status 1. An empty encoding passes
            // through to FileUtil.write unchanged.
            if (!TextUtils.isEmpty(encoding)
                    && (!encoding.equalsIgnoreCase("ascii")
                    && !encoding.equalsIgnoreCase("base64")
                    && !encoding.equalsIgnoreCase("binary")
                    && !encoding.equalsIgnoreCase("hex")
                    && !encoding.equalsIgnoreCase("ucs2")
                    && !encoding.equalsIgnoreCase("ucs-2")
                    && !encoding.equalsIgnoreCase("utf16le")
                    && !encoding.equalsIgnoreCase("utf-16le")
                    && !encoding.equalsIgnoreCase("utf-8")
                    && !encoding.equalsIgnoreCase("utf8")
                    && !encoding.equalsIgnoreCase("latin1"))) {
                jsonResult.put("fail", String.format("file encoding is not support %s, open %s", encoding, filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The encoding name goes to FileUtil.write as given, without the ucs2/binary remapping
            // that readFile and writeFile apply; the final true asks for append mode.
            if (FileUtil.write(file.getAbsolutePath(), inData, encoding, true)) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }

        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Checks only that the resolved path exists, whether file or directory; readability is not
    // tested.
    public void access(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String path = jsonArg.optString("path");
            if (TextUtils.isEmpty(path)) {
                jsonResult.put("errMsg", "path is not set");
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File realpath = mAppConfig.resolveRealFile(mContext, path);
            if (!realpath.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", path));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            callback.onResult(packageResultData(resultJson, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(resultJson, 1, null));
        }
    }

    // Copies srcPath to destPath. No directories are created, so the destination's parent must
    // already exist.
    public void copyFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String srcPath = jsonArg.optString("srcPath");
            String destPath = jsonArg.optString("destPath");

            if (TextUtils.isEmpty(srcPath)) {
                jsonResult.put("errMsg", "srcPath is not set");
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (TextUtils.isEmpty(destPath)) {
                jsonResult.put("errMsg", "destPath is not set");
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The source is resolved and checked before the destination, so a missing source is
            // reported even when destPath is also bad.
            File srcFile = mAppConfig.resolveRealFile(mContext, srcPath);
            if (!srcFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, copyFile %s -> %s", srcPath, destPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File destFile = mAppConfig.resolveRealFile(mContext, destPath);
            File parentFile = destFile.getParentFile();
            if (!parentFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, copyFile %s -> %s", srcPath, destPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // Overwriting is allowed: an existing destination only needs to be writable, and a new
            // one needs a writable parent.
            if (!parentFile.canWrite() ||
                    (destFile.exists() && !destFile.canWrite())) {
                jsonResult.put("fail", String.format("fail permission denied, copyFile %s -> %s", srcPath, destPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The status comes directly from FileUtil.copyFile's boolean.
            if (FileUtil.copyFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath())) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Lists saved files under mStoreDir. The data argument is not read, so any argument string
    // gives the same result.
    public void getSavedFileList(String resultJson, String data, IApiCallback callback) {
        ArrayList<FileUtil.FileItem> fileList = FileUtil.getAllFiles(new File(mStoreDir), mStoreDir);
        JSONObject jsonResult = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // A null or empty list still gives status 0, with an empty fileList array.
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    String json = new Gson().toJson(fileList.get(i));
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException if an item has no filePath. That aborts the
                    // whole listing with status 1, not just the one entry.
                    jsonObject.put("filePath", String.format("%s%s", "wdfile://", jsonObject.getString("filePath")));
                    jsonArray.put(jsonObject);
                }
            }
            jsonResult.put("fileList", jsonArray);
            callback.onResult(packageResultData(resultJson, 0, jsonResult));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Returns only a size field, taken from FileUtil.getFileSize on the resolved absolute path.
    public void getFileInfo(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String filePath = jsonArg.optString("filePath");
            if (TextUtils.isEmpty(filePath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File sourceFile = mAppConfig.resolveRealFile(mContext, filePath);
            if (!sourceFile.exists()) {
                jsonResult.put("errMsg", String.format("fail file not exit %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            jsonResult.put("size", FileUtil.getFileSize(sourceFile.getAbsolutePath()));
            callback.onResult(packageResultData(resultJson, 0, jsonResult));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Creates one directory. The recursive flag changes only the parent checks below;
    // FileUtil.createDir receives the target File alone.
    public void mkdir(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String dirPath = jsonArg.optString("dirPath");
            boolean recursive = jsonArg.optBoolean("recursive", false);

            if (TextUtils.isEmpty(dirPath)) {
                jsonResult.put("errMsg", String.format("dirPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File file = mAppConfig.resolveRealFile(mContext, dirPath);
            // Any existing path, file or directory, is an error, so mkdir is not idempotent.
            if (file.exists()) {
                jsonResult.put("errMsg", String.format("fail file already exists %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }
            File parentFile = file.getParentFile();
            // Without recursive the parent must exist. The message names only the parent's last
            // path segment, not the full path.
            if (!recursive && !parentFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", parentFile.getName()));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }
            // The permission check runs only when the parent exists. With recursive and a missing
            // parent there is no precheck, and the result of createDir decides the status.
            if (parentFile.exists() && !parentFile.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (FileUtil.createDir(file)) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Reads the filePath key. Once the path exists, status 0 is reported; no result from
    // FileUtil.deleteFile is consulted.
    public void removeSavedFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String srcPath = jsonArg.optString("filePath");

            if (TextUtils.isEmpty(srcPath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File sourceFile = mAppConfig.resolveRealFile(mContext, srcPath);
            if (!sourceFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file %s", srcPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }
            FileUtil.deleteFile(sourceFile.getAbsolutePath());
            callback.onResult(packageResultData(resultJson, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Reads a file and returns its contents as a string in data. The encoding has no default here,
    // and an empty encoding takes the base64 branch below.
    public void readFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String filePath = jsonArg.optString("filePath");
            String encoding = jsonArg.optString("encoding");

            if (TextUtils.isEmpty(filePath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File file = mAppConfig.resolveRealFile(mContext, filePath);
            // Existence is checked before canRead because canRead is also false for a missing
            // path.
            if (!file.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!file.canRead()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!TextUtils.isEmpty(encoding)) {
                if (!(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2")
                        || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le")
                        || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        || encoding.equalsIgnoreCase("latin1"))) {
                    jsonResult.put("errMsg", String.format("file encoding is not support %s, open %s", encoding, filePath));
                    callback.onResult(packageResultData(resultJson, 1, jsonResult));
                    return;
                } else {
                    // Aliases are folded before decoding: "ucs2", "ucs-2" and "utf16le" in any
                    // case become "utf-16le", and "binary" becomes "ascii". For example, "UCS2"
                    // ends up as new String(raw, "utf-16le").
                    if (encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2") || encoding.equalsIgnoreCase("utf16le")) {
                        encoding = "utf-16le";
                    } else if (encoding.equalsIgnoreCase("binary")) {
                        encoding = "ascii";
                    }
                }
            }

            // A null from readRawContent leaves fileData null, which gives status 1 below.
            byte[] raw = FileUtil.readRawContent(file);
            String fileData = null;
            if (raw != null) {
                if ("base64".equalsIgnoreCase(encoding)) {
                    // Base64.DEFAULT output contains line breaks, so a large file's data string is
                    // split across lines.
                    fileData = Base64.encodeToString(raw, Base64.DEFAULT);
                } else if ("hex".equalsIgnoreCase(encoding)) {
                    // Hex output comes from StringUtil.toHex and is never passed through a
                    // charset.
                    fileData = StringUtil.toHex(raw);
                } else if (!TextUtils.isEmpty(encoding)) {
                    // Remaining names ("ascii", "utf8", "utf-8", "utf-16le", "latin1") are passed
                    // to new String as charset names. A name the platform rejects throws
                    // UnsupportedEncodingException, which the broad catch turns into status 1.
                    fileData = new String(raw, encoding);
                } else {
                    // no encoding given: return the raw bytes as base64 and flag it
                    fileData = Base64.encodeToString(raw, Base64.DEFAULT);
                    jsonResult.put("base64", true);
                }
            }
            if (fileData == null) {
                callback.onResult(packageResultData(resultJson, 1, null));
                return;
            }
            jsonResult.put("data", fileData);
            callback.onResult(packageResultData(resultJson, 0, jsonResult));
        } catch (Exception e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Lists one directory. The path must exist, be a directory and be readable, checked in that
    // order so each failure gets its own message.
    public void readdir(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String dirPath = jsonArg.optString("dirPath");
            if (TextUtils.isEmpty(dirPath)) {
                jsonResult.put("errMsg", String.format("dirPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File srcDir = mAppConfig.resolveRealFile(mContext, dirPath);
            if (!srcDir.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!srcDir.isDirectory()) {
                jsonResult.put("errMsg", String.format("fail not a directory %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!srcDir.canRead()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            List<String> fileList = FileUtil.readdir(srcDir, mStoreDir);
            List<String> newRealList = new ArrayList<String>();
            for (String item : fileList) {
                newRealList.add(String.format("%s%s", "wdfile://", item));
            }
            jsonResult.put("files", new JSONArray(newRealList));
            callback.onResult(packageResultData(resultJson, 0, jsonResult));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Moves oldPath to newPath. Both are resolved before any check, so a missing source and a
    // missing destination parent produce the same message.
    public void rename(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String srcPath = jsonArg.optString("oldPath");
            String destPath = jsonArg.optString("newPath");

            if (TextUtils.isEmpty(srcPath)) {
                jsonResult.put("errMsg", String.format("oldPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (TextUtils.isEmpty(destPath)) {
                jsonResult.put("errMsg", String.format("newPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File sourceFile = mAppConfig.resolveRealFile(mContext, srcPath);

            File destFile = mAppConfig.resolveRealFile(mContext, destPath);
            File destParent = destFile.getParentFile();
            if (!sourceFile.exists() || !destParent.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, rename %s -> %s", srcPath, destPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The source itself must be writable, as well as the destination's parent; a read-only
            // source is refused even if its directory is writable.
            if (!sourceFile.canWrite() || !destParent.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, rename %s -> %s", srcPath, destPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // Status 0 is reported without consulting any result from FileUtil.renameFile.
            FileUtil.renameFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath());
            callback.onResult(packageResultData(resultJson, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Removes a directory; recursive defaults to false.
    public void rmdir(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String dirPath = jsonArg.optString("dirPath");
            boolean recursive = jsonArg.optBoolean("recursive", false);
            if (TextUtils.isEmpty(dirPath)) {
                jsonResult.put("errMsg", String.format("dirPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File srcDir = mAppConfig.resolveRealFile(mContext, dirPath);

            // A path that exists as a regular file gets the same "no such file or directory"
            // message as a missing one, so rmdir never deletes plain files.
            if (!srcDir.exists() || srcDir.isFile()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!srcDir.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // only a recursive removal may delete a non-empty directory
            if (!recursive && srcDir.list() != null && srcDir.list().length > 0) {
                jsonResult.put("errMsg", String.format("fail directory not empty %s", dirPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The recursive flag is passed on, and status 0 follows without consulting any result.
            FileUtil.rmdir(srcDir, recursive);
            callback.onResult(packageResultData(resultJson, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Moves a temporary file into place. tempFilePath is required, and filePath is optional.
    public void saveFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String srcPath = jsonArg.optString("tempFilePath");
            String destPath = jsonArg.optString("filePath");

            if (TextUtils.isEmpty(srcPath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File sourceFile = mAppConfig.resolveRealFile(mContext, srcPath);
            if (!sourceFile.exists()) {
                jsonResult.put("errMsg", String.format("fail tempFilePath file not exist"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // If no filePath is given, the destination is the temp file's own name resolved
            // through resolveRealFile. For example, a temp file named t.png is saved under the
            // resolved path for "t.png".
            String fileStorePath = destPath;
            if (TextUtils.isEmpty(destPath)) {
                fileStorePath = sourceFile.getName();
            }

            File destFile = mAppConfig.resolveRealFile(mContext, fileStorePath);

            File parentFile = destFile.getParentFile();
            // Error messages here carry the real absolute parent path, not the caller's virtual
            // path.
            if (!parentFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", parentFile.getAbsolutePath()));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!parentFile.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", parentFile.getAbsolutePath()));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The temp file is handed to FileUtil.renameFile, not copyFile, and status 0 is
            // reported without consulting any result.
            FileUtil.renameFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath());
            callback.onResult(packageResultData(resultJson, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Reports mode, size, dev and times for a path, or a map of them for a directory's entries
    // when recursive is set.
    public void stat(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            // Zeroed defaults go into the result first, so every error response, including the
            // JSONException one at the end, still carries a stats object.
            JSONObject stats = new JSONObject();
            stats.put("mode", 0);
            stats.put("size", 0);
            stats.put("dev", 0);
            stats.put("lastAccessedTime", 0);
            stats.put("lastModifiedTime", 0);
            // jsonResult keeps a reference to the same stats object, so the later stats.put calls
            // in the non-recursive branches change what is returned without a second put.
            jsonResult.put("stats", stats);

            JSONObject jsonArg = new JSONObject(data);
            String path = jsonArg.optString("path");
            boolean recursive = jsonArg.optBoolean("recursive", false);

            if (TextUtils.isEmpty(path)) {
                jsonResult.put("errMsg", String.format("path is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File srcFile = mAppConfig.resolveRealFile(mContext, path);

            if (!srcFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", path));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!srcFile.canRead()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", path));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // mode: 4 << 16 marks a directory, 16 << 16 a regular file
            if (srcFile.isDirectory()) {
                if (recursive) {
                    JSONObject recursiveItem = new JSONObject();
                    // In recursive mode "stats" is replaced by a map keyed by entry name, each
                    // value holding the same five fields as the single-path form.
                    jsonResult.put("stats", recursiveItem);
                    // The directory's own absolute path is given as the base, so each item is a
                    // name relative to srcFile and new File(srcFile, item) can rebuild the child.
                    List<String> fileList = FileUtil.readdir(srcFile, srcFile.getAbsolutePath());
                    for (String item : fileList) {
                        JSONObject tmp = new JSONObject();
                        File subFile = new File(srcFile, item);
                        if (subFile.isDirectory()) {
                            // Math.pow(2, 16) is 65536.0, cast to 65536, so a directory's mode is
                            // 4 * 65536 = 262144 and a file's is 16 * 65536 = 1048576.
                            tmp.put("mode", 4 * (int) Math.pow(2, 16));
                            tmp.put("size", 0);
                        } else {
                            tmp.put("mode", 16 * (int) Math.pow(2, 16));
                            tmp.put("size", FileUtil.getFileSize(subFile.getAbsolutePath()));
                        }
                        tmp.put("dev", 0);
                        // Times are whole seconds from lastModified: 1234567 ms becomes 1234. The
                        // access time reuses the modification time because only lastModified is
                        // read.
                        tmp.put("lastAccessedTime", subFile.lastModified() / 1000);
                        tmp.put("lastModifiedTime", subFile.lastModified() / 1000);
                        recursiveItem.put(item, tmp);
                    }
                } else {
                    // Non-recursive directories report size 0 instead of a summed content size.
                    stats.put("mode", 4 * (int) Math.pow(2, 16));
                    stats.put("size", 0);
                    stats.put("dev", 0);
                    stats.put("lastAccessedTime", srcFile.lastModified() / 1000);
                    stats.put("lastModifiedTime", srcFile.lastModified() / 1000);
                }
            } else {
                stats.put("mode", 16 * (int) Math.pow(2, 16));
                stats.put("size", FileUtil.getFileSize(srcFile.getAbsolutePath()));
                stats.put("dev", 0);
                stats.put("lastAccessedTime", srcFile.lastModified() / 1000);
                stats.put("lastModifiedTime", srcFile.lastModified() / 1000);
            }
            callback.onResult(packageResultData(resultJson, 0, jsonResult));
        } catch (JSONException e) {
            // Unlike the other handlers, this catch returns jsonResult, so a caller still gets the
            // zeroed or partly filled stats.
            callback.onResult(packageResultData(resultJson, 1, jsonResult));
            e.printStackTrace();
        }
    }

    // Deletes one regular file. Directories are refused with an "operation not permitted" message,
    // which leaves them to rmdir.
    public void unlink(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String filePath = jsonArg.optString("filePath");

            if (TextUtils.isEmpty(filePath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File file = mAppConfig.resolveRealFile(mContext, filePath);
            if (!file.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (file.isDirectory()) {
                jsonResult.put("errMsg", String.format("fail operation not permitted, unlink %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!file.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // Here the status does follow the outcome: a false from File.delete gives status 1.
            if (file.delete()) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Extracts a zip archive into targetPath. Both keys are required, and the archive must exist.
    public void unzip(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String zipFilePath = jsonArg.optString("zipFilePath");
            String targetPath = jsonArg.optString("targetPath");

            if (TextUtils.isEmpty(zipFilePath)) {
                jsonResult.put("errMsg", String.format("zipFilePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (TextUtils.isEmpty(targetPath)) {
                jsonResult.put("errMsg", String.format("targetPath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File zipFile = mAppConfig.resolveRealFile(mContext, zipFilePath);
            if (!zipFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, unzip %s", zipFilePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File targetFile = mAppConfig.resolveRealFile(mContext, targetPath);
            // File.canWrite is false for a path that does not exist, so the target directory must
            // already exist; it is not created.
            if (!targetFile.canWrite()) {
                jsonResult.put("errMsg", String.format("fail permission denied, unzip %s", targetPath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // The status comes directly from ZipUtil.unzipFile's boolean.
            if (ZipUtil.unzipFile(zipFile.getAbsolutePath(), targetFile.getAbsolutePath())) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }

    // Creates or truncates a file and writes data to it. The parent directory must exist, and the
    // encoding has no default.
    public void writeFile(String resultJson, String data, IApiCallback callback) {
        JSONObject jsonResult = new JSONObject();
        try {
            JSONObject jsonArg = new JSONObject(data);
            String filePath = jsonArg.optString("filePath");
            String inData = jsonArg.optString("data");
            String encoding = jsonArg.optString("encoding");

            if (TextUtils.isEmpty(filePath)) {
                jsonResult.put("errMsg", String.format("filePath is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (TextUtils.isEmpty(inData)) {
                jsonResult.put("errMsg", String.format("data is not set"));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            File file = mAppConfig.resolveRealFile(mContext, filePath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                jsonResult.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // Catches a resolved parent that exists as a regular file, which would make the open
            // fail.
            if (!parentFile.isDirectory()) {
                jsonResult.put("errMsg", String.format("fail illegal operation on a directory, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            // A new file needs only a writable parent, while an existing file must itself be
            // writable, since it will be overwritten.
            if (!parentFile.canWrite() ||
                    (file.exists() && !file.canWrite())) {
                jsonResult.put("errMsg", String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(resultJson, 1, jsonResult));
                return;
            }

            if (!TextUtils.isEmpty(encoding)) {
                if (!(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2")
                        || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le")
                        || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        || encoding.equalsIgnoreCase("latin1"))) {
                    jsonResult.put("errMsg", String.format("file encoding is not support %s, open %s", encoding, filePath));
                    callback.onResult(packageResultData(resultJson, 1, jsonResult));
                    return;
                } else {
                    // The same alias folding as readFile: ucs2 variants become "utf-16le" and
                    // binary becomes "ascii", so both sides agree on the charset.
                    if (encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2") || encoding.equalsIgnoreCase("utf16le")) {
                        encoding = "utf-16le";
                    } else if (encoding.equalsIgnoreCase("binary")) {
                        encoding = "ascii";
                    }
                }
            }

            byte[] raw = null;
            // Only base64 and hex are turned into bytes here; every other encoding keeps raw null
            // and goes to FileUtil.write as text.
            if ("base64".equalsIgnoreCase(encoding)) {
                raw = Base64.decode(inData, Base64.DEFAULT);
            } else if ("hex".equalsIgnoreCase(encoding)) {
                raw = StringUtil.fromHex(inData);
            }

            // Byte forms are written with writeRaw(file, raw, false), which truncates first. If
            // fromHex returns null, the hex string goes on to FileUtil.write with the encoding
            // "hex".
            if (raw != null) {
                callback.onResult(packageResultData(resultJson, writeRaw(file, raw, false) ? 0 : 1, null));
                return;
            }

            // The final false asks FileUtil.write to replace any existing content rather than
            // append, mirroring appendFile's true.
            if (FileUtil.write(file.getAbsolutePath(), inData, encoding, false)) {
                callback.onResult(packageResultData(resultJson, 0, null));
            } else {
                callback.onResult(packageResultData(resultJson, 1, null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(resultJson, 1, null));
            e.printStackTrace();
        }
    }
}
