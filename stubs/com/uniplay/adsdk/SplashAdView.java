/*
 * Stand-in for the Uniplay ad SDK's SplashAdView (a vendor ad service, which is not rebuilt): loads on creation
 * (onSplashAdFailed while AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true)), then puts itself, a plain "AD" view, in
 * the container it was given (onSplashAdShow). A tap (AdStandIn.click()) is onSplashAdClick; after
 * AdStandIn.SPLASH_MS (or AdStandIn.complete()), or on a skip (AdStandIn.close()), it leaves the container
 * (onSplashAdDismiss).
 */
package com.uniplay.adsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdStandIn;

public class SplashAdView extends TextView {
    private final SplashAdListener listener;

    private final AdStandIn.Shown shown = new AdStandIn.Shown() {
        @Override
        protected void onClick() {
            listener.onSplashAdClick();
        }

        @Override
        protected void onComplete() {
            close();
        }

        @Override
        protected void onClose(boolean completed) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(SplashAdView.this);
            }
            listener.onSplashAdDismiss();
        }
    };

    public SplashAdView(Activity activity, final ViewGroup container, final String appId, SplashAdListener l) {
        super(activity);
        listener = l;
        AdStandIn.style(this, "AD");
        setOnClickListener(v -> shown.click());
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.UNIPLAY, true);
                if (error != null) {
                    listener.onSplashAdFailed(error + " " + appId);
                    return;
                }
                container.addView(SplashAdView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdStandIn.show(shown, AdStandIn.SPLASH_MS);
                listener.onSplashAdShow();
            }
        });
    }
}
