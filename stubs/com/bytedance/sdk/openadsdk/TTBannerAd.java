/*
 * Stand-in for the Pangle ad SDK's TTBannerAd (a vendor ad service, which is not rebuilt): a plain "AD" view. It shows
 * while attached to a window (onAdShow); a tap (AdStandIn.click()) clicks it; AdStandIn.close() picks "not
 * interested" in its dislike control, which takes the view off its parent.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStandIn;

public class TTBannerAd {
    /** The interaction type the listeners are told: the ad opens a page (no app download). */
    static final int TYPE_PAGE = 2;

    private final View view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalMs;

    private final AdStandIn.Shown shown = new AdStandIn.Shown() {
        @Override
        protected void onClick() {
            if (listener != null) {
                listener.onAdClicked(view, TYPE_PAGE);
            }
        }

        @Override
        protected void onClose(boolean completed) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (dislike != null) {
                dislike.onSelected(0, "not interested");
            }
        }
    };

    TTBannerAd(Context context) {
        view = AdStandIn.view(context, "AD", shown);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdStandIn.show(shown, 0);
                if (listener != null) {
                    listener.onAdShow(view, TYPE_PAGE);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                shown.end();
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    /** One ad only here, so nothing slides; kept as asked. */
    public void setSlideIntervalTime(int ms) {
        slideIntervalMs = ms;
    }

    public void setBannerInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
