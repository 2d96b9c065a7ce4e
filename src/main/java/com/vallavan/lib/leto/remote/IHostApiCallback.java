package com.vallavan.lib.leto.remote;

import org.json.JSONObject;

/**
 * Answer of a host API: 0 ok, 1 bad parameters, 2 unknown API, 3 a page to open (in data).
 */
public interface IHostApiCallback {
    /**
     * The meaning of code follows the list above; only for 3 does data carry the page to open.
     */
    void onResult(int code, JSONObject data);
}
