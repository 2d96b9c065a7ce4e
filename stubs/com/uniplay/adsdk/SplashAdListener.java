/*
 * Stand-in for the Uniplay ad SDK's SplashAdListener (a vendor ad service, which is not rebuilt).
 */
package com.uniplay.adsdk;

public interface SplashAdListener {
    void onSplashAdShow();

    void onSplashAdFailed(String message);

    void onSplashAdDismiss();

    void onSplashAdClick();
}
