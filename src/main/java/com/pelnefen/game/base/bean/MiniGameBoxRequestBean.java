package com.pelnefen.game.base.bean;

/**
 * Request of the ten-game box: type 1 portrait, 2 landscape, and the box's app id.
 */
public class MiniGameBoxRequestBean {
    /**
     * Stays 0, neither portrait nor landscape, unless set.
     */
    private int type;
    private String app_id;

    public void setType(int type) {
        this.type = type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
