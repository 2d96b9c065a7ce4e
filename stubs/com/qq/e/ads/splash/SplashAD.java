/*
 * Stand-in for the splash ad SDK's SplashAD (com.qq.e; a vendor ad service, which is not rebuilt): on creation it
 * loads (onNoAD while AdStandIn.setLoadFails(AdStandIn.GDT, true)), then puts a plain "AD" view in the container
 * (onADPresent). A tap (AdStandIn.click()) is onADClicked; the skip view, AdStandIn.close(), or the end of
 * AdStandIn.SPLASH_MS (or AdStandIn.complete()) takes it out (onADDismissed).
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStandIn;

public class SplashAD {
    private final View adView;

    /** fetchDelay: how long the app waits for an ad; a local load answers at once. */
    public SplashAD(Activity activity, final ViewGroup container, View skipView, final String appId,
            final String posId, final SplashADListener listener, int fetchDelay) {
        final AdStandIn.Shown shown = new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                listener.onADClicked();
            }

            @Override
            protected void onComplete() {
                close();
            }

            @Override
            protected void onClose(boolean completed) {
                container.removeView(adView);
                listener.onADDismissed();
            }
        };
        adView = AdStandIn.view(activity, "AD", shown);
        if (skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown.close();
                }
            });
        }
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.GDT, true);
                if (error != null) {
                    listener.onNoAD(error + " " + appId + "/" + posId);
                    return;
                }
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AdStandIn.show(shown, AdStandIn.SPLASH_MS);
                listener.onADPresent();
            }
        });
    }
}
