/*
 * Stand-in for the Uniplay ad SDK's InterstitialAdListener (a vendor ad service, which is not rebuilt).
 */
package com.uniplay.adsdk;

public interface InterstitialAdListener {
    void onInterstitialAdShow();

    void onInterstitialAdReady();

    void onInterstitialAdFailed(String message);

    void onInterstitialAdClose();

    void onInterstitialAdClick();
}
