/*
 * Stand-in for the Pangle ad SDK's TTSplashAd (a vendor ad service, which is not rebuilt): a plain "AD" view the app
 * puts in its splash container. Shows once the listener is set (onAdShow); a tap clicks it; it counts down
 * AdStandIn.SPLASH_MS (or AdStandIn.complete()) to onAdTimeOver; AdStandIn.close() skips it (onAdSkip).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    private final AdStandIn.Shown shown = new AdStandIn.Shown() {
        @Override
        protected void onClick() {
            listener.onAdClicked(view, TTBannerAd.TYPE_PAGE);
        }

        @Override
        protected void onComplete() {
            end();
            listener.onAdTimeOver();
        }

        @Override
        protected void onClose(boolean completed) {
            listener.onAdSkip();
        }
    };

    TTSplashAd(Context context) {
        view = AdStandIn.view(context, "AD", shown);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener l) {
        listener = l;
        AdStandIn.show(shown, AdStandIn.SPLASH_MS);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow(view, TTBannerAd.TYPE_PAGE);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
