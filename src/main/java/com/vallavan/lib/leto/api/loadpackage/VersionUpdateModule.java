/*
 * Handles two page events about updating the mini app. checkVersion reports that no update exists
 * and installs a listener that sends "onAppUpdateReady" when download progress reaches 100.
 * download fetches "<name>.zip" from the server base into the temp directory, records the file in
 * mTempFilePath and feeds progress to that listener. applyVersionUpdate unzips the recorded file
 * into the app's source directory. mListener and mTempFilePath are the shared state, so
 * applyVersionUpdate reports status 1 until a download has recorded a path, and the listener
 * exists only after a checkVersion event.
 */
package com.vallavan.lib.leto.api.loadpackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.network.IProgressListener;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.utils.FileUtil;
import com.vallavan.lib.leto.utils.IOUtil;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "checkVersion",
        "applyVersionUpdate"
})
public class VersionUpdateModule extends AbsModule {
    private String mAppServerPath = "http://download.example/sdkgame/wxgame/";
    private AppConfig mAppConfig;
    private String mTempDir;
    // Path of the last downloaded zip; null until download sets it.
    private String mTempFilePath;

    // Replaced on each "checkVersion" event; download calls it after each chunk when it is set.
    IProgressListener mListener;

    public VersionUpdateModule(Context context, AppConfig config) {
        super(context);
        mAppConfig = config;
        mTempDir = mAppConfig.getMiniAppTempPath(context);
    }

    @Override
    public void invoke(final String event, String jsonObject, final IApiCallback callback) {
        if ("checkVersion".equals(event)) {
            mListener = new IProgressListener() {
                @Override
                public void onProgressUpdate(long progress, long downloaded, long total) {
                    // Progress is a truncated percentage, so with 8191 of 8192 bytes it is 99, and
                    // only a fully counted body gives exactly 100 and fires the event.
                    if (progress == 100) {
                        ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppUpdateReady", "{}", 0);
                    }
                }

                @Override
                public void abort() {

                }
            };
            // checkVersion sends no callback result; its answer goes to the page as the
            // "onAppCheckForUpdate" event.
            checkVersion(event, jsonObject, callback);
        } else if ("applyVersionUpdate".equals(event)) {
            applyVersionUpdate(event, jsonObject, callback);
        }

    }

    private void applyVersionUpdate(final String event, String jsonObject, final IApiCallback callback) {
        if (mTempFilePath != null) {
            // Unzips into the source directory for the configured app id and reports on the
            // caller's thread: 0 when unzip succeeds, 1 otherwise, including for an empty recorded
            // path.
            File targetFilePath = StorageUtil.getMiniAppSourceDir(mContext, mAppConfig.getAppId());
            final boolean result = !TextUtils.isEmpty(mTempFilePath) ? ZipUtil.unzipFile(new File(mTempFilePath).getPath(),
                    targetFilePath.getAbsolutePath()) : false;
            if (result) {
                callback.onResult(packageResultData(event, 0, null));
            } else {
                callback.onResult(packageResultData(event, 1, null));
            }
        } else {
            callback.onResult(packageResultData(event, 1, null));
        }
    }

    private void checkVersion(String event, String jsonObject, IApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // The result is fixed: hasUpdate is always false, and a failed put is only logged.
            data.put("hasUpdate", false);
        } catch (final Exception e) {
            Log.w("JsApi", "checkVersion parse params exception", e);
        }
        ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppCheckForUpdate", data.toString(), 0);
    }

    private void download(final String event, final String jsonObject, final IApiCallback callback) {
        String packageName = "";
        try {
            // A malformed argument string is logged and leaves the name empty, which the next
            // check turns into status 1.
            packageName = new JSONObject(jsonObject).optString("name");
        } catch (Exception e) {
            Log.w("JsApi", "downloadFile parse params exception", e);
        }

        if (TextUtils.isEmpty(mTempDir)
                || TextUtils.isEmpty(packageName)) {
            callback.onResult(packageResultData(event, 1, null));
        } else {
            // Unlike LoadModule, this URL has no app id segment: name "v2" gives the base followed
            // by "v2.zip".
            String url = mAppServerPath + packageName + ".zip";

            try {
                Headers headers = Headers.of(OkHttpUtil.parseJsonToMap(null));
                Request request = new Request.Builder()
                        .headers(headers)
                        .url(url)
                        .build();
                OkHttpUtil.downLoadFile(request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        final JSONObject data = new JSONObject();
                        // errMsg is added only while the activity is alive; the failure event is
                        // posted to HANDLER and sent only if the activity is still alive then.
                        if (mContext != null && !((Activity) mContext).isDestroyed()) {
                            try {
                                data.put("errMsg", "download fail");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null && !((Activity) mContext).isDestroyed()) {
                                    ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppUpdateFailed", data.toString(), 0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        int len = 0;
                        FileOutputStream fos = null;

                        try {
                            String path = response.request().url().encodedPath();
                            // The file name is the current time in milliseconds followed by the
                            // extension that FileUtil returns for the URL path.
                            String filename = System.currentTimeMillis() + FileUtil.getExtension(path);
                            File appFile = new File(mTempDir, filename);
                            // The path is recorded before any byte is written, so
                            // applyVersionUpdate can see it as soon as the response arrives.
                            mTempFilePath = appFile.getPath();
                            is = response.body().byteStream();
                            fos = new FileOutputStream(appFile);
                            long total = response.body().contentLength();
                            long sum = 0;
                            while ((len = is.read(buf)) >= 0) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Same float percentage as in LoadModule but with no cap at 100.
                                int progress = (int) (sum * 1.0f / total * 100);
                                if (mListener != null) {
                                    mListener.onProgressUpdate(progress, sum, total);
                                }
                            }

                            fos.flush();
                        } catch (IOException e) {
                        } finally {
                            // Streams are closed after both success and IOException; this path
                            // sends no callback result.
                            IOUtil.closeAll(is, fos);
                        }
                    }
                });

            } catch (Exception e) {
                // Exceptions while building the headers or the request report status 1 through the
                // callback.
                callback.onResult(packageResultData(event, 1, null));
            }
        }
    }
}
