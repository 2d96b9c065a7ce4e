/*
 * Stand-in for the Uniplay ad SDK's InterstitialAd (a vendor ad service, which is not rebuilt): loadInterstitialAd
 * answers on the main thread (onInterstitialAdReady, or onInterstitialAdFailed while
 * AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true)); showInterstitialAd shows the ready ad on AdScreenActivity:
 * onInterstitialAdShow, a tap (AdStandIn.click()) is onInterstitialAdClick, close (its button, Back or
 * AdStandIn.close()) is onInterstitialAdClose.
 */
package com.uniplay.adsdk;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {
    private final String appId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String appId) {
        this.appId = appId;
    }

    public void setInterstitialAdListener(InterstitialAdListener l) {
        listener = l;
    }

    public void loadInterstitialAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.UNIPLAY, true);
                ready = error == null;
                if (ready) {
                    listener.onInterstitialAdReady();
                } else {
                    listener.onInterstitialAdFailed(error + " " + appId);
                }
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        final InterstitialAdListener l = listener;
        if (!ready) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    l.onInterstitialAdFailed("no ad ready");
                }
            });
            return;
        }
        ready = false;
        AdStandIn.screen(activity, new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                l.onInterstitialAdClick();
            }

            @Override
            protected void onClose(boolean completed) {
                l.onInterstitialAdClose();
            }
        }, 0);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onInterstitialAdShow();
            }
        });
    }
}
