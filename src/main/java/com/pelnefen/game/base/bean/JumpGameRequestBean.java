/*
 * Has setters and no getters; its field names are the keys that a field-based JSON encoder writes.
 */
package com.pelnefen.game.base.bean;

/**
 * Request of the jump, download and more-games statistics.
 */
public class JumpGameRequestBean {
    private String app_from;
    private String app_to;
    private String mem_id;
    private String mobile;

    public void setApp_from(String app_from) {
        this.app_from = app_from;
    }

    public void setApp_to(String app_to) {
        this.app_to = app_to;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
