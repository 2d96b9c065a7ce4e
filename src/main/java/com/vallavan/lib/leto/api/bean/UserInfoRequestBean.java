package com.vallavan.lib.leto.api.bean;

/**
 * Request of the user's info for a game: the game and its login code.
 */
public class UserInfoRequestBean {
    private String app_id;
    /**
     * The game's login code, the same kind that JsCode2SessionRequestBean sends as js_code.
     */
    private String code;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
