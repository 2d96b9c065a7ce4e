/*
 * Handles the host call named openLink by opening its url parameter with an ACTION_VIEW intent and
 * reporting a numeric result to the callback: 0 after the activity starts, and 1 for a missing url
 * or when no app accepts the URI.
 */
package com.vallavan.lib.leto.link;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.remote.IHostApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = "openLink")
public class ApiOpenLink implements IHostApi {
    private Context context;

    public ApiOpenLink(Context context) {
        this.context = context;
    }

    @Override
    public void invoke(String api, String params, IHostApiCallback callback) {
        // Unparseable params fall back to an empty object, so they end in the missing-url branch
        // and result 1 instead of throwing.
        JSONObject param;
        try {
            param = new JSONObject(params);
        } catch (JSONException e1) {
            param = new JSONObject();
        }

        // Any other api name returns without calling the callback at all.
        if ("openLink".equals(api)) {
            String url = param.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK lets the activity start from a non-Activity context such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can handle the URI, the callback is answered with code 1.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    callback.onResult(1, null);
                    return;
                }
                // 0: success
                callback.onResult(0, null);
            } else {
                // 1: parameter error
                callback.onResult(1, null);
            }
        }
    }
}
