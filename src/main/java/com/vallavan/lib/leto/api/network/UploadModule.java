/*
 * Serves the uploadFile and UploadTask_abort calls. An upload reads url, filePath, name and an
 * optional header and formData from the JSON params, resolves the file through the app config and
 * posts it with OkHttpUtil. Progress flows through the listener created for each upload into
 * onUploadProgressUpdate events. The final outcome, with the server body and HTTP status, is
 * posted to HANDLER before the callback receives it. The Call returned by the post is kept in
 * mCall so a later abort can cancel it; only the most recent upload is held, so an abort reaches
 * just that one.
 */
package com.vallavan.lib.leto.api.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "uploadFile",
        "UploadTask_abort"
})
public class UploadModule extends AbsModule {

    private AppConfig mAppConfig;
    // Call of the latest upload; each new upload replaces it, and an abort sets it to null after
    // cancelling.
    Call mCall;
    // Set on every uploadFile call and never cleared, so once any upload has started, every later
    // abort reports code 0 even if nothing is running.
    IProgressListener mListener;
    int status;


    public UploadModule(Context context, AppConfig appConfig) {
        super(context);
        this.mAppConfig = appConfig;
    }

    @Override
    public void invoke(final String event, final String params, final IApiCallback callback) {
        if ("uploadFile".equals(event)) {
            // A fresh listener replaces the field before the request is built, because uploadFile
            // passes mListener into the post.
            mListener = new IProgressListener() {

                @Override
                public void onProgressUpdate(long progress, long totalBytesWritten, long totalBytesExpectedToWrite) {
                    JSONObject result = new JSONObject();

                    // A failed put is only logged; the event is still sent with whatever keys were
                    // added.
                    try {
                        result.put("progress", progress);
                        result.put("totalBytesWritten", totalBytesWritten);
                        result.put("totalBytesExpectedToWrite", totalBytesExpectedToWrite);

                    } catch (Exception e) {
                        LetoTrace.w("JsApi", "download failed, assemble exception message to json error!");

                    }
                    ((LetoActivity) mContext).notifyServiceSubscribeHandler("onUploadProgressUpdate", result.toString(), 0);
                }

                @Override
                public void abort() {

                }
            };
            uploadFile(event, params, callback);
        } else if ("UploadTask_abort".equals(event)) {
            if (mListener != null) {
                status = 0;
                // The call is cancelled only while still live, and the field is cleared so a
                // repeated abort skips the cancel.
                if (mCall != null && !mCall.isCanceled()) {
                    mCall.cancel();
                    mCall = null;
                }
                callback.onResult(packageResultData(event, 0, null));
            } else {
                // Code 2 is returned only when no upload has ever been started on this module.
                callback.onResult(packageResultData(event, 2, null));
            }
        }
    }

    private void uploadFile(final String event, String params, final IApiCallback callback) {
        String url = "";
        String filePath = "";
        String name = "";
        JSONObject header = null;
        JSONObject formData = null;

        // A malformed params string is only logged; the fields stay empty and the check below
        // fails the call with code 1.
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.optString("url");
            filePath = jsonObject.optString("filePath");
            name = jsonObject.optString("name");

            // optJSONObject gives null when header or formData is present but not an object, so
            // such a value is simply not sent.
            if (jsonObject.has("header")) {
                header = jsonObject.optJSONObject("header");
            }

            if (jsonObject.has("formData")) {
                formData = jsonObject.optJSONObject("formData");
            }
        } catch (Exception e) {
            Log.w("JsApi", "parse params exception", e);
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(name)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }
        try {
            // Errors from resolving the path or building the request fall to the outer catch and
            // report code 1 at once, without going through HANDLER.
            File file = mAppConfig.resolveRealFile(mContext, filePath);
            mCall = OkHttpUtil.postFile(url, name, header, formData, mListener, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(packageResultData(event, 1, null));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (null != response) {
                        String result;
                        try {
                            // A failed body read is routed through onFailure, so it reports code 1
                            // like a network error.
                            result = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Log.d("JsApi", "result===" + result);

                        JSONObject data = null;
                        try {
                            // A body that is not a JSON object leaves data null; put with null
                            // then leaves the key out, so the result carries only statusCode.
                            data = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final JSONObject responseResult = new JSONObject();
                        try {
                            responseResult.put("data", data);
                            // Any HTTP status, such as 404 or 500, still yields code 0; the caller
                            // has to inspect statusCode.
                            responseResult.put("statusCode", response.code());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(packageResultData(event, 0, responseResult));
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
            }, file);
        } catch (Exception e) {
            callback.onResult(packageResultData(event, 1, null));
        }
    }
}
