/*
 * Serves three rewarded-video script calls, dispatched by invoke on the api name.
 * createRewardedVideoAd fetches ads over HTTP on an OkHttp thread and keeps the first one in
 * mAdViewBean; when the server result is not 1, a locally stored ad is used instead.
 * showAppRewardedVideoAd sets isShowAd. It shows the dialog at once if an ad is loaded; otherwise
 * a fetch that completes later shows it, because onResponse checks that flag. Load and playback
 * failures reach the page as onAppRewardedVideoAdError events posted through HANDLER. A broadcast
 * receiver registered in the constructor and released in onDestroy follows the download and
 * install of the advertised app, and onResume/onPause drive playback while an ad is marked as
 * showing.
 */
package com.vallavan.lib.leto.api.ad;

import android.app.Dialog;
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
import com.vallavan.lib.leto.api.ad.dialog.AdDialog;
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

/**
 * The strings listed here must match the api names compared in invoke; a listed name without a
 * branch there is silently ignored.
 */
@LetoApi(names = {
        //视频组件
        "createRewardedVideoAd",
        "showAppRewardedVideoAd",
        "loadAppRewardedVideoAd"
        })
public class VideoAdModule extends AbsModule implements DotManagerListener {
    private String URL_ADVIEW = "https://open.adview.cn/agent/openRequest.do";
    // APP_ID and SECRET_KEY are passed to AdViewUtil.creatBaseMap to build the base parameters of
    // every ad request.
    private String APP_ID = "YOUR_ADVIEW_APP_ID";
    private String SECRET_KEY = "YOUR_ADVIEW_SECRET_KEY";
    private String AdPosId = "YOUR_ADVIEW_POS_ID";
    private int AdWidth = 320;
    private int AdHeight = 50;
    AppConfig mAppConfig;
    AdDotManager mDotManager;
    // Currently loaded ad. It is null until a fetch or stored-ad load succeeds, and null again
    // after onDestroy. show, the receiver and the lifecycle hooks all read it.
    AdViewBean mAdViewBean;
    // Holds the dialog returned by AdDialog.showVideo; show returns early while this dialog is
    // showing, so requests do not stack dialogs.
    Dialog viewDialog;

    // Set when the page asks to show the ad, so a fetch finishing later displays it immediately.
    // It is cleared when the dialog closes, cancels or errors, and it also gates playback in
    // onResume and onPause.
    boolean isShowAd = false;
    // Lets onDestroy unregister the receiver exactly once; registration itself happens
    // unconditionally in the constructor.
    boolean isRegister = false;

    public VideoAdModule(Context context, AppConfig config) {
        super(context);
        mDotManager = AdDotManager.getInstance(context);
        mAppConfig = config;
        // Both filters feed the same receiver, which tells them apart by action. The package
        // scheme is required because package-added broadcasts carry a package: data URI, and a
        // filter without a scheme would not match them.
        IntentFilter complete = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        IntentFilter install = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        install.addDataScheme("package");
        context.registerReceiver(mAdDownloadReceiver, complete);
        context.registerReceiver(mAdDownloadReceiver, install);
        isRegister = true;
    }

