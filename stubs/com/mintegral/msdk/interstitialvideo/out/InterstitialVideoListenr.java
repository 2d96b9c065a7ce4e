/*
 * Stand-in for the Mintegral ad SDK's interstitial video listener (a vendor ad service, which is not rebuilt;
 * spelled as the adapter spells it).
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListenr {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String error);

    void onVideoAdClicked(String unitId);

    void onShowFail(String error);

    void onAdShow();

    void onAdClose(boolean isCompleteView);
}
