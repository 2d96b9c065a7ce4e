/*
 * Callback for an ad countdown: ticks with the milliseconds remaining, a finish signal, and a jump
 * signal.
 */
package com.vallavan.lib.leto.api.ad;

public interface IAdCountDownListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onJump();
}
