package com.vallavan.lib.leto.api.bean;

/**
 * A successful login: the user's ids.
 */
public class LogincallBack {
    /**
     * Public fields with no constructor; both stay null until assigned.
     */
    public String mem_id;
    public String user_token;
}
