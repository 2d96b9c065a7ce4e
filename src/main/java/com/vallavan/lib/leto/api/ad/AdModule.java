/*
 * Serves the page's banner-ad calls. It requests an ad from the server, caches the first ad
 * returned, and shows or removes it through the hosting LetoActivity according to the page's show
 * and destroy calls. Results and errors come back either through the IApiCallback or as
 * onAppBannerAdError events sent with notifyServiceSubscribeHandler. A BroadcastReceiver
 * registered in the constructor watches download-complete and package-added broadcasts. It
 * installs the ad's downloaded APK and reports download and install completion through
 * AdViewProvider. The cached ad and the show flag are shared by the page calls, the network
 * callbacks and the receiver.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.bean.AdViewBean;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.main.LetoActivity;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.OkHttpUtil;
import com.vallavan.lib.minigame.utils.GameUtil;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.welvivex.security.MD5;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "loadAd",
        "createAppBannerAd", "showAppBannerAd", "hideAppBannerAd", "destroyAppBannerAd",
        "createRewardedVideoAd", "showAppRewardedVideoAd", "loadAppRewardedVideoAd"
})
public class AdModule extends AbsModule implements DotManagerListener {
    AppConfig mAppConfig;
    // Endpoint used only by createKpAd. Banner requests take their URL from SdkApi.getAd().
    private String URL_ADVIEW = "https://open.adview.cn/agent/openRequest.do";
    // APP_ID and SECRET_KEY are passed to AdViewUtil.creatBaseMap for every ad request.
    private String APP_ID = "YOUR_ADVIEW_APP_ID";
    private String SECRET_KEY = "YOUR_ADVIEW_SECRET_KEY";
    // Sent as posId. createBannerAd overwrites it with the page's adUnitId and createKpAd with its
    // own id, so the last request made leaves its value here.
    private String AdPosId = "POSIDtyftwuujgxt7";
    // Banner size sent to the server as w and h and stamped onto the returned AdViewBean, so each
    // banner is treated as 320x50.
    private int AdWidth = 320;
    private int AdHeight = 50;
    // Latest ad fetched by either request method, also used by the receiver to locate the APK and
    // match installs. It is null until a successful response and again after onDestroy.
    AdViewBean mAdViewBean;
    AdDotManager mDotManager;
    // Whether the page wants the banner visible. Show sets it and destroy clears it. It is checked
    // when a banner response arrives, so a show issued before the response still displays the ad.
    boolean isShowAd = false;
    BroadcastReceiver mAdDownloadReceiver;
    // Guards onDestroy so the receiver is unregistered only once.
    private boolean isRegister;

    public AdModule(Context context,AppConfig config) {
        super(context);
        mDotManager = AdDotManager.getInstance(context);
        mAppConfig = config;
        // installs the downloaded ad APK and reports download/install completion
        mAdDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Log.d("AdDownloadReceiver","recv: " + intent.getAction());
                // One receiver serves both filters registered below, so the action decides the
                // branch.
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // Only the download whose id equals the one AdViewProvider recorded is
                    // handled. Other downloads on the device are ignored.
                    if(AdViewProvider.getInstance(mContext).getDownloadId() == downloadId){
                        DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cur = mDownloadManager.query(query);
                        if (cur != null && cur.moveToFirst()) {
                            int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int reason_idx = cur.getColumnIndex(DownloadManager.COLUMN_REASON);
                            int reason = cur.getInt(reason_idx);
                            // Only STATUS_SUCCESSFUL is acted on. Any other status falls through
                            // with no action.
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    // Without a cached ad there is no file name or dot payload, so
                                    // the success is dropped.
                                    if(mAdViewBean == null){
                                        break;
                                    }
                                    // The file name is the MD5 of the ad's getAl() value.
                                    // Installation is attempted only if that file exists, but the
                                    // download-complete dot is sent either way.
                                    File apkFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                            MD5.md5(mAdViewBean.getAl()));
                                        if(apkFile.exists()){
                                            BaseAppUtil.installApk(mContext,apkFile);
                                        }
                                        AdViewProvider.getInstance(mContext).sendDownloadCompleteDot(mAdViewBean);
                                    break;
                            }
                        }
                        else{
                            // Reached when the query returns no row. Resetting the stored id to 0
                            // stops later broadcasts from matching it.
                            AdViewProvider.getInstance(mContext).setDownloadId(0);
                        }
                    }
                } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                    intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // getDataString() has the form package:<name>, and substring(8) strips the
                    // eight-character prefix. For example, package:com.sample.game becomes
                    // com.sample.game, which is compared case-insensitively with getDan() before
                    // the install dot is sent.
                    if(mAdViewBean != null && intent.getDataString().substring(8).equalsIgnoreCase(mAdViewBean.getDan())) {
                        AdViewProvider.getInstance(mContext).sendInstallCompleteDot(mAdViewBean);
                    }
                }
            }
        };
        // Two filters are needed because package broadcasts carry a package: data URI and only
        // match a filter declaring that scheme. Download broadcasts carry no data and only match a
        // filter without one.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        context.registerReceiver(mAdDownloadReceiver,intentFilter);
        context.registerReceiver(mAdDownloadReceiver,filter);
        isRegister = true;
    }

    @Override
    public void invoke(String method, String data, IApiCallback callback) {
        // A banner that should currently be visible is removed first. isShowAd stays true, so the
        // new ad is shown as soon as its response arrives.
        if("createAppBannerAd".equals(method)) {
            if(isShowAd){
                ((LetoActivity) mContext).destroyBannerAD(mAdViewBean);
            }

            createBannerAd(method, data, callback);
        }
        else if("showAppBannerAd".equals(method)) {
            // The flag is set before checking for an ad, so a show that precedes the create
            // response still displays the banner later.
            isShowAd = true;
            // Display also needs the global LetoManager.isShowAd switch. Both error branches
            // report errCode 1004 with status 1 through the callback, differing only in message:
            // no ad available, or ads not supported for this channel.
            if(mAdViewBean != null && LetoManager.isShowAd) {
                ((LetoActivity)mContext).showBannerAD(mAdViewBean);
            }
            else if(mAdViewBean == null){
                JSONObject objInfo = new JSONObject();
                try {
                    objInfo.put("errCode", "1004");
                    objInfo.put("errMsg", "暂无视频");
                    callback.onResult(packageResultData(method, 1, objInfo));
                } catch (Exception e) {
                    LetoTrace.w("JsApi", "showAppBannerAd failed, assemble exception message to json error!");
                }
            }
            else if(!LetoManager.isShowAd){
                JSONObject objInfo = new JSONObject();
                try {
                    objInfo.put("errCode", "1004");
                    objInfo.put("errMsg", "该渠道不支持广告显示");
                    callback.onResult(packageResultData(method, 1, objInfo));
                } catch (Exception e) {
                    LetoTrace.w("JsApi", "showAppBannerAd failed, assemble exception message to json error!");
                }
            }
        }
        else if("destroyAppBannerAd".equals(method)){
            // Only the view is destroyed and mAdViewBean is kept, so a later showAppBannerAd
            // redisplays the cached ad without a new request.
            isShowAd = false;
            if(mAdViewBean != null) {
                ((LetoActivity)mContext).destroyBannerAD(mAdViewBean);
            }
        }
    }

    // Takes adUnitId from the page's JSON into AdPosId. It then requests a banner with that
    // position id, the game id from AppConfig, pt 0 and the fixed 320x50 size. Results never go
    // through callback: a fetched ad is cached and shown if isShowAd, and failures arrive as
    // onAppBannerAdError events.
    private void createBannerAd(String method, String data, IApiCallback callback){
        String url = SdkApi.getAd();
        // If data is not valid JSON, the exception is logged and the request still goes out with
        // the previous AdPosId. A style value that is not an object also ends parsing here, after
        // adUnitId was taken.
        try {
            JSONObject json = new JSONObject(data);
            AdPosId = json.optString("adUnitId");
            if(json.has("style")) {
                JSONObject style = json.optJSONObject("style");
                if(style.has("left")) {
                    int left = style.getInt("left");
                }
                if(style.has("top")) {
                    int top = style.getInt("top");
                }
                if(style.has("width")) {
                    int width = style.getInt("width");
                }
                if(style.has("height")) {
                    int height = style.getInt("height");
                }
            }
        } catch (Exception e) {
            Log.w("JsApi", "downloadFile parse params exception", e);
        }

        // Base query parameters come from AdViewUtil. OkHttpUtil.appendUrlParams merges them and
        // the entries added next into the URL query.
        Map<String, String> map = AdViewUtil.creatBaseMap(mContext, APP_ID, SECRET_KEY);
        map.put("gameid", mAppConfig.getAppId());
        map.put("posId", AdPosId);
        map.put("pt", "0");
        map.put("w", AdWidth + "");
        map.put("h", AdHeight + "");
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(OkHttpUtil.appendUrlParams(url, map))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    JSONObject objInfo = new JSONObject();
                    try {
                        objInfo.put("errMsg", e != null ? e.getMessage() : "参数错误");
                        // The failure event is posted through HANDLER instead of being sent
                        // directly from the network callback.
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError",objInfo.toString(),0);
                            }
                        });
                    } catch (Exception e1) {
                        LetoTrace.w("JsApi", "checkSession failed, assemble exception message to json error!");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String ret = response.body().string();
                        Log.d("get AD", "resp: " + ret);
                        JSONObject json = new JSONObject(ret);
                        // A res of 1 means the server returned ads, and only the first element of
                        // the ad array is used.
                        if (json.getInt("res") == 1) {
                            List<AdViewBean> adViewBeanList = new Gson().fromJson(json.getJSONArray("ad").toString(), new TypeToken<List<AdViewBean>>(){}.getType());
                            if (adViewBeanList != null && adViewBeanList.size() > 0) {
                                mAdViewBean = adViewBeanList.get(0);
                                mAdViewBean.setWidth(AdWidth);
                                mAdViewBean.setHeight(AdHeight);
                                if(isShowAd) {
                                    ((LetoActivity) mContext).showBannerAD(mAdViewBean);
                                }
                                // The chosen ad is also saved as JSON under the AD_BANNER key.
                                GameUtil.saveJson(mContext, new Gson().toJson(mAdViewBean), "AD_BANNER");
                            }
                            else{
                                // A successful reply with an empty ad array reports an error
                                // carrying an empty JSON object.
                                HANDLER.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError","{}",0);
                                    }
                                });
                            }
                        } else{
                            // Any other res value is reported with the server's mg text as errMsg
                            // and errCode 1004.
                            JSONObject objInfo = new JSONObject();
                            try {
                                objInfo.put("errMsg", json.getString("mg"));
                                objInfo.put("errCode", "1004");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String data = objInfo.toString();
                            HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError",data,0);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A body that is not the expected JSON is only printed, and no error event
                        // is sent.
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver removes the receiver from both filters at once. The flag stops a
        // repeated onDestroy, such as one per API name from SdkApiManager.destroy, from
        // unregistering twice and throwing.
        if(isRegister){
            mContext.unregisterReceiver(mAdDownloadReceiver);
            isRegister = false;
        }
        if(mAdViewBean != null){
            mAdViewBean = null;
        }
    }

    // Follows the same request flow as createBannerAd but for a full-screen ad. It targets
    // URL_ADVIEW with its own position id, pt 4 and a 640x960 size, and passes the result to
    // showSplashAD. It overwrites the shared AdPosId and mAdViewBean, replacing any cached banner,
    // and calls LetoActivity directly from the network callback.
    private void createKpAd(){
        String url = URL_ADVIEW;
        AdPosId = "POSIDfcwqc3x726j2";
        Map<String, String> map = AdViewUtil.creatBaseMap(mContext, APP_ID, SECRET_KEY);
        map.put("gameid", mAppConfig.getAppId());
        map.put("posId", AdPosId);
        map.put("pt", "4");
        map.put("w", "640");
        map.put("h", "960");
        try {
            Request request = new Request.Builder()
                    .get()
                    .url(OkHttpUtil.appendUrlParams(url, map))
                    .build();
            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    JSONObject objInfo = new JSONObject();
                    try {
                        objInfo.put("errMsg", e != null ? e.getMessage() : "参数错误");
                        ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError",objInfo.toString(),0);
                    } catch (Exception e1) {
                        LetoTrace.w("JsApi", "checkSession failed, assemble exception message to json error!");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String ret = response.body().string();
                        Log.d("get AD", "resp: " + ret);
                        JSONObject json = new JSONObject(ret);
                        if (json.getInt("res") == 1) {
                            List<AdViewBean> adViewBeanList = new Gson().fromJson(json.getJSONArray("ad").toString(), new TypeToken<List<AdViewBean>>(){}.getType());
                            if (adViewBeanList != null && adViewBeanList.size() > 0) {
                                mAdViewBean = adViewBeanList.get(0);
                                mAdViewBean.setWidth(640);
                                mAdViewBean.setHeight(960);
                                ((LetoActivity)mContext).showSplashAD(mAdViewBean);
                            }
                            else{
                                ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError","{}",0);
                            }
                        } else{
                            JSONObject objInfo = new JSONObject();
                            try {
                                objInfo.put("errMsg", json.getString("mg"));
                                objInfo.put("errCode", "1004");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ((LetoActivity)mContext).notifyServiceSubscribeHandler("onAppBannerAdError",objInfo.toString(),0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        Log.d("AdModule","dot success");
    }

    @Override
    public void onFail() {
        Log.d("AdModule","dot fail");
    }
}
