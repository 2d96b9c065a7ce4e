/*
 * Downloads a mini app subpackage as a zip, unpacks it and tells the page which scripts it holds.
 * invoke passes the "loadSubpackage" event to loadSubpackage, which builds the zip URL and hands
 * the request to OkHttpUtil. The response callback streams the body into a temp file and posts
 * progress through updateProgress after each chunk. It then unzips the file into the app source
 * directory and lists the .js files under the subpackage folder. Results reach the callback
 * through HANDLER, with status 0 on success and 1 on each failure path.
 */
package com.vallavan.lib.leto.api.loadpackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.leto.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "loadSubpackage"
})
public class LoadModule extends AbsModule {

    // Base of every subpackage URL; loadSubpackage appends the app id, a slash and "<name>.zip".
    private String mAppServerPath = "http://download.example/sdkgame/wxgame/";
    // Both directories come from the AppConfig at construction; an empty temp directory makes
    // every load fail with status 1 before any request is made.
    private String mTempDir;
    private String mAppDir;

    private AppConfig mAppConfig;

    public LoadModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
        mTempDir = appConfig.getMiniAppTempPath(context);
        mAppDir = appConfig.getMiniAppSourcePath(context);
    }

    @Override
    public void invoke(final String event, String jsonObject, final IApiCallback callback) {
        if ("loadSubpackage".equals(event)) {
            loadSubpackage(event, jsonObject, callback);
        }
    }

    // Builds the progress payload on the download thread and posts it through HANDLER, so the
    // activity is called on the handler's thread. A failed put is only logged, so the event may go
    // out with fields missing.
    private void updateProgress(final String packageName, long progress, long downloaded, long total) {
        final JSONObject data = new JSONObject();
        try {
            data.put("name", packageName);
            data.put("progress", progress);
            data.put("totalBytesWritten", downloaded);
            data.put("totalBytesExpectedToWrite", total);
        } catch (Exception e) {
            LetoTrace.w("JsApi", "download failed, assemble exception message to json error!");
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The context is cast to Activity and then to LetoActivity, so this module expects
                // to be created with a LetoActivity; a destroyed activity gets no progress event.
                if (mContext != null && !((Activity) mContext).isDestroyed()) {
                    ((LetoActivity) mContext).notifyServiceSubscribeHandler("onLoadSubpackageProgressUpdate", data.toString(), 0);
                }
            }
        });
    }

    public void loadSubpackage(final String event, final String jsonObject,
                               final IApiCallback callback) {
        try {
            String packageName = new JSONObject(jsonObject).optString(
                    "name");

            // optString gives "" for an absent "name", so a missing or empty name, like a missing
            // temp directory, reports status 1 at once.
            if (TextUtils.isEmpty(mTempDir)
                    || TextUtils.isEmpty(packageName)) {
                callback.onResult(packageResultData(event, 1, null));
            } else {
                final String fPackageName = packageName;
                // For app id "123" and name "stage2" the URL is the base followed by
                // "123/stage2.zip".
                String url = String.format(
                        "%s%s/%s.zip", mAppServerPath, mAppConfig.getAppId(), packageName);

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                OkHttpUtil.downLoadFile(request, new Callback() {
                    // Network failures report status 1 with the exception message as errMsg, or a
                    // fixed text when no exception is given.
                    public void onFailure(Call call, IOException e) {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("errMsg", e != null ? e.getMessage() : "download onFailure");
                        } catch (Exception ex) {
                            LetoTrace.w("JsApi", "download failed, assemble exception message to json error!");
                        }
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(packageResultData(event, 1, data));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        int len = 0;
                        FileOutputStream fos = null;

                        File downloadTempFile = null;
                        try {
                            String path = response.request().url().encodedPath();
                            // The name joins the app id and the current time in milliseconds, so
                            // repeated loads of one package write separate files.
                            String filename =  String.format("%s-%d.%s", mAppConfig.getAppId(), System.currentTimeMillis(), FileUtil.getExtension(path));
                            downloadTempFile = new File(mTempDir, filename);

                            is = response.body().byteStream();
                            fos = new FileOutputStream(downloadTempFile);
                            long total = response.body().contentLength();
                            long sum = 0;
                            while ((len = is.read(buf)) >= 0) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // The percentage is sum over total in float, truncated to int and
                                // capped at 100: with 2048 of 8192 bytes written it is 25. One
                                // event is posted per chunk of up to 4096 bytes.
                                updateProgress(packageName, Math.min(100, (int) (sum * 1.0f / total * 100)), sum, total);
                            }

                            fos.flush();
                        } catch (IOException e) {
                            // drop the partial download
                            if (downloadTempFile.exists()) {
                                try {
                                    downloadTempFile.delete();
                                } catch (Exception ex) {
                                }
                            }
                            downloadTempFile = null;
                        } finally {
                            // Streams are closed whether or not the copy succeeded, before
                            // unzipping reads the file.
                            IOUtil.closeAll(is, fos);
                        }

                        if (downloadTempFile != null) {
                            // Unzipping runs on the download thread before the post, so only the
                            // boolean crosses to HANDLER.
                            final boolean unzipResult = (!TextUtils.isEmpty(downloadTempFile.getPath()))
                                    ? ZipUtil.unzipFile(
                                    downloadTempFile.getPath(), mAppDir) : false;

                            HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (unzipResult) {
                                        // Lists the files under mAppDir/<name>; the loop below
                                        // then keeps only entries whose extension is ".js",
                                        // ignoring case.
                                        ArrayList<String> scriptFiles = FileUtil.readdir(new File(mAppDir, fPackageName), mAppDir);
                                        // Walking backwards lets remove(i) run without skipping
                                        // entries: in [a.js, b.png, c.js] index 2 is kept, index 1
                                        // removed, index 0 kept.
                                        for (int i = scriptFiles.size() - 1; i >= 0; i--) {
                                            if (!FileUtil.getExtension(scriptFiles.get(i)).equalsIgnoreCase(".js")) {
                                                scriptFiles.remove(i);
                                            }
                                        }
                                        JSONObject loadSubpackageParams = new JSONObject();
                                        try {
                                            // Success returns the source root and the filtered
                                            // script list as the result data with status 0.
                                            loadSubpackageParams.put("appSourceDir", mAppDir);
                                            loadSubpackageParams.put("scripts", new JSONArray(scriptFiles));
                                        } catch (JSONException e) {
                                        }
                                        callback.onResult(packageResultData(event, 0, loadSubpackageParams));
                                    } else {
                                        callback.onResult(packageResultData(event, 1, null));
                                    }
                                }
                            });
                        } else {
                            HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(packageResultData(event, 1, null));
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while parsing the argument JSON, building the request or starting the
            // download lands here as status 1.
            callback.onResult(packageResultData(event, 1, null));
        }
    }
}
