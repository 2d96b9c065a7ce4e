/*
 * Stand-in for the Lanmei video ad SDK's readiness listener (a vendor ad service, which is not rebuilt; spelled as
 * the adapter spells it).
 */
package com.lam.listener;

public interface OnReadyListenner {
    void onNotReady(String error);

    void onIsReady();
}
