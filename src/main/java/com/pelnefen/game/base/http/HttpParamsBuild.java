package com.pelnefen.game.base.http;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.security.HttpEncrypt;
import com.welvivex.security.MD5;
import com.welvivex.security.des3.Des3;

import java.util.UUID;

/**
 * Packs a request's JSON for the platform's server: "data" is the JSON and "key" the request's own
 * auth key, both Des3-encoded with the shared key, and "sign" is HttpEncrypt's signature of the two
 * under the auth key. The server encodes its reply's data with the auth key (HttpCallbackDecode).
 */
public class HttpParamsBuild {
    private final String authkey;
    private final HttpParams httpParams = new HttpParams();

    public HttpParamsBuild(String json) {
        // Each request gets a fresh key, MD5 of a random UUID. The reply decodes only with it, so
        // pass getAuthkey() to the callback.
        authkey = MD5.md5(UUID.randomUUID().toString());
        try {
            httpParams.put("data", Des3.encode(json));
            httpParams.put("key", Des3.encode(authkey));
        } catch (Exception e) {
            // Encoding failures leave the constructor unchecked, and no half-built params escape.
            throw new IllegalStateException("request encoding failed", e);
        }
        // Signed after "data" and "key" are put. Params added later are not covered by the sign.
        httpParams.put("sign", HttpEncrypt.getAppSign(httpParams, authkey));
    }

    public String getAuthkey() {
        return authkey;
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }
}
