/*
 * Writes and reads the system clipboard's primary clip. setClipboardData needs a data key and
 * stores its value as plain text labelled "data". getClipboardData reads back the first item of
 * whatever clip is there, including clips set by other apps.
 */
package com.vallavan.lib.leto.api.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;

import org.json.JSONObject;

/** The system clipboard's text: setClipboardData {data}, getClipboardData -> {data}. */
@LetoApi(names = {
        "setClipboardData",
        "getClipboardData"
})
public class ClipboardModule extends AbsModule {

    public ClipboardModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void setClipboardData(String event, String params, IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        // Only the key's presence is checked, not its value: {data: ""} or {data: 5} both pass,
        // and optString turns 5 into "5".
        if (json == null || !json.has("data")) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("data is not set")));
            return;
        }
        clipboard().setPrimaryClip(ClipData.newPlainText("data", json.optString("data")));
        callback.onResult(packageResultData(event, 0, null));
    }

    public void getClipboardData(String event, String params, IApiCallback callback) {
        ClipData clip = clipboard().getPrimaryClip();
        // coerceToText also turns an item that holds a URI or an intent into text. An empty
        // clipboard answers data "" with code 0, not a failure.
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).coerceToText(mContext) : "";
        callback.onResult(packageResultData(event, 0, ApiParams.put(new JSONObject(), "data", text.toString())));
    }

    // The manager is looked up anew on each call rather than kept in a field.
    private ClipboardManager clipboard() {
        return (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
