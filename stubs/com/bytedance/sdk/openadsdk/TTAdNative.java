/*
 * Stand-in for the Pangle ad SDK's TTAdNative (a vendor ad service, which is not rebuilt): the ad loader and its
 * load listeners, with the methods the adapters implement.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    void loadBannerAd(AdSlot slot, BannerAdListener listener);

    void loadInteractionAd(AdSlot slot, InteractionAdListener listener);

    void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs);

    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);

    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
