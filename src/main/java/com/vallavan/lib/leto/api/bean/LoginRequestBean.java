package com.vallavan.lib.leto.api.bean;

/**
 * Request of the login of a remembered account, or of a game's login code (mobile, app_id).
 */
public class LoginRequestBean {
    private String username;
    private String password;
    private String mobile;
    private String app_id;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
