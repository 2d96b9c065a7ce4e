package com.pelnefen.game.base.bean;

/**
 * A request that carries only the user's token.
 */
public class BaseRequestBean {
    /**
     * Unset, the token stays null.
     */
    private String user_token;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
