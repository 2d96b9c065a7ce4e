/*
 * Holds the four strings of a session-key request: app id, grant type, secret and login code. Each
 * is set through its own setter, and no method here reads any of them back.
 */
package com.vallavan.lib.leto.api.bean;

/**
 * Request of a session key for a game's login code.
 */
public class JsCode2SessionRequestBean {
    private String appid;
    private String grant_type;
    private String secret;
    private String js_code;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setJs_code(String js_code) {
        this.js_code = js_code;
    }
}
