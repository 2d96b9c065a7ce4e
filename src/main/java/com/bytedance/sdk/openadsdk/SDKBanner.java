/*
 * Shows a bottom banner ad inside a full-width strip added to the host Activity. onInit builds the
 * strip and starts one load, and the load callback keeps the returned view in bannerView but
 * leaves it detached. show() later makes the strip visible and attaches that view if it has no
 * parent. close() hides and empties the strip, so a later show() attaches the same view again.
 * Load failures hide the strip and are passed to mAdListener.onError.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.BannerAd;
import rentebex.ipk.general.RUtils;

public class SDKBanner extends BannerAd {
    public SDKBanner(Context mContext) {
        super(mContext);
    }

    public SDKBanner(Context ctx, AdListener adListener) {
        super(ctx, adListener);
    }

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private FrameLayout mBannerContainer;//用于承载广告view的容器
    private View bannerView;//在load成功的回调后，将View放到Activity中使用

    @Override
    protected void onInit() {
        super.onInit();
        Log.i("KengSDK", "穿山甲横幅广告开始初始化");


        // Reads the display size in pixels, and only the width is used below.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//获取屏幕的宽
        int screenHeight = dm.heightPixels;//获取屏幕的高


        mBannerContainer = new FrameLayout(mContext);

        // The strip spans the full width and is one sixth of it tall; for example, a 1080 px wide
        // display gives a 1080×180 strip.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        screenWidth, (int) (screenWidth / 6));
        // The strip is anchored bottom centre. addContentView needs mContext to be an Activity, so
        // the cast fails for any other Context.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ((Activity) mContext).addContentView(mBannerContainer, layoutParams);


        // The ad native is built from RUtils.getContext(), not mContext, and that context must
        // also be an Activity for this cast.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) RUtils.getContext());
        //创建广告请求参数AdSlot
        adSlot = new AdSlot.Builder()
                .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_BANNER"))//广告ID
                .setSupportDeepLink(false)
                .setImageAcceptedSize(600, 100)
                .build();

        //数据拉取
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int i, String s) {
                Log.i("KengSDK", "穿山甲横幅广告展示失败，错误代码：" + i + "，失败原因：" + s);
                // Hiding the strip on failure keeps an empty bar off screen. Only the message text
                // reaches the listener; the error code goes only to the log.
                mBannerContainer.setVisibility(View.GONE);
                mAdListener.onError(s);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {

                Log.i("KengSDK", "穿山甲横幅广告开始加载");
                if (ad != null) {
                    //获取到广告view
                    bannerView = ad.getBannerView();
                    // Nothing is attached here, because show() does the attaching. A banner that
                    // loads after show() has run stays unseen until show() is called again.
                    if (bannerView != null) {

                        //设置轮播的时间间隔
                        ad.setSlideIntervalTime(30 * 1000);

                        mBannerContainer.removeAllViews();//移除原有的

                        //设置广告互动监听回调
                        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                            }
                        });


                        // Download progress for this banner is only logged.
                        bindDownloadListener(ad);
                        //在banner中显示dislike icon
                        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {

                                // Choosing a dislike reason hides the strip but keeps bannerView
                                // attached, so a later show() makes it visible again.
                                Toast.makeText(mContext, "点击 " + value, Toast.LENGTH_SHORT).show();
                                mBannerContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(mContext, "点击取消 ", Toast.LENGTH_SHORT).show();
                            }

                        });


                    }
                }
            }
        });
    }


    private WindowManager getWindowManager() {
        return null;
    }

    //绑定广告状态监听
    private void bindDownloadListener(TTBannerAd ad) {

        //设置广告的下载监听器
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i("KengSDK", "穿山甲横幅广告点击图片开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("KengSDK", "穿山甲横幅广告下载中，点击图片暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("KengSDK", "穿山甲横幅广告下载暂停，点击图片继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("KengSDK", "穿山甲横幅广告下载失败，点击图片重新下载");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i("KengSDK", "穿山甲横幅广告安装完成，点击图片打开");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i("KengSDK", "穿山甲横幅广告点击图片安装");

            }
        });

    }

    @Override
    public void close() {
        // Removing the views detaches bannerView, so its parent becomes null and show() can attach
        // it again.
        mBannerContainer.setVisibility(View.GONE);
        mBannerContainer.removeAllViews();
    }

    @Override
    public boolean show() {
        mBannerContainer.setVisibility(View.VISIBLE);
        Log.i("KengSDK", "输出bannerview" + bannerView);
        Log.i("KengSDK", "展示接口被调用" + "------------");

        if (bannerView == null) {
            Log.i("KengSDK", "横幅广告初始化失败");
        } else {
            // The parent check stops a second addView of a view that is already attached, which
            // Android rejects with an exception.
            if (bannerView.getParent() == null) {
                mBannerContainer.addView(bannerView);//展示
            }
        }


        // Returns true in every case, including when no banner has loaded.
        return true;

    }


    @Override
    public void destroy() {

    }
}
