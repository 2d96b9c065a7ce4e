/*
 * Stand-in for the Pangle ad SDK's TTRewardVideoAd (a vendor ad service, which is not rebuilt): a rewarded video shown
 * on the full-screen AdScreenActivity. onAdShow when shown; a tap (AdStandIn.click()) is onAdVideoBarClick; after
 * AdStandIn.VIDEO_MS (or AdStandIn.complete()) onVideoComplete and onRewardVerify with the slot's reward; close (its
 * button, Back or AdStandIn.close()) is onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import standin.AdStandIn;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        AdStandIn.Shown shown = new AdStandIn.Shown() {
            @Override
            protected void onClick() {
                l.onAdVideoBarClick();
            }

            @Override
            protected void onComplete() {
                l.onVideoComplete();
                l.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
            }

            @Override
            protected void onClose(boolean completed) {
                l.onAdClose();
            }
        };
        shown.orientation = slot.orientation == TTAdConstant.HORIZONTAL
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        AdStandIn.screen(activity, shown, AdStandIn.VIDEO_MS);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
