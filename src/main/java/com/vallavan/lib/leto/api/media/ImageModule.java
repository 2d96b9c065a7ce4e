/*
 * chooseImage starts a picker activity and keeps the event and callback in fields. The activity's
 * result comes back to onActivityResult, for the request code that isResultReceiver claims.
 * onActivityResult gathers the picked URIs or the camera's bitmap, copies each into the temp
 * folder through save, and answers the stored callback. Only one choice can be pending: a second
 * chooseImage overwrites mEvent, mCallback and mCount. previewImage is separate; it answers at
 * once after handing a URL or a GameFileProvider content URI to an ACTION_VIEW intent.
 */
package com.vallavan.lib.leto.api.media;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.OnActivityResultListener;
import com.vallavan.lib.leto.utils.IOUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * chooseImage {count, sourceType: ["album", "camera"]} -> {tempFilePaths, tempFiles: [{path,
 * size}]}: the pictures picked from the gallery (or the camera app's photo), copied into the game's
 * temp folder (AppConfig); closing the picker answers fail cancel. previewImage {urls, current}:
 * shows the current picture (else the first) in the device's image viewer; the game's own files go
 * to it through GameFileProvider.
 */
@LetoApi(names = {
        "chooseImage",
        "previewImage"
})
public class ImageModule extends AbsModule implements OnActivityResultListener {
    // The request code by which isResultReceiver recognises the picker's result.
    private static final int REQUEST_CHOOSE_IMAGE = 0x4c01;
    private final AppConfig mAppConfig;
    // The event, callback and count of the pending chooseImage, read later by onActivityResult;
    // the callback is stored only once the picker has started.
    private String mEvent;
    private IApiCallback mCallback;
    private int mCount;

    public ImageModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void chooseImage(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        JSONArray sources = json == null ? null : json.optJSONArray("sourceType");
        // sourceType is matched as JSON text, so only the exact string "album" inside the array
        // counts. A missing array allows both sources.
        boolean album = sources == null || sources.toString().contains("\"album\"");
        // The camera is offered only when the CAMERA permission has been granted; otherwise only
        // the gallery is left.
        boolean camera = (sources == null || sources.toString().contains("\"camera\""))
                && mContext.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Params that do not parse are refused even though both sources would then be allowed,
        // because count is read from json below.
        if (json == null || !album && !camera) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no source to choose from")));
            return;
        }
        // count defaults to 9, and 0 or a negative value becomes 1.
        mCount = Math.max(1, json.optInt("count", 9));
        // Multiple selection is asked for only when more than one picture may be returned.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCount > 1);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // ["camera"] opens the camera alone, ["album"] the picker alone, and both give a chooser
        // with the camera offered as an extra entry.
        Intent chooser = !album ? capture : !camera ? pick
                : Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        try {
            ((Activity) mContext).startActivityForResult(chooser, REQUEST_CHOOSE_IMAGE);
        } catch (ActivityNotFoundException e) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no picture app")));
            return;
        }
        mEvent = event;
        mCallback = callback;
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        return requestCode == REQUEST_CHOOSE_IMAGE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The callback is taken and cleared first, so each chooseImage is answered at most once
        // and a later result for this request code is dropped.
        IApiCallback callback = mCallback;
        mCallback = null;
        if (callback == null) {
            return;
        }
        // A cancelled picker, or a result without an intent, is answered as fail "cancel".
        if (resultCode != Activity.RESULT_OK || intent == null) {
            callback.onResult(packageResultData(mEvent, 1, ApiParams.errMsg("cancel")));
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = intent.getClipData();
        // Several picked pictures arrive as ClipData; a single pick comes as the intent's data,
        // which is used only when ClipData gave nothing.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && intent.getData() != null) {
            uris.add(intent.getData());
        }
        // A camera app called without an output URI returns a small bitmap under the "data" extra.
        Object photo = intent.getExtras() == null ? null : intent.getExtras().get("data");
        JSONArray paths = new JSONArray();
        JSONArray files = new JSONArray();
        String temp = mAppConfig.getMiniAppTempPath(mContext);
        // A camera bitmap gives exactly one file; otherwise at most mCount URIs are copied, so 5
        // picked with count 3 gives 3 files.
        int count = photo instanceof Bitmap ? 1 : Math.min(mCount, uris.size());
        try {
            for (int i = 0; i < count; i++) {
                // Names are "<millis>_<index><extension>", such as "<millis>_0.png"; the index
                // keeps names apart when the milliseconds do not change within the loop.
                File file = new File(temp, System.currentTimeMillis() + "_" + i + (photo instanceof Bitmap ? ".jpg" : extension(uris.get(i))));
                save(photo instanceof Bitmap ? (Bitmap) photo : null, photo instanceof Bitmap ? null : uris.get(i), file);
                paths.put(file.getAbsolutePath());
                files.put(ApiParams.put(ApiParams.put(new JSONObject(), "path", file.getAbsolutePath()), "size", file.length()));
            }
        } catch (IOException e) {
            callback.onResult(packageResultData(mEvent, 1, ApiParams.errMsg(String.valueOf(e.getMessage()))));
            return;
        }
        // This happens when the result carried neither URIs nor a bitmap.
        if (paths.length() == 0) {
            callback.onResult(packageResultData(mEvent, 1, ApiParams.errMsg("no picture")));
            return;
        }
        JSONObject data = new JSONObject();
        ApiParams.put(data, "tempFilePaths", paths);
        ApiParams.put(data, "tempFiles", files);
        callback.onResult(packageResultData(mEvent, 0, data));
    }

    /** The picked picture's file extension (by its type, else its name), ".jpg" when neither tells. */
    private String extension(Uri uri) {
        String type = mContext.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return TextUtils.isEmpty(extension) ? ".jpg" : "." + extension;
    }

    /** Writes the camera's photo as JPEG, or the picked picture's bytes, to the file. */
    private void save(Bitmap photo, Uri uri, File file) throws IOException {
        InputStream in = null;
        OutputStream out = new FileOutputStream(file);
        try {
            if (photo != null) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return;
            }
            in = mContext.getContentResolver().openInputStream(uri);
            // openInputStream can return null, which is turned into an IOException so the caller
            // answers code 1.
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            IOUtil.closeAll(in, out);
        }
    }

    // Only one picture is shown. urls serves just as the fallback for current, through its first
    // entry.
    public void previewImage(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        JSONArray urls = json == null ? null : json.optJSONArray("urls");
        String current = json == null ? null : json.optString("current");
        if (TextUtils.isEmpty(current) && urls != null) {
            current = urls.optString(0);
        }
        if (TextUtils.isEmpty(current)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("urls is not set")));
            return;
        }
        Uri uri;
        // Web addresses go to the viewer as they are; any other path is resolved to a local file,
        // which must exist.
        if (current.startsWith("http://") || current.startsWith("https://")) {
            uri = Uri.parse(current);
        } else {
            File file = mAppConfig.resolveRealFile(mContext, current);
            if (!file.isFile()) {
                callback.onResult(packageResultData(event, 1, ApiParams.errMsg("file not exist")));
                return;
            }
            // The viewer cannot open a file private to this app by path, so it gets a
            // GameFileProvider URI, readable through the grant flag below.
            uri = GameFileProvider.uriFor(mContext, file);
        }
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            // Code 0 means only that a viewer was started.
            callback.onResult(packageResultData(event, 0, null));
        } catch (ActivityNotFoundException e) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("no image viewer")));
        }
    }
}
