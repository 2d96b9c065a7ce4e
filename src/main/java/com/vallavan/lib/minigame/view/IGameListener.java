/*
 * Same shape as IGameBoxListener but for GameListModel beans; showStartMode likewise equals
 * MODE_DOWNLOADED_INSTALLED, which is 2.
 */
package com.vallavan.lib.minigame.view;

import com.pelnefen.game.base.bean.MinigameResultBean;

public interface IGameListener {
    int MODE_INSTALLED = 1;
    int MODE_DOWNLOADED_INSTALLED = 2;
    int showStartMode = MODE_DOWNLOADED_INSTALLED;

    MinigameResultBean.GameListModel getGameBean();
    void setGameBean(MinigameResultBean.GameListModel gameBean);
}
