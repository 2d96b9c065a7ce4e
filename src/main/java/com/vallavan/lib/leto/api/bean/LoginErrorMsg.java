package com.vallavan.lib.leto.api.bean;

/**
 * A failed or cancelled ("-2") login.
 */
public class LoginErrorMsg {
    /**
     * A string, so a cancel is the text "-2", not the number.
     */
    public String code;
    public String msg;

    public LoginErrorMsg(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
