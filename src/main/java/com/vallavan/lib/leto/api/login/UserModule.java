/*
 * Serves the mini-program login calls by sending GET requests to SDK endpoints and reporting each
 * outcome through the caller's callback, with status 0 for success and 1 for failure. invoke hands
 * each event to invokeByReflection, which picks the handler method from the event name. The calls
 * share state through AppConfig. login stores the server-issued code, which getUserInfo and
 * code2Session send back. code2Session stores the session key as the user token and in shared
 * preferences, and checkSession sends that token, so later calls depend on earlier ones having
 * succeeded.
 */
package com.vallavan.lib.leto.api.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.bean.JsCode2SessionRequestBean;
import com.vallavan.lib.leto.api.bean.LoginRequestBean;
import com.vallavan.lib.leto.api.bean.UserInfoRequestBean;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.leto.utils.SharePreferencesUtil;
import com.pelnefen.game.base.bean.BaseRequestBean;
import com.pelnefen.game.base.http.SdkApi;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"login", "getUserInfo", "webapi_getuserinfo", "checkSession", "code2Session", "exitMiniProgram", "authorize"})
public class UserModule extends AbsModule {

    private static final String TAG = "UserModule";
    // Only ever checked for emptiness: when the config yields no temp path, login, getUserInfo and
    // checkSession fail at once with status 1 and send no request.
    private String mTempDir;
    // Holds the session state shared across calls: the login code and the user token written by
    // the response callbacks.
    private AppConfig mAppConfig;

    public UserModule(Context context, AppConfig appConfig) {
        super(context);
        mAppConfig = appConfig;
        // Resolved once here, so a temp path that becomes available later is not seen by this
        // module.
        mTempDir = appConfig.getMiniAppTempPath(context);
    }

    @Override
    public void invoke(String event, String param, IApiCallback callback) {
        invokeByReflection(event, param, callback);
    }

    // Always answers status 0 with no data and makes no server call; the failure branch is reached
    // only if building the local JSON throws.
    public void authorize(final String event, String param, final IApiCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("errMsg", "OK");

            callback.onResult(packageResultData(event, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(event, 1, null));
        }
    }

