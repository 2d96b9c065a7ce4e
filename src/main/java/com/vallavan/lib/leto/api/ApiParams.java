package com.vallavan.lib.leto.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one call of the page, and the data of an answer's message. No parameters
 * (null or "") are an empty object; text that is no JSON object is null, which the modules answer
 * with fail.
 */
public final class ApiParams {

    private ApiParams() {
    }

    public static JSONObject of(String params) {
        // The page may pass the words "undefined" or "null" for no parameters. These are treated
        // as empty too.
        if (TextUtils.isEmpty(params) || "undefined".equals(params) || "null".equals(params)) {
            return new JSONObject();
        }
        try {
            // A JSON array, or any other text that isn't an object, ends here as null.
            return new JSONObject(params);
        } catch (JSONException e) {
            return null;
        }
    }

    /** {errMsg: message}, for packageResultData. */
    public static JSONObject errMsg(String message) {
        return put(new JSONObject(), "errMsg", message);
    }

    /** The object with key set to value (any JSON value). */
    public static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only non-finite numbers are refused; the key is then left out
        }
        return json;
    }
}
