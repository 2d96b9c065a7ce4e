/*
 * Stand-in for the Uniplay ad SDK's rewarded VideoAd (a vendor ad service, which is not rebuilt): loadVideoAd answers
 * on the main thread (onVideoAdReady, or onVideoAdFailed while AdStandIn.setLoadFails(AdStandIn.UNIPLAY, true));
 * playVideoAd plays the ready video on AdScreenActivity (onVideoAdStart; onVideoAdFailed when none is ready). After
 * AdStandIn.VIDEO_MS (or AdStandIn.complete()) it ends with onVideoAdProgress and onVideoAdComplete; a close before
 * that (its button, Back or AdStandIn.close()) is onVideoAdClose.
 */
package com.uniplay.adsdk;

import android.content.Context;

import standin.AdStandIn;

public class VideoAd {
    private static final VideoAd INSTANCE = new VideoAd();
    private Context context;
    private String appId;
    private VideoAdListener listener;
    private boolean ready;

    public static VideoAd getInstance() {
        return INSTANCE;
    }

    public VideoAd init(Context context, String appId, VideoAdListener l) {
        this.context = context;
        this.appId = appId;
        listener = l;
        ready = false;
        return this;
    }

    public void loadVideoAd() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.UNIPLAY, context != null);
                ready = error == null;
                if (ready) {
                    listener.onVideoAdReady();
                } else {
                    listener.onVideoAdFailed(error + " " + appId);
                }
            }
        });
    }

    public void playVideoAd() {
        final VideoAdListener l = listener;
        if (!ready) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    l.onVideoAdFailed("no video ready");
                }
            });
            return;
        }
        ready = false;
        AdStandIn.screen(context, new AdStandIn.Shown() {
            @Override
            protected void onComplete() {
                int seconds = (int) (AdStandIn.VIDEO_MS / 1000);
                end();
                l.onVideoAdProgress(seconds, seconds);
                l.onVideoAdComplete();
            }

            @Override
            protected void onClose(boolean completed) {
                l.onVideoAdClose();
            }
        }, AdStandIn.VIDEO_MS);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoAdStart();
            }
        });
    }
}
