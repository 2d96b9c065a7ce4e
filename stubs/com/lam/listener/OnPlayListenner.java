/*
 * Stand-in for the Lanmei video ad SDK's play listener (a vendor ad service, which is not rebuilt; spelled as the
 * adapter spells it; serializable, as the adapter's serialVersionUID says).
 */
package com.lam.listener;

import java.io.Serializable;

public interface OnPlayListenner extends Serializable {
    void onVideoDetailClose();

    void onPlayFinish();

    void onPlayFail(String error);

    void onDownloadAction();
}
