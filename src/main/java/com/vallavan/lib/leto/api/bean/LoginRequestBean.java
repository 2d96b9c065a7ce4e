package com.vallavan.lib.leto.api.bean;

/**
 * Request of the login of a remembered account.
 */
public class LoginRequestBean {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
