/*
 * Stand-in for RxVolley (an HTTP request library that no registry serves): a form POST over
 * HttpURLConnection, run on the request queue's threads, with the reply handed to the callback on
 * the main thread. Written from the platform's callers.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.RequestQueue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RxVolley {
    private static RequestQueue requestQueue;
    private static boolean debug;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized void setRequestQueue(RequestQueue queue) {
        requestQueue = queue;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static synchronized RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = RequestQueue.newRequestQueue(null);
        }
        return requestQueue;
    }

    /** POSTs the params url-encoded; the callback gets onPreStart now, then onSuccess or onFailure and onFinish. */
    public static void post(final String url, final HttpParams params, final HttpCallback callback) {
        if (callback != null) {
            callback.onPreStart();
        }
        queue().add(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((params == null ? "" : params.getUrlParams().toString()).getBytes("UTF-8"));
                    }
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    code = -1;
                    body = e.toString();
                }
                if (debug) {
                    Log.d("RxVolley", "POST " + url + " -> " + code + " " + body);
                }
                deliver(callback, code, body);
            }
        });
    }

    private static void deliver(final HttpCallback callback, final int code, final String body) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Only a 200 reaches onSuccess here, while Volley, on which RxVolley builds,
                // accepts any 2xx. A 201 or 204 therefore fails in this stub and succeeds with the
                // library.
                if (code == 200) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(code, body);
                }
                callback.onFinish();
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
