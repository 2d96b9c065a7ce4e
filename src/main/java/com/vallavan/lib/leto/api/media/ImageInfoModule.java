/*
 * getImageInfo reads a picture's size and format without decoding its pixels. When src parses as
 * an http or https URL, it enqueues a request through OkHttpUtil and reads the bounds from the
 * response stream inside OkHttp's callback. Otherwise it resolves src to a local file through a
 * new AppConfig built from the activity's intent, reads the bounds, and reads the file's EXIF
 * orientation. Both paths end in answer, which refuses a zero or negative size and replies through
 * handlerCallBackResult.
 */
package com.vallavan.lib.leto.api.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.IOUtil;
import com.vallavan.lib.leto.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * getImageInfo {src} -> {width, height, path, type, orientation}: the size of a picture of the game
 * (a path of the page, as the game's AppConfig maps it) or of the web (read from its download, not kept), its format ("png",
 * "jpeg", ...) and, for a file, its EXIF orientation ("up", "right", ...).
 */
@LetoApi(names = {
        "getImageInfo"
})
public class ImageInfoModule extends AbsModule {
    // Indexed by the EXIF orientation value 1 to 8, with index 0 for an undefined value. For
    // example, 6 (rotated 90 degrees) gives "right" and 8 gives "left".
    private static final String[] ORIENTATIONS = {"up", "up", "up-mirrored", "down", "down-mirrored",
            "left-mirrored", "right", "right-mirrored", "left"};

    public ImageInfoModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void getImageInfo(final String event, String params, final IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        final String src = json == null ? null : json.optString("src");
        if (TextUtils.isEmpty(src)) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("src is not set")));
            return;
        }
        // HttpUrl.parse returns null for anything that is not an http or https URL, so page paths
        // fall through to the file branch.
        HttpUrl url = HttpUrl.parse(src);
        if (url != null) {
            OkHttpUtil.enqueue(new Request.Builder().url(url).build(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handlerCallBackResult(callback, event, 1, ApiParams.errMsg(String.valueOf(e.getMessage())));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A web picture's EXIF data is not read, so its orientation is always answered
                    // as "up".
                    BitmapFactory.Options options = bounds();
                    InputStream in = response.body().byteStream();
                    BitmapFactory.decodeStream(in, null, options);
                    IOUtil.closeAll(in);
                    answer(event, callback, options, src, "up");
                }
            });
            return;
        }
        // A new AppConfig is built from the activity's intent, so the context must be an Activity.
        File file = new AppConfig(mContext, ((Activity) mContext).getIntent()).resolveRealFile(mContext, src);
        BitmapFactory.Options options = bounds();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // If the file cannot be opened, outWidth stays 0; a stream that cannot be decoded
            // leaves it at -1. answer refuses both.
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // no such file: answered as no picture
        } finally {
            IOUtil.closeAll(in);
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            // getAttributeInt returns the default, ORIENTATION_NORMAL, when the tag is absent.
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, orientation);
        } catch (IOException e) {
            // no EXIF data: the picture stands upright
        }
        // Values outside 0 to 8 fall back to index 0, "up".
        answer(event, callback, options, file.getAbsolutePath(), ORIENTATIONS[orientation >= 0 && orientation < ORIENTATIONS.length ? orientation : 0]);
    }

    // With inJustDecodeBounds set, decodeStream only fills outWidth, outHeight and outMimeType and
    // returns no bitmap.
    private static BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    private void answer(String event, IApiCallback callback, BitmapFactory.Options options, String path, String orientation) {
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            handlerCallBackResult(callback, event, 1, ApiParams.errMsg("not a picture: " + path));
            return;
        }
        // The subtype after the slash is kept, so "image/jpeg" gives "jpeg". A type without a
        // slash is kept whole, because indexOf returns -1 and the substring starts at 0.
        String type = options.outMimeType == null ? "" : options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
        JSONObject data = new JSONObject();
        ApiParams.put(data, "width", options.outWidth);
        ApiParams.put(data, "height", options.outHeight);
        ApiParams.put(data, "path", path);
        ApiParams.put(data, "type", type);
        ApiParams.put(data, "orientation", orientation);
        handlerCallBackResult(callback, event, 0, data);
    }
}
