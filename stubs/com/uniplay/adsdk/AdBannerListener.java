/*
 * Stand-in for the Uniplay ad SDK's AdBannerListener (a vendor ad service, which is not rebuilt).
 */
package com.uniplay.adsdk;

public interface AdBannerListener {
    void onAdShow(Object ad);

    void onAdError(String message);

    void onAdClick();
}
