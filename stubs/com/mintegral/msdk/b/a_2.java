/*
 * Stand-in for the Mintegral ad SDK's app settings (a vendor ad service, which is not rebuilt; obfuscated name as the
 * install receiver calls it).
 */
package com.mintegral.msdk.b;

public class a_2 {
    private final int reportInstalls;

    public a_2(int reportInstalls) {
        this.reportInstalls = reportInstalls;
    }

    /** 1: report the apps installed after an ad. */
    public int t() {
        return reportInstalls;
    }
}
