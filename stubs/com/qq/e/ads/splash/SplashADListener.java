/*
 * Stand-in for the splash ad SDK's SplashADListener (com.qq.e; a vendor ad service, which is not rebuilt). No file
 * of the project implements it yet; these are the answers its SplashAD stand-in gives.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
    /** The ad shows in the container. */
    void onADPresent();

    void onADClicked();

    /** The ad left the container: skipped or counted down. */
    void onADDismissed();

    /** No ad came; the reason. */
    void onNoAD(String reason);
}
