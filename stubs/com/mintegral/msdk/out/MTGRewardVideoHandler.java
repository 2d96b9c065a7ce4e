/*
 * Stand-in for the Mintegral ad SDK's MTGRewardVideoHandler (a vendor ad service, which is not rebuilt): load()
 * answers on the main thread (onVideoLoadSuccess, or onVideoLoadFail before MIntegralSDK.init and while
 * AdStandIn.setLoadFails(AdStandIn.MINTEGRAL, true)); show() plays the loaded video on AdScreenActivity: onAdShow, a
 * tap (AdStandIn.click()) is onVideoAdClicked, it completes after AdStandIn.VIDEO_MS (or AdStandIn.complete()), and
 * close (its button, Back or AdStandIn.close()) is onAdClose(completed, reward id, 1).
 */
package com.mintegral.msdk.out;

import android.app.Activity;

import standin.AdStandIn;

public class MTGRewardVideoHandler {
    private final Activity activity;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
    }

    public void load() {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                String error = AdStandIn.loadError(AdStandIn.MINTEGRAL,
                        com.mintegral.msdk.base.controller.a_2.d().i() != null);
                ready = error == null;
                if (error == null) {
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail(error);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final String rewardId) {
        final RewardVideoListener l = listener;
        if (!ready) {
            AdStandIn.post(new Runnable() {
                @Override
                public void run() {
                    l.onShowFail("no video ready");
                }
            });
            return;
        }
        ready = false;
        AdStandIn.screen(activity, new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                l.onVideoAdClicked(unitId);
            }

            @Override
            protected void onClose(boolean completed) {
                l.onAdClose(completed, rewardId, 1f);
            }
        }, AdStandIn.VIDEO_MS);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
    }
}
