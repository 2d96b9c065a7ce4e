/*
 * downloadFile checks the URL, picks the target file and builds the request with the page's
 * headers, then runs it through OkHttpUtil.downLoadFile. The answer comes from OkHttp's callback
 * through handlerCallBackResult. On a 2xx reply, save streams the body to the target and sends
 * progress events through the LetoActivity. A failed write deletes the target and answers code 1.
 * A reply that is not 2xx still answers code 0, but carries only statusCode, so the page has to
 * check it.
 */
package com.vallavan.lib.leto.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.vallavan.lib.leto.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * downloadFile {url, header, filePath} -> {tempFilePath, statusCode}: the file is written into the
 * game's temp folder (AppConfig), or to filePath when given (then answered as {filePath,
 * statusCode}). Progress goes to the page as onDownloadProgressUpdate {progress,
 * totalBytesWritten, totalBytesExpectedToWrite}. A reply other than 2xx keeps no file.
 */
@LetoApi(names = {
        "downloadFile"
})
public class DownloadModule extends AbsModule {
    // Gives the temp folder and maps the page's filePath to a real file.
    private final AppConfig mAppConfig;

    public DownloadModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void downloadFile(final String event, String params, final IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        String url = json == null ? null : json.optString("url");
        // HttpUrl.parse returns null for malformed URLs and for schemes other than http and https.
        final HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("invalid url")));
            return;
        }
        // json is not null here, because a valid httpUrl needs a url read from json.
        final String filePath = json.optString("filePath");
        // Without filePath, the name is the current milliseconds plus the URL path's extension as
        // FileUtil.getExtension gives it, so "/img/a.png" gives "<millis>" followed by that
        // extension.
        final File target = TextUtils.isEmpty(filePath)
                ? new File(mAppConfig.getMiniAppTempPath(mContext), System.currentTimeMillis() + FileUtil.getExtension(httpUrl.encodedPath()))
                : mAppConfig.resolveRealFile(mContext, filePath);
        Request.Builder request = new Request.Builder().url(httpUrl);
        // Each header field from the page is set with header(), which replaces any earlier value
        // of the same name.
        for (Map.Entry<String, String> field : OkHttpUtil.parseJsonToMap(json.optJSONObject("header")).entrySet()) {
            request.header(field.getKey(), field.getValue());
        }
        OkHttpUtil.downLoadFile(request.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handlerCallBackResult(callback, event, 1, ApiParams.errMsg(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject result = new JSONObject();
                // statusCode is sent for every reply that arrives, successful or not.
                ApiParams.put(result, "statusCode", response.code());
                if (response.isSuccessful()) {
                    try {
                        save(response, target);
                    } catch (IOException e) {
                        // A partly written file is removed, so a failed download leaves no file
                        // behind.
                        target.delete();
                        handlerCallBackResult(callback, event, 1, ApiParams.errMsg(String.valueOf(e.getMessage())));
                        return;
                    }
                    // The key depends on whether filePath was given; in that case the page's own
                    // path is echoed back rather than the resolved absolute path.
                    ApiParams.put(result, TextUtils.isEmpty(filePath) ? "tempFilePath" : "filePath",
                            TextUtils.isEmpty(filePath) ? target.getAbsolutePath() : filePath);
                }
                // The response is closed on both the 2xx and the non-2xx path before the answer is
                // sent.
                response.close();
                handlerCallBackResult(callback, event, 0, result);
            }
        });
    }

    private void save(Response response, File target) throws IOException {
        // contentLength is -1 when the server sends no length; progress then stays 0, and -1 is
        // reported as the expected total.
        long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = null;
        try {
            // The parent folders are created, so a filePath naming a new folder still works.
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            long written = 0;
            long sent = -1;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                written += n;
                // With a total of 2,000,000 bytes and 500,000 written, progress is 25.
                long progress = total > 0 ? written * 100 / total : 0;
                // An event is sent only when the whole percentage changes, so a known length gives
                // at most 101 events. sent starts at -1, so an unknown length still sends a single
                // 0.
                if (progress != sent) {
                    sent = progress;
                    JSONObject data = new JSONObject();
                    ApiParams.put(data, "progress", progress);
                    ApiParams.put(data, "totalBytesWritten", written);
                    ApiParams.put(data, "totalBytesExpectedToWrite", total);
                    ((LetoActivity) mContext).notifyServiceSubscribeHandler("onDownloadProgressUpdate", data.toString(), 0);
                }
            }
        } finally {
            IOUtil.closeAll(in, out);
        }
    }
}
