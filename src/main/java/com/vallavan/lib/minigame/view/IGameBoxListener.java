/*
 * Lets a view hold a Game bean; showStartMode is fixed at MODE_DOWNLOADED_INSTALLED, which is 2.
 */
package com.vallavan.lib.minigame.view;

import com.pelnefen.game.base.bean.Game;

public interface IGameBoxListener {
    int MODE_INSTALLED = 1;
    int MODE_DOWNLOADED_INSTALLED = 2;
    int showStartMode = MODE_DOWNLOADED_INSTALLED;

    Game getGameBean();
    void setGameBean(Game game);
}
