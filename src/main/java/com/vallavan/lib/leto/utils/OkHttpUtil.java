/*
 * One shared OkHttpClient carries every call. enqueue and downLoadFile pass a request to it
 * asynchronously, newWebSocket opens a socket on it, and postFile builds a multipart request whose
 * body counts the bytes sent. parseJsonToMap turns a JSON object into a string map, which
 * appendUrlParams puts into a query and postFile uses for both form fields and headers. Callbacks
 * and listeners run on OkHttp's threads, not the UI thread.
 */
package com.vallavan.lib.leto.utils;

import com.vallavan.lib.leto.api.network.IProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The mini-game API's HTTP client: GETs with url parameters, downloads, multipart uploads with
 * progress, web sockets.
 */
public class OkHttpUtil {
    /**
     * Every call goes through this one client, so they share its connection pool and threads; it
     * allows 10 s to connect and 30 s for each read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    /** Starts a download; the callback reads the body as a stream. */
    public static void downLoadFile(Request request, Callback callback) {
        // The same as enqueue; the callback has to read the response body and close it itself.
        client.newCall(request).enqueue(callback);
    }

    public static WebSocket newWebSocket(Request request, WebSocketListener listener) {
        return client.newWebSocket(request, listener);
    }

    /** The url with key=value added to its query, the value url-encoded. */
    public static String appendUrlParam(String url, String key, String value) {
        try {
            // Appends with "&" when the url already has a query; for example ("a?x=1", "q", "b c")
            // gives "a?x=1&q=b+c", and a null value becomes an empty one.
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch can't be reached.
            throw new IllegalStateException(e);
        }
    }

    public static String appendUrlParams(String url, Map<String, String> params) {
        // Entries are appended in the map's own order, which for a HashMap is not defined.
        for (Map.Entry<String, String> param : params.entrySet()) {
            url = appendUrlParam(url, param.getKey(), param.getValue());
        }
        return url;
    }

    /** The object's fields as strings; none for null. */
    public static Map<String, String> parseJsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString returns every value as text, with nested objects and arrays as their
                // JSON.
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

    /**
     * Posts the file as the multipart part `name` with the form fields and headers, reporting the
     * bytes sent to the listener (percent, sent, total).
     */
    public static Call postFile(String url, String name, JSONObject header, JSONObject formData,
                                final IProgressListener listener, Callback callback, File file) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : parseJsonToMap(formData).entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        // The file part comes after the form fields and is sent as application/octet-stream under
        // the file's own name.
        body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        final RequestBody multipart = body.build();
        // Wraps the multipart body so its bytes pass through a counting sink; the content type and
        // length are taken from the wrapped body.
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The total is -1 when the length is unknown, and the percent is then reported as
                // 0.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Bytes are counted only after the write succeeds; for example, 5,000 of
                        // 20,000 bytes reports 25.
                        super.write(source, byteCount);
                        sent += byteCount;
                        if (listener != null) {
                            listener.onProgressUpdate(total > 0 ? sent * 100 / total : 0, sent, total);
                        }
                    }
                });
                multipart.writeTo(counting);
                // Flushing pushes the bytes still held in the counting buffer into the real sink.
                // Each writeTo builds a new counter, so a retried upload counts from zero again.
                counting.flush();
            }
        };
        Request.Builder request = new Request.Builder().url(url).post(counted);
        // header() replaces any earlier header with the same name.
        for (Map.Entry<String, String> field : parseJsonToMap(header).entrySet()) {
            request.header(field.getKey(), field.getValue());
        }
        Call call = client.newCall(request.build());
        // The Call is returned so the caller can cancel the upload.
        call.enqueue(callback);
        return call;
    }
}
