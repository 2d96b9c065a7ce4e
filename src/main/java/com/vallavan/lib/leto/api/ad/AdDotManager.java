/*
 * Sends tracking GET requests for ad events and reports the outcome to an optional listener. One
 * lazily created instance is shared. showDot hands the request to OkHttpUtil.enqueue, so it
 * returns at once and the listener is called later.
 */
package com.vallavan.lib.leto.api.ad;

import android.content.Context;
import android.util.Log;

import com.vallavan.lib.leto.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AdDotManager {
    private static final String TAG = "DotManager";
    private Context context;
    private static AdDotManager dotManager = null;

    /**
     * The first caller's Context is the one kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static AdDotManager getInstance(Context context){
        if (dotManager == null){
            dotManager = new AdDotManager(context);
        }

        return dotManager;
    }

    private AdDotManager(Context context) {
        this.context = context;
    }

    public void showDot(final String url, final DotManagerListener listener){
        Log.d(TAG, "Ad Dot Url: " + url);
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    listener.onFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response counts as success here, including error status codes. Only
                // transport failures reach onFail.
                if (listener != null){
                    listener.onSuccess();
                }
            }
        });
    }
}
