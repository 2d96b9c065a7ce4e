package com.pelnefen.game.base.bean;

/**
 * Request of one game's entry (GameListModel) by its id.
 */
public class MiniGameInfoRequestBean {
    /**
     * The id goes as text, while GameListModel.getId gives an int.
     */
    private String game_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
