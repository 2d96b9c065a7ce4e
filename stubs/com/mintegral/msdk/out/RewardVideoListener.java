/*
 * Stand-in for the Mintegral ad SDK's RewardVideoListener (a vendor ad service, which is not rebuilt).
 */
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String error);

    void onVideoAdClicked(String unitId);

    void onShowFail(String error);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
