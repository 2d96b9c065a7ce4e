/*
 * Sits between the HTTP client and the caller: onPreStart may show a loading dialog, onSuccess
 * checks the reply's code, decrypts and parses data and hands it on, and onFinish closes the
 * dialog. Server errors and transport failures both end in the String-argument onFailure, which
 * subclasses can override. Make the settings before the request starts, because the hooks read
 * them when they fire.
 */
package com.pelnefen.game.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpCallback;
import com.pelnefen.game.base.util.DialogUtil;
import com.welvivex.rxvolley.VolleyErrorMsg;
import com.welvivex.security.des3.Des3;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply of a request packed by HttpParamsBuild: {code, msg, data}; code 200 is success and data
 * the reply's JSON, Des3-encoded with the request's auth key, given to onDataSuccess as T (the
 * subclass's type argument). Optional loading dialog and error toasts.
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {
    private final Context mContext;
    private final String authkey;
    private boolean showTs;
    private boolean showLoading;
    private boolean loadingCancel = true;
    private String loadMsg;

    public HttpCallbackDecode(Context context, String authkey) {
        this.mContext = context;
        this.authkey = authkey;
    }

    public abstract void onDataSuccess(T data);

    /** A server code other than 200, or a failed request; shows the message when setShowTs(true). */
    public void onFailure(String errorNo, String msg) {
        if (showTs) {
            com.welvivex.log.T.s(mContext, msg);
        }
    }

    @Override
    public void onPreStart() {
        if (showLoading && mContext != null) {
            DialogUtil.showDialog(mContext, loadMsg).setCancelable(loadingCancel);
        }
    }

    @Override
    public void onSuccess(String t) {
        T data;
        try {
            JSONObject reply = new JSONObject(t);
            // A missing or non-numeric code reads as -1 and is reported as failure "-1" with the
            // reply's msg.
            int code = reply.optInt("code", -1);
            if (code != 200) {
                onFailure(String.valueOf(code), reply.optString("msg"));
                return;
            }
            String encoded = reply.optString("data");
            // An empty data field calls onDataSuccess(null) instead of failing, so subclasses must
            // accept null; decoding or parse errors drop into the catch.
            data = TextUtils.isEmpty(encoded) ? null : new Gson().<T>fromJson(Des3.decode(encoded, authkey), dataType());
        } catch (Exception e) {
            onFailure("-1", "数据解析失败");
            return;
        }
        // Called outside the try, so an exception thrown by the subclass propagates instead of
        // being reported as a parse failure.
        onDataSuccess(data);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(String.valueOf(errorNo), VolleyErrorMsg.getMessage(errorNo, strMsg));
    }

    @Override
    public void onFinish() {
        if (showLoading) {
            DialogUtil.dismissDialog();
        }
    }

    /**
     * Reads T from the direct superclass: an anonymous new HttpCallbackDecode<Game>(...){} parses
     * into Game, a generic intermediate subclass gives a type variable, and raw use gives
     * Object.class.
     */
    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setLoadingCancel(boolean loadingCancel) {
        this.loadingCancel = loadingCancel;
    }

    public void setLoadMsg(String loadMsg) {
        this.loadMsg = loadMsg;
    }
}