    @Override
    public void invoke(String api, String param, IApiCallback callback) {
        if ("createRewardedVideoAd".equals(api)) {
            createVideoAd(api, param, callback);
        } else if ("showAppRewardedVideoAd".equals(api)) {
            // Set before the loaded-ad check, so if no ad is loaded yet the onResponse of a
            // pending fetch will show the ad when it arrives.
            isShowAd = true;
            // Success is reported as soon as the dialog is queued, not after the video plays.
            if (mAdViewBean != null && LetoManager.isShowAd) {
                show(mAdViewBean);
                callback.onResult(packageResultData(api, 0, null));

            } else if (mAdViewBean == null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errCode", "1004");
                    data.put("errMsg", "暂无视频");
                    callback.onResult(packageResultData(api, 1, data));
                } catch (Exception e) {
                    LetoTrace.w("JsApi", "showAppBannerAd failed, assemble exception message to json error!");
                }
            } else if (!LetoManager.isShowAd) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errCode", "1004");
                    data.put("errMsg", "该渠道不支持广告显示");
                    callback.onResult(packageResultData(api, 1, data));
                } catch (Exception e) {
                    LetoTrace.w("JsApi", "showAppBannerAd failed, assemble exception message to json error!");
                }
            }

        } else if ("loadAppRewardedVideoAd".equals(api)) {
            loadAppRewardedVideoAd(api, param, callback);
        }
    }

    // The callback is not invoked here; outcomes reach the page only as onAppRewardedVideoAdError
    // events or as the dialog being shown.
    private void createVideoAd(String api, String param, IApiCallback callback) {
        String url_banner = SdkApi.getAd();
        try {
            // A malformed param string is logged and ignored, and the request below is still sent.
            JSONObject data = new JSONObject(param);
            AdPosId = data.optString("adUnitId");


            if (data.has("style")) {
                JSONObject styles = data.optJSONObject("style");
                int left, top, width, height;
                if (styles.has("left")) {
                    left = styles.getInt("left");
                }
                if (styles.has("top")) {
                    top = styles.getInt("top");
                }
                if (styles.has("width")) {
                    width = styles.getInt("width");
                }
                if (styles.has("height")) {
                    height = styles.getInt("height");
                }
            }
        } catch (Exception e) {
            Log.w("JsApi", "downloadFile parse params exception", e);
        }
        // Parameters start from the base map built from the app id and key, then add the game id
        // and fixed placement values. The 640 by 360 size requested here is also stamped on the
        // returned bean in both success paths.
        Map<String, String> params = AdViewUtil.creatBaseMap(mContext, APP_ID, SECRET_KEY);
        params.put("gameid", mAppConfig.getAppId());
        params.put("posId", "YOUR_ADVIEW_VIDEO_POS_ID");
        params.put("pt", "5");
        params.put("w", "640");
        params.put("h", "360");
        try {
            // An exception while building or queueing the request is only printed, so no error
            // event reaches the page.
            Request request = new Request.Builder().get().url(OkHttpUtil.appendUrlParams(url_banner, params)).build();

            OkHttpUtil.enqueue(request, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A network failure becomes an error event; the message falls back to a fixed
                    // text when no exception is supplied.
                    final JSONObject data = new JSONObject();
                    try {
                        data.put("errMsg", e != null?e.getMessage():"参数错误");
                        // Posted through HANDLER rather than called directly because OkHttp
                        // delivers this callback on a background thread. mContext is cast to
                        // LetoActivity, so the module must be created with that activity as its
                        // context.
                        HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppRewardedVideoAdError", data.toString(), 0);
                            }
                        });


                    } catch (Exception e2) {
                        LetoTrace.w("JsApi", "checkSession failed, assemble exception message to json error!");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A body that is not valid JSON throws JSONException, which is only
                        // printed. mAdViewBean is then left unchanged and no event is sent.
                        String result = response.body().string();
                        Log.d("get AD", "resp: " + result);
                        JSONObject res = new JSONObject(result);
                        // A res of 1 means the server returned ads; any other value falls back to
                        // the locally stored video ad.
                        if (res.getInt("res") == 1) {
                            List<AdViewBean> adList = new Gson().fromJson(res.getJSONArray("ad").toString(),
                                    new TypeToken<List<AdViewBean>>() {
                                    }.getType());

                            if (adList != null && adList.size() > 0) {
                                // Only the first ad in the list is kept, and it replaces any
                                // previously loaded ad.
                                mAdViewBean = adList.get(0);
                                mAdViewBean.setWidth(640);
                                mAdViewBean.setHeight(360);
                                // show is called from OkHttp's thread here; show itself posts
                                // dialog creation to the main handler.
                                if (isShowAd)
                                    VideoAdModule.this.show(mAdViewBean);
                                // The chosen ad is saved as JSON under the AD_VIDEO key.
                                GameUtil.saveJson(mContext,  new Gson().toJson(mAdViewBean),"AD_VIDEO");
                            }else{
                                // An empty or null ad list sends an error event whose payload is
                                // an empty JSON object.
                                HANDLER.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppRewardedVideoAdError", "{}", 0);
                                    }
                                });
                            }
                        } else {
                            // Fallback path: the stored ad gets the same 640 by 360 size as a
                            // freshly fetched one.
                            mAdViewBean = GameUtil.loadVideoAdView(mContext);
                            if (mAdViewBean != null) {
                                mAdViewBean.setWidth(640);
                                mAdViewBean.setHeight(360);
                                if (isShowAd)
                                    show(mAdViewBean);
                            }else {
                                // The server's mg text is forwarded with code 1004 only when no
                                // stored ad exists. If mg is missing, getString throws before
                                // errCode is added, so the event carries {}.
                                final JSONObject data = new JSONObject();
                                try {
                                    data.put("errMsg", res.getString("mg"));
                                    data.put("errCode", "1004");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                HANDLER.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppRewardedVideoAdError", data.toString(), 0);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Closes the video dialog if it is showing and always reports success; no ad request is made
    // here.
    public void loadAppRewardedVideoAd(String api, String param, IApiCallback callback) {
        if (viewDialog != null && viewDialog.isShowing()) {
            viewDialog.dismiss();
        }
        callback.onResult(packageResultData(api, 0, null));
    }


    // Both report outcomes are only logged; no module state changes.
    @Override
    public void onSuccess() {
        Log.d("AdModule", "dot success");
    }

    @Override
    public void onFail() {
        Log.d("AdModule", "dot fail");
    }

    // One receiver follows the advertised app through two steps, download completion and later
    // installation, and sends a report through AdViewVideoProvider for each.
    BroadcastReceiver mAdDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("AdDownloadReceiver", "recv: " + intent.getAction());
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the download whose id AdViewVideoProvider holds is handled; completions for
                // any other download are ignored.
                if (AdViewVideoProvider.getInstance(context).getDownloadId() == downloadId) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = downloadManager.query(query);
                    // If no record exists for the id, the stored id is reset to 0, so later
                    // broadcasts for it are ignored.
                    if (c != null && c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        switch (status) {
                            // Paused, pending and running need no action; only a successful status
                            // installs and reports.
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_PENDING:
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                break;
                            //完成
                            case DownloadManager.STATUS_SUCCESSFUL:
                                //下载完成安装APK
                                File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                        MD5.md5(mAdViewBean.getAl()));
                                // The APK is looked up in the app's external Downloads directory,
                                // under the MD5 of the ad's getAl value, so that name must match
                                // the one used when the download started. Install runs only if the
                                // file exists, but the completion report is sent either way.
                                if (file.exists()) {
                                    BaseAppUtil.installApk(mContext, file);
                                }
                                AdViewVideoProvider.getInstance(mContext).sendDownloadCompleteDot(mAdViewBean);
                                break;
                            default:
                                break;
                        }
                    } else {
                        AdViewVideoProvider.getInstance(mContext).setDownloadId(0);
                    }
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String packageName = intent.getDataString();
                // getDataString returns package:<name>. The prefix is stripped so the bare name
                // can be compared case-insensitively with the ad's getDan value.
                packageName = packageName.substring("package:".length());
                //安装完成
                if (mAdViewBean != null && packageName.equalsIgnoreCase(mAdViewBean.getDan())) {
                    // The install report is sent only for the package belonging to the currently
                    // loaded ad.
                    AdViewVideoProvider.getInstance(mContext).sendInstallCompleteDot(mAdViewBean);
                }
            }
        }
    };

    // Dialog creation runs on the main thread through MainHandler. The early return prevents a
    // second dialog while one is visible, which matters because both invoke and onResponse may
    // call this.
    private void show(final AdViewBean adViewBean) {

        if (viewDialog != null && viewDialog.isShowing()) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // viewDialog takes showVideo's return value; the listener callbacks null-check it
                // before dismissing.
                viewDialog = AdDialog.showVideo(mContext, adViewBean, new AdDialog.ConfirmDialogListener() {
                    @Override
                    public void close() {
                       // Closing or cancelling clears isShowAd, so a later fetch will not reopen
                       // the ad and the lifecycle hooks stop driving playback.
                       if(viewDialog!=null)viewDialog.dismiss();
                       isShowAd = false;
                    }

                    @Override
                    public void cancel() {
                        isShowAd = false;
                        if(viewDialog!=null)viewDialog.dismiss();
                    }

                    @Override
                    public void error(String msg) {
                        // A playback error reaches the page with code 1003, distinct from the 1004
                        // used for load failures, and then the dialog is closed.
                        final JSONObject data = new JSONObject();
                        try {
                            data.put("errMsg", msg);
                            data.put("errCode", "1003");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HANDLER.post(new Runnable() {

                            @Override
                            public void run() {
                                ((LetoActivity) mContext).notifyServiceSubscribeHandler("onAppRewardedVideoAdError", data.toString(), 0);
                            }
                        });
                        if(viewDialog!=null)viewDialog.dismiss();
                        isShowAd = false;
                    }
                });
                // Marking the ad as showing here also covers shows started by a fetch completion,
                // which do not pass through invoke.
                isShowAd = true;
            }
        });
    }

    @Override
    public void onCreate() {
        Log.d("VideoAdModule", "onCreate");
    }

    @Override
    public void onResume() {
        // Playback resumes only while an ad is both loaded and marked as showing; onPause below
        // mirrors this check to pause.
        if (isShowAd && mAdViewBean != null) {
            AdViewVideoProvider provider = AdViewVideoProvider.getInstance(mContext);
            if (provider != null) {
                provider.startPlay();
            }
        }
    }

    @Override
    public void onPause() {
        if (isShowAd && mAdViewBean != null) {
            AdViewVideoProvider provider = AdViewVideoProvider.getInstance(mContext);
            if (provider != null) {
                provider.pausePlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown the receiver is released, the dialog is closed and the loaded ad is
        // cleared, so onResume and onPause no longer act on it.
        if (isRegister) {
            mContext.unregisterReceiver(mAdDownloadReceiver);
            isRegister = false;
        }
        if (null != viewDialog) {
            viewDialog.dismiss();
            viewDialog = null;
        }

        mAdViewBean = null;
    }
}