    // Fails at once with status 1 when either the endpoint URL from SdkApi or the temp path is
    // empty. Otherwise it sends the user id as mobile plus the app id. On a 200 reply it stores
    // data.code for later getUserInfo and code2Session calls.
    public void login(final String event, String param, final IApiCallback callback) {
        String login = SdkApi.getCode();

        if (TextUtils.isEmpty(mTempDir) || TextUtils.isEmpty(login)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        try {
            LoginRequestBean requestBean = new LoginRequestBean();
            requestBean.setMobile(mAppConfig.getUserId());
            requestBean.setApp_id(mAppConfig.getAppId());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(requestBean));

            // The request bean's Gson JSON travels as the "data" query parameter on the endpoint
            // URL, which is the same scheme every request in this module uses.
            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(login, "data", new Gson().toJson(requestBean)))
                    .build();

            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    final JSONObject data = new JSONObject();
                    try {
                        // A null exception still yields a message, so the failure result always
                        // carries a "fail" key.
                        data.put("fail", e != null ? e.getMessage() : "login onFailure");
                    } catch (Exception ee) {
                        LetoTrace.w(TAG, "login failed, assemble exception message to json error!");
                    }
                    // The failure result is posted through HANDLER, while the results in
                    // onResponse are delivered directly on the thread that runs the OkHttp
                    // callback.
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            handlerCallBackResult(callback, event, 1, data);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    JSONObject temp = null;
                    try {
                        String s = response.body().string();
                        // the body carries the login code, so it is not logged
                        Log.d("Login", "resp received");
                        JSONObject jsonObject = new JSONObject(s);
                        // A reply without an integer "code" makes getInt throw JSONException,
                        // which lands in the catch below as a failure.
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Kept in temp so that a later parse error reports this data object
                            // with "fail" added. For example, a reply with data but no "code"
                            // inside it returns that data object plus the error message, rather
                            // than a fresh object.
                            temp = data;
                            String code = data.getString("code");
                            // Overwrites any code left by an earlier login, so later getUserInfo
                            // and code2Session calls use the newest one.
                            mAppConfig.setCode(code);

                            handlerCallBackResult(callback, event, 0, data);
                        } else {
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } catch (JSONException e) {
                        try {
                            if (temp == null) {
                                temp = new JSONObject();
                            }
                            temp.put("fail", e.getMessage());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        handlerCallBackResult(callback, event, 1, temp);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while the request is being built, for example a URL that
            // Request.Builder rejects, and reports status 1 with no data.
            callback.onResult(packageResultData(event, 1, null));
        }
    }

    // Sends the app id together with the code stored by the last successful login. On a 200 reply,
    // the server's data object is passed to the caller as is.
    public void getUserInfo(final String event, String param, final IApiCallback callback) {
        String getUserInfo = SdkApi.getUserInfo();

        if (TextUtils.isEmpty(mTempDir) || TextUtils.isEmpty(getUserInfo)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        try {
            UserInfoRequestBean requestBean = new UserInfoRequestBean();
            requestBean.setApp_id(mAppConfig.getAppId());
            requestBean.setCode(mAppConfig.getCode());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(requestBean));

            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(getUserInfo, "data", new Gson().toJson(requestBean)))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    JSONObject data = new JSONObject();
                    try {
                        // Unlike login, the message goes under "exception", and the result is
                        // delivered directly without going through HANDLER.
                        data.put("exception", e != null ? e.getMessage() : "getUserInfo onFailure");
                    } catch (Exception ee) {
                        LetoTrace.w(TAG, "getUserInfo failed, assemble exception message to json error!");
                    }
                    handlerCallBackResult(callback, event, 1, data);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        String s = response.body().string();
                        Log.d("Login", "resp: " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            handlerCallBackResult(callback, event, 0, data);
                        } else {
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } catch (JSONException e) {
                        // Any parse error, including a missing "data" object, gives status 1 with
                        // no data.
                        handlerCallBackResult(callback, event, 1, null);
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            callback.onResult(packageResultData(event, 1, null));
        }

    }

    // webapi_getuserinfo: the dispatch calls the method named after the name's last '_'.
    public void getuserinfo(final String event, String param, final IApiCallback callback) {
        getUserInfo(event, param, callback);
    }

    // Sends the same request as code2Session, with the same stored effects, and reports the result
    // under the caller's event name.
    public void refreshSession(final String event, String param, final IApiCallback callback) {
        code2Session(event, param, callback);
    }

    // Unlike the other requests, this one has no check for an empty URL or temp path, so a bad URL
    // only surfaces in the outer catch. The login code is sent as js_code.
    public void code2Session(final String event, String param, final IApiCallback callback) {
        String code2Session = SdkApi.code2Session();
        try {
            JsCode2SessionRequestBean requestBean = new JsCode2SessionRequestBean();
            requestBean.setAppid(mAppConfig.getAppId());
            requestBean.setGrant_type("1");
            requestBean.setSecret("1");
            requestBean.setJs_code(mAppConfig.getCode());

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(requestBean));

            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(code2Session, "data", new Gson().toJson(requestBean)))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("exception", e != null ? e.getMessage() : "checkSession onFailure");

                        // On a network failure, the caller receives status 1 with no data.
                        handlerCallBackResult(callback, event, 1, null);
                    } catch (Exception ee) {
                        LetoTrace.w(TAG, "checkSession failed, assemble exception message to json error!");
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        String s = response.body().string();
                        // the body carries the session key, so it is not logged
                        Log.d("Login", "resp received");
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String session_key = data.getString("session_key");
                            // The key is built from the app id. For example, app id "42" gives
                            // "leto_42_session_key", so each mini app keeps its own stored key.
                            SharePreferencesUtil.saveString(mContext, "leto_" + mAppConfig.getAppId() + "_session_key", session_key);

                            JSONObject obj = new JSONObject();
                            obj.put("session_key", session_key);

                            // Makes the session key the user token that checkSession sends later.
                            mAppConfig.setUserToken(session_key);
                            // Only session_key is returned to the caller; any other fields of data
                            // are dropped.
                            handlerCallBackResult(callback, event, 0, obj);
                        } else {
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handlerCallBackResult(callback, event, 1, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handlerCallBackResult(callback, event, 1, null);
        }
    }

    // Sends the token from mAppConfig.getUserToken(mContext), which a successful code2Session
    // sets. As with login, an empty URL or temp path fails at once with status 1.
    public void checkSession(final String event, String param, final IApiCallback callback) {
        String checkSession = SdkApi.checkSession();

        if (TextUtils.isEmpty(mTempDir) || TextUtils.isEmpty(checkSession)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        try {
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.setUser_token(mAppConfig.getUserToken(mContext));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("data", new Gson().toJson(requestBean));

            Request request = new Request.Builder().get()
                    .url(OkHttpUtil.appendUrlParam(checkSession, "data", new Gson().toJson(requestBean))).build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("exception", e != null ? e.getMessage() : "checkSession onFailure");
                    } catch (Exception ee) {
                        LetoTrace.w(TAG, "checkSession failed, assemble exception message to json error!");
                    }

                    handlerCallBackResult(callback, event, 1, data);
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        String s = response.body().string();
                        Log.d("Login", "resp: " + s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("code") == 200) {
                            // Success needs both code 200 and status 1. A code 200 reply with any
                            // other status gives failure, and a reply missing "status" throws into
                            // the catch, which also gives failure.
                            if(jsonObject.getInt("status") == 1) {
                                handlerCallBackResult(callback, event, 0, null);
                            }else{
                                handlerCallBackResult(callback, event, 1, null);
                            }
                        } else {
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } catch (JSONException e) {
                        handlerCallBackResult(callback, event, 1, null);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Covers errors thrown while the request is built, before anything is enqueued.
            handlerCallBackResult(callback, event, 1, null);
        }
    }

    // Reports success before finishing the activity, so the caller has its result first.
    // getContext() must return a LetoActivity; otherwise the cast throws ClassCastException after
    // the callback has already fired.
    public void exitMiniProgram(final String event, String param, final IApiCallback callback) {
        callback.onResult(packageResultData(event, 0, null));
        // 直接退出当前游戏
        ((LetoActivity) getContext()).finish();
    }

}
