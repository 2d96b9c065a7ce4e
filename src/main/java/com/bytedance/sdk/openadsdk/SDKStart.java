/*
 * Runs the splash ad for the start flow. start() adds a full-size FrameLayout to the inherited
 * mContainer, builds a slot sized by orientation and requests a splash ad, and the loaded view
 * replaces anything already in that layout. Each end state reaches listener: errors through
 * onError, and timeout, skip, countdown end and one second after a click through onDismissed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import rentebex.ipk.ad.AdListener;
import rentebex.ipk.ad.StartFullAd;
import rentebex.ipk.general.RUtils;

/**
 * Splash ad shown in a full-screen container inside the start ad's container (mContainer), so it
 * goes when the start ad ends.
 */
public class SDKStart extends StartFullAd {

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private FrameLayout mSplashContainer;

    @Override
    public Boolean start(AdListener listener) {
        super.start(listener);

        // Built from RUtils.getContext(), which must also be an Activity for the createAdNative
        // cast below.
        mSplashContainer = new FrameLayout(RUtils.getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mContainer.addView(mSplashContainer, layoutParams);

        Log.i("KengSDK", "穿山甲开屏广告开始初始化");
        mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) RUtils.getContext());

        // Landscape asks for 1920×1080 px and portrait for 1080×1920, both under the PAN_START
        // metadata key.
        if (RUtils.getIsLandScape()) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(RUtils.getContext(), "PAN_START"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(1920, 1080)//单位px
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(RUtils.getMetaDataKey(RUtils.getContext(), "PAN_START"))
                    .setSupportDeepLink(false)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }


        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("KengSDK", "穿山甲开屏广告请求失败，失败代码：" + i + "，失败原因：" + s);
                listener.onError(s);
            }

            @Override
            public void onTimeout() {
                Log.i("KengSDK", "穿山甲开屏广告加载超时:" + String.valueOf(adSlot));
                // A timeout is reported as a dismissal, not an error, so the start flow carries on
                // as if the splash had finished.
                listener.onDismissed();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i("KengSDK", "穿山甲开屏广告请求成功");
                View view = ad.getSplashView();
                // Clearing first keeps a single splash view in the layout.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.i("KengSDK", "穿山甲开屏广告点击");
                        listener.onClick();
                        // The Handler binds to the Looper of the thread running this callback, and
                        // onDismissed fires 1000 ms after onClick.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDismissed();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.i("KengSDK", "穿山甲开屏广告展示成功");
                        listener.onShow();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i("KengSDK", "穿山甲开屏广告跳过");
                        listener.onDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i("KengSDK", "穿山甲开屏广告倒计时结束");
                        listener.onDismissed();
                    }

                });
            }
        }, 3000);
        // Returns true as soon as the request is made, and the outcome arrives later through
        // listener.
        return true;
    }

}
