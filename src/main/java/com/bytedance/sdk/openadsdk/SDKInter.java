/*
 * Loads and shows an interstitial ad. onInit creates the ad native and calls loadAd, which picks
 * an image size from the screen shape and orientation and requests one ad. The load callback
 * stores the ad in mInteractionAd and wires its show, dismiss and click events to mAdListener.
 * show() displays the stored ad once and clears it. When no ad is stored, show() starts a new load
 * and returns false, so callers must call show() again after that load completes.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import rentebex.ipk.ad.Ad;
import rentebex.ipk.ad.AdListener;
import rentebex.ipk.general.RUtils;

public class SDKInter extends Ad {

    public SDKInter(Context mContext) {
        super(mContext);
    }

    public SDKInter(Context ctx, AdListener adListener) {
        super(ctx, adListener);
    }

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;

    @Override
    protected void onInit() {
        Log.i("KengSDK", "穿山甲插屏广告开始初始化");
        // RUtils.getContext() must be an Activity for this cast.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) RUtils.getContext());


        loadAd();
    }

    private TTInteractionAd mInteractionAd;

    public void loadAd() {
        Log.i("KengSDK", "穿山甲插屏广告开始加载");
        Log.i("KengSDK", "输出是否是全面屏："+IsComprehensiveScreen.isAllScreenDevice(mContext));
        // The four branches cover each pairing of isAllScreenDevice and landscape. An all-screen
        // portrait device asks for 900×900, all-screen landscape for 800×800, and both other cases
        // for 600×600, all under the PAN_INTER metadata key.
        if (IsComprehensiveScreen.isAllScreenDevice(mContext) && !RUtils.getIsLandScape()) {
            Log.i("KengSDK", "全面屏竖版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_INTER"))//广告ID
                    .setSupportDeepLink(false)//广告不支持深度连接
                    .setImageAcceptedSize(900, 900)
                    .build();

        } else if (IsComprehensiveScreen.isAllScreenDevice(mContext) && RUtils.getIsLandScape()) {
            Log.i("KengSDK", "全面屏横版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_INTER"))//广告ID
                    .setSupportDeepLink(false)//广告不支持深度连接
                    .setImageAcceptedSize(800, 800)
                    .build();
        } else if (!IsComprehensiveScreen.isAllScreenDevice(mContext) && !RUtils.getIsLandScape()) {
            Log.i("KengSDK", "非全面屏竖版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_INTER"))//广告ID
                    .setSupportDeepLink(false)//广告不支持深度连接
                    .setImageAcceptedSize(600, 600)
                    .build();
        } else if (!IsComprehensiveScreen.isAllScreenDevice(mContext) && RUtils.getIsLandScape()) {
            Log.i("KengSDK", "非全面屏横版");
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(mContext, "PAN_INTER"))//广告ID
                    .setSupportDeepLink(false)//广告不支持深度连接
                    .setImageAcceptedSize(600, 600)
                    .build();
        }

        //====执行插屏广告的拉取
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            // A failed load is only logged, with the slot id, code and message. mAdListener is not
            // called and mInteractionAd is left unchanged.
            @Override
            public void onError(int code, String message) {
                Log.i("KengSDK", "穿山甲插屏广告展示失败，当前广告位：" + RUtils.getMetaDataKey(mContext, "PAN_INTER") + "，错误代码："
                +code+"，失败原因："+message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // Storing the ad here is what lets show() succeed, and a later load replaces it.
                mInteractionAd = ad;
                //====设置广告互动监听回调
                mInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i("KengSDK", "穿山甲插屏广告展示成功");
                        mAdListener.onShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.i("KengSDK", "穿山甲插屏广告关闭");
                        mAdListener.onDismissed();
                    }

                    @Override
                    public void onAdClicked() {
                        Log.i("KengSDK", "穿山甲插屏广告点击");
                        mAdListener.onClick();
                    }
                });


                //====设置下载监听（app广告才需要设置）
                if (mInteractionAd.getInteractionType() == 4) {
                    mInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i("KengSDK", "穿山甲（下载）插屏广告下载中");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            // The failure line prints the file and app names, since this callback
                            // carries no error text.
                            Log.i("KengSDK", "穿山甲（下载）插屏广告下载失败，失败原因："+fileName+"-----and----"+appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.i("KengSDK", "穿山甲（下载）插屏广告下载完成");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.i("KengSDK", "穿山甲（下载）插屏广告下载暂停");
                        }

                        @Override
                        public void onIdle() {
                            Log.i("KengSDK", "穿山甲（下载）插屏广告点击下载");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.i("KengSDK", "穿山甲（下载）插屏广告安装完成");
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean show() {
        boolean flag;
        if (mInteractionAd != null) {
            Log.i("KengSDK", "穿山甲插屏广告调起展示成功接口");
            // The ad is shown in mContext, which must be an Activity.
            mInteractionAd.showInteractionAd((Activity) mContext);
            // Clearing the reference means each loaded ad shows at most once, and the next show()
            // finds null and starts a fresh load.
            mInteractionAd = null;
            flag = true;
        } else {
            Log.i("KengSDK", "穿山甲插屏广告调起展示失败接口");
            // The new load finishes asynchronously, so this call still returns false and only a
            // later show() can display the ad.
            loadAd();
            flag = false;
        }
        return flag;
    }

    @Override
    public void destroy() {

    }
}
