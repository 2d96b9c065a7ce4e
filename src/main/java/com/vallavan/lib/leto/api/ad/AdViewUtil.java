/*
 * Builds signed ad requests and fetches splash ads. creatBaseMap collects fixed protocol values
 * and device details into a sorted map, then adds a token computed from the app id, the SIM
 * serial, the package name, the same timestamp and the secret key. The first createKpAd adds the
 * slot values, requests through OkHttpUtil, parses the first ad with Gson, stores it, prefetches
 * its image with Glide and reports it through AdCreateCallback. The second createKpAd builds a
 * SplashAD object directly.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.welvivex.security.MD5;
import com.vallavan.lib.leto.utils.NetUtil;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.pelnefen.game.base.http.SdkApi;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdViewUtil {

    /**
     * Public and non-final, so other code can swap the endpoint and credentials before createKpAd
     * reads them.
     */
    public static String URL_ADVIEW = "https://open.adview.cn/agent/openRequest.do";
    public static String APP_ID = "YOUR_ADVIEW_APP_ID";
    public static String SECRET_KEY = "YOUR_ADVIEW_SECRET_KEY";

    /**
     * 创建基础参数变量
     */
    public synchronized static TreeMap<String, String> creatBaseMap(Context context, String appId, String secretKey) {
        // A TreeMap keeps the keys sorted, so parameters are appended in key order, and a later
        // put with the same key replaces the default.
        TreeMap<String, String> args = new TreeMap<>();
        args.put("ver", "2.5");
        args.put("n", "1");
        args.put("appid", appId);
        args.put("html5", "2");
        args.put("secure", "1");
        args.put("supmacro", "1");
        args.put("supGdtUrl", "0");
        args.put("cachetime", "10");
        args.put("posId", "10");
        args.put("pack", context.getPackageName());
        args.put("tab", "0");
        args.put("os", "0");
        args.put("bdr", DeviceInfo.SdkRelease());
        args.put("tp", DeviceInfo.getPhoneModel());
        args.put("brd", DeviceInfo.getPhoneBrand());
        // The user agent is URL-encoded here, unlike the other device values.
        args.put("ua", toURLEncoded(DeviceInfo.getUserAgent(context)));
        args.put("sw", DeviceInfo.getPhoneWidth(context));
        args.put("sh", DeviceInfo.getPhoneHeight(context));
        args.put("deny", DeviceInfo.getPhoneDensityDpi(context));
        args.put("sn", DeviceInfo.getIMEI(context));
        args.put("andid", DeviceInfo.getAndroidID(context));
        args.put("mc", NetUtil.getWifiMac(context));
        args.put("nt", NetUtil.getNetworkState(context));
        final String nop = NetUtil.getNop(context);
        args.put("nop", nop);
        args.put("country", DeviceInfo.getCountry(context));
        args.put("language", DeviceInfo.getMobileLanguage(context));
        args.put("imsi", DeviceInfo.getIMSIwithDefult(context));
        args.put("tm", "1");
        // One timestamp feeds both the time parameter and the token, so the server can recompute
        // the token from the request.
        final long time = System.currentTimeMillis();
        args.put("time", time + "");
        //生成token
        args.put("token", generateToken(context, appId, secretKey, nop, time));
        return args;
    }

    /**
     * 根据相关参数生成token
     */
    private static String generateToken(Context context, String appId, String secretKey, String nop, long time) {
        //token = md5(APPID+SIM序列号+"0"+客户端包名+timestamp（时间戳）+秘钥)
        String token = MD5.md5(appId + DeviceInfo.getSimSerialNumber(context) + "0" + context.getPackageName() + time + secretKey);
        // The result is the MD5 of appId + SIM serial + "0" + package name + time + secretKey,
        // with no separators.
        return token;
    }

    public static String toURLEncoded(String paramString) {
        // Null or empty input gives an empty string, as any encoding failure does.
        if ((paramString == null) || (paramString.equals(""))) {
            Log.d("URL Encode", "toURLEncoded error:" + paramString);
            return "";
        }

        try {
            // URLEncoder uses form encoding, so spaces become '+'; for example "a b/c" becomes
            // "a+b%2Fc".
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            Log.d("URL Encode", " error:" + paramString, localException);
        }

        return "";
    }

    /**
     * Outcome of createKpAd: either the single ad that was kept, or a failure with no details.
     */
    public interface AdCreateCallback {

        void onSuccess(AdViewBean adViewBeans);

        void onFail();
    }

    /**
     * Starts from the base parameters, then replaces posId and adds the game id, ad type 4 and a
     * 640x960 size. That size is copied into the returned bean, and the relative coordinate macro
     * divides by it.
     */
    public static void createKpAd(final Context mContext, String ad_unit_id, String ext_data, final AdCreateCallback adCallback) {
        String url = SdkApi.getAd();
        Map<String, String> params = creatBaseMap(mContext, APP_ID, SECRET_KEY);
        params.put("gameid", ad_unit_id);
        params.put("posId","YOUR_ADVIEW_POS_ID");
        params.put("pt", "4");
        params.put("w", "640");
        params.put("h", "960");
        try {
            Request request = new Request.Builder().get().url(OkHttpUtil.appendUrlParams(url, params)).build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    JSONObject errInfo = new JSONObject();
                    try {
                        errInfo.put("errMsg", e != null ? e.getMessage() : "参数错误");
                    } catch (Exception eMsg) {
                        LetoTrace.w("AdView build", "checkSession failed, assemble exception message to json error!");
                    }
                    if (adCallback != null) {
                        adCallback.onFail();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String result = response.body().string();
                        Log.d("get AD", "resp: " + result);
                        JSONObject json = new JSONObject(result);
                        // Only res 1 counts as success; any other value reports onFail.
                        int res = json.getInt("res");
                        if (res == 1) {
                            List<AdViewBean> adViewBeans = new Gson().fromJson(json.getJSONArray("ad").toString(), new TypeToken<List<AdViewBean>>() {
                            }.getType());
                            // Only the first ad is used. An empty ad array calls neither onSuccess
                            // nor onFail.
                            if (adViewBeans != null && adViewBeans.size() > 0) {
                                AdViewBean adViewBean = adViewBeans.get(0);
                                adViewBean.setWidth(640);
                                adViewBean.setHeight(960);
                                // The ad is stored as JSON under "SPLASH_AD", so a later launch
                                // can show it without a new request.
                                GameUtil.saveJson(mContext, new Gson().toJson(adViewBean), "SPLASH_AD");
                                final AdViewBean aVB = adViewBean;
                                // The Glide load is posted to the main looper, because Glide's
                                // into must run on the main thread. It only warms the image cache,
                                // and onSuccess may run before it finishes.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContext).load(aVB.getApi().get(0)).into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource,  GlideAnimation glideAnimation) {
                                                Log.d("adview","缓存广告图片");
                                            }
                                        });
                                    }
                                });
                                if (adCallback != null) {
                                    adCallback.onSuccess(adViewBean);
                                }
                            }
                        } else {
                            if (adCallback != null) {
                                adCallback.onFail();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (adCallback != null) {
                            adCallback.onFail();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (adCallback != null) {
                adCallback.onFail();
            }
        }
    }

    /**
     * Creates a splash ad from the imported SplashAD class, with fixed ids, inside parent and with
     * the given skip view.
     */
    public static SplashAD createKpAd(Activity context, ViewGroup parent, View skipView, SplashADListener adListener) {
        return new SplashAD(context, parent, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", adListener, 0);
    }

}
