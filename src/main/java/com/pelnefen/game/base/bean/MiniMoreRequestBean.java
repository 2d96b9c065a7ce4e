package com.pelnefen.game.base.bean;

/**
 * Request of one category's games: type 1 portrait, 2 landscape; a page of offset games.
 */
public class MiniMoreRequestBean {
    private int type;
    private String user_token;
    /**
     * A category's GamesModel id, which arrives as text and must be converted to this int.
     */
    private int type_id;
    private int page;
    private int offset;

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    /**
     * page picks which run of offset games comes back.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
