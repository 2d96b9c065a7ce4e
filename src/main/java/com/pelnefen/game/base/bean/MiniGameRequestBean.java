package com.pelnefen.game.base.bean;

/**
 * Request of the mini-game list.
 */
public class MiniGameRequestBean {
    /**
     * Stays 0 unless set.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
