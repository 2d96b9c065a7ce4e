/*
 * Declares a boolean result callback and a failure callback carrying a code and message.
 */
package com.vallavan.lib.leto.listener;

import com.pelnefen.game.base.bean.NotProguard;

@NotProguard
public interface IBlackListListener {
    void inBlackList(boolean isBlack);

    void onFail(String code, String msg);
}
