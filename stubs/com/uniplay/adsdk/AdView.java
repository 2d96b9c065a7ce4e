/*
 * Stand-in for the Uniplay ad SDK's banner AdView (a vendor ad service, which is not rebuilt): a plain "AD" view that
 * loads on creation (onAdError while AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true)), shows (onAdShow) once loaded
 * and attached to a window; a tap (AdStandIn.click()) is onAdClick; AdStandIn.close() takes it off its parent.
 */
package com.uniplay.adsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.AdStandIn;

public class AdView extends TextView {
    private final String appId;
    private AdBannerListener listener;
    private boolean loaded;

    private final AdStandIn.Shown shown = new AdStandIn.Shown() {
        @Override
        protected void onClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        protected void onClose(boolean completed) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(AdView.this);
            }
        }
    };

    public AdView(Context context, String appId) {
        super(context);
        this.appId = appId;
        AdStandIn.style(this, "AD");
        setOnClickListener(v -> shown.click());
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.UNIPLAY, true);
                loaded = error == null;
                if (!loaded) {
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                } else if (isAttachedToWindow()) {
                    showNow();
                }
            }
        });
    }

    public void setAdListener(AdBannerListener l) {
        listener = l;
    }

    private void showNow() {
        AdStandIn.show(shown, 0);
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            showNow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shown.end();
    }

    @Override
    public String toString() {
        return "uniplay AdView " + appId;
    }
}
