package com.pelnefen.game.base.bean;

/**
 * The mini-game list of the platform's server. Its groups, banners and the game entries' fields
 * are read by the mini-game centre's screens and come with them.
 */
public class MinigameResultBean {

    /** One game of the list. */
    public static class GameListModel {
    }
}
