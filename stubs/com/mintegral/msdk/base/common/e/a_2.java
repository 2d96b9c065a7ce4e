/*
 * Stand-in for the Mintegral ad SDK's background task type (a vendor ad service, which is not rebuilt; obfuscated
 * name as the install receiver calls it): a() does the work off the main thread, b() follows when it is done.
 */
package com.mintegral.msdk.base.common.e;

public interface a_2 {
    void a();

    void b();
}
