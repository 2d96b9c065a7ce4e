/*
 * Two-method callback that reports whether an operation succeeded or failed, with no payload.
 */
package com.vallavan.lib.leto.api.ad;

public interface DotManagerListener {
    void onSuccess();

    void onFail();
}
