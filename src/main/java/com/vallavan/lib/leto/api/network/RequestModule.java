/*
 * Turns a game's request call into an OkHttp request and answers through the callback once a reply
 * or a failure arrives. request checks the url and method and collects the headers, with
 * application/json as the default content type. For GET and HEAD, object data goes into the url's
 * query; every other method gets a body from body(), which uses encode() for form fields. The
 * answer comes from the Callback handed to OkHttpUtil.enqueue, through handlerCallBackResult, and
 * not from request itself.
 */
package com.vallavan.lib.leto.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.ApiParams;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * request {url, data, header, method, dataType} -> {data, statusCode, header}: an HTTP(S) request of
 * the game. Data of a GET (or HEAD) goes into the query; otherwise an object is sent as JSON, or as
 * a form when the content-type header says so, and text as it is. The reply is parsed as JSON
 * unless dataType is not "json" or the reply is no JSON. Any HTTP status is a success.
 */
@LetoApi(names = {
        "request"
})
public class RequestModule extends AbsModule {

    public RequestModule(Context context) {
        super(context);
    }

    @Override
    public void invoke(String event, String params, IApiCallback callback) {
        invokeByReflection(event, params, callback);
    }

    public void request(final String event, String params, final IApiCallback callback) {
        JSONObject json = ApiParams.of(params);
        String url = json == null ? null : json.optString("url");
        // The method is upper-cased with Locale.US, so "post" is accepted and no device locale
        // changes the letters; with no params it stays empty and fails the check below.
        String method = json == null ? "" : json.optString("method", "GET").toUpperCase(Locale.US);
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        // Only these eight methods pass, and an empty or unparsable url also ends here with code 1
        // before anything is sent. Past this point json is non-null, because a null json leaves
        // url null.
        if (httpUrl == null || !method.matches("OPTIONS|GET|HEAD|POST|PUT|DELETE|TRACE|CONNECT")) {
            callback.onResult(packageResultData(event, 1, ApiParams.errMsg("invalid url or method")));
            return;
        }
        Map<String, String> header = OkHttpUtil.parseJsonToMap(json.optJSONObject("header"));
        String contentType = "application/json";
        // The header name is matched without case; when several keys differ only in case, the last
        // one the loop meets decides the content type.
        for (Map.Entry<String, String> field : header.entrySet()) {
            if ("content-type".equalsIgnoreCase(field.getKey())) {
                contentType = field.getValue();
            }
        }
        Object data = json.opt("data");
        RequestBody body = null;
        // GET and HEAD get no body. Object data is appended to any query already in the url, e.g.
        // url a?x=1 with data {y: 2} gives a?x=1&y=2. Data that is not an object is dropped for
        // these methods.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            if (data instanceof JSONObject) {
                HttpUrl.Builder query = httpUrl.newBuilder();
                for (Map.Entry<String, String> field : OkHttpUtil.parseJsonToMap((JSONObject) data).entrySet()) {
                    query.addQueryParameter(field.getKey(), field.getValue());
                }
                httpUrl = query.build();
            }
        } else {
            // Every other method gets a body, an empty one when data is missing; MediaType.parse
            // returns null for a content type it cannot read, and the body then carries no media
            // type.
            body = RequestBody.create(MediaType.parse(contentType), body(data, contentType));
        }
        // header() replaces rather than adds, so each name from the map is set once on the
        // request.
        Request.Builder request = new Request.Builder().url(httpUrl).method(method, body);
        for (Map.Entry<String, String> field : header.entrySet()) {
            request.header(field.getKey(), field.getValue());
        }
        // dataType defaults to json; any other value, such as text, hands the reply back as the
        // raw string.
        final boolean parseJson = "json".equals(json.optString("dataType", "json"));
        OkHttpUtil.enqueue(request.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport errors such as no connection or a timeout come here;
                // String.valueOf turns a null message into the text null instead of failing.
                handlerCallBackResult(callback, event, 1, ApiParams.errMsg(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply body is read fully as text, and a reply without a body becomes empty
                // text.
                String text = response.body() == null ? "" : response.body().string();
                Object data = text;
                if (parseJson) {
                    try {
                        // nextValue reads the first JSON value, so an object, array, number or
                        // flag comes back typed; text it cannot read, empty text included, throws
                        // and is handed back unchanged.
                        data = new JSONTokener(text).nextValue();
                    } catch (JSONException e) {
                        data = text;
                    }
                }
                JSONObject headers = new JSONObject();
                // When a header name repeats, response.header gives its last value, so each name
                // is put once with that value.
                for (String name : response.headers().names()) {
                    ApiParams.put(headers, name, response.header(name));
                }
                JSONObject result = new JSONObject();
                ApiParams.put(result, "data", data);
                // 4xx and 5xx statuses are passed on here, and the call still answers with code 0.
                ApiParams.put(result, "statusCode", response.code());
                ApiParams.put(result, "header", headers);
                handlerCallBackResult(callback, event, 0, result);
            }
        });
    }

    /** The body's text: a form of an object's fields, the JSON of other values, text as it is. */
    private static String body(Object data, String contentType) {
        // Missing data yields an empty body, not the text null.
        if (data == null) {
            return "";
        }
        // Form encoding needs object data and a content type starting with
        // application/x-www-form-urlencoded, compared without case so a charset suffix still
        // matches. Keys and values are URL-encoded and joined with = and &, e.g. {a: "x y", b: 1}
        // gives a=x+y&b=1; nested values go in as their JSON text.
        if (data instanceof JSONObject && contentType.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
            StringBuilder form = new StringBuilder();
            for (Iterator<String> keys = ((JSONObject) data).keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.append(form.length() == 0 ? "" : "&").append(encode(key)).append('=').append(encode(((JSONObject) data).optString(key)));
            }
            return form.toString();
        }
        // Everything else goes as its JSON text via toString, including objects under a JSON
        // content type, arrays, numbers and flags; a string is sent raw, without quotes.
        return data instanceof String ? (String) data : data.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this throw is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
