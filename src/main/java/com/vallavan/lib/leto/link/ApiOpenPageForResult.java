/*
 * Answers the openPageForResult call with a description of an activity to open: its package, its
 * class name and the raw params string, sent to the callback with code 3.
 */
package com.vallavan.lib.leto.link;

import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.remote.IHostApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = "openPageForResult")
public class ApiOpenPageForResult implements IHostApi {
    @Override
    public void invoke(String api, String params, IHostApiCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package", "com.vallavan.lib.leto.sample");
            jsonObject.put("name", "com.vallavan.lib.leto.sample.ForResultActivity");
            jsonObject.put("params", params);
            // 3: request to open a page
            callback.onResult(3, jsonObject);
        } catch (JSONException e) {
            // A JSON failure reports code 1 and returns before the final code 0 is sent.
            callback.onResult(1, null);
            return;
        }
        callback.onResult(0, jsonObject);
    }
}
