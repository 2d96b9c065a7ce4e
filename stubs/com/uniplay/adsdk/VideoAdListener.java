/*
 * Stand-in for the Uniplay ad SDK's VideoAdListener (a vendor ad service, which is not rebuilt).
 */
package com.uniplay.adsdk;

public interface VideoAdListener {
    void onVideoAdClose();

    void onVideoAdComplete();

    void onVideoAdFailed(String message);

    void onVideoAdProgress(int played, int total);

    void onVideoAdReady();

    void onVideoAdStart();
}
