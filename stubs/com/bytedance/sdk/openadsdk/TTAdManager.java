/*
 * Stand-in for the Pangle ad SDK's TTAdManager (a vendor ad service, which is not rebuilt): makes the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new Native(context);
    }

    /** Loads answer on the main thread: an ad, or onError while TTAdSdk.loadError() says so. */
    private static final class Native implements TTAdNative {
        private static final int NO_AD = 20001;
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        private void load(final Runnable gotAd, final ErrorListener failed) {
            standin.AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    String error = TTAdSdk.loadError();
                    if (error == null) {
                        gotAd.run();
                    } else {
                        failed.onError(NO_AD, error);
                    }
                }
            });
        }

        @Override
        public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
            load(new Runnable() {
                @Override
                public void run() {
                    listener.onBannerAdLoad(new TTBannerAd(context));
                }
            }, listener::onError);
        }

        @Override
        public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
            load(new Runnable() {
                @Override
                public void run() {
                    listener.onInteractionAdLoad(new TTInteractionAd());
                }
            }, listener::onError);
        }

        @Override
        public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
            // A local load answers at once, well within the timeout, so onTimeout is never due.
            load(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }, listener::onError);
        }

        @Override
        public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
            load(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                    // Cached comes at once here; Pangle reports it only once the video has
                    // downloaded.
                    listener.onRewardVideoCached();
                }
            }, listener::onError);
        }
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }
}
