/*
 * Stand-in for the Pangle ad SDK's TTInteractionAd (a vendor ad service, which is not rebuilt): an interstitial shown
 * on the full-screen AdScreenActivity; onAdShow when shown, onAdClicked on a tap (AdStandIn.click()), onAdDismiss on
 * close (its button, Back or AdStandIn.close()).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIn;

public class TTInteractionAd {
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /** The stand-in's ads open a page, never an app download (4). */
    public int getInteractionType() {
        return TTBannerAd.TYPE_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    public void showInteractionAd(Activity activity) {
        final AdInteractionListener l = listener;
        AdStandIn.screen(activity, new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                l.onAdClicked();
            }

            @Override
            protected void onClose(boolean completed) {
                l.onAdDismiss();
            }
        }, 0);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdDismiss();

        void onAdClicked();
    }
}
