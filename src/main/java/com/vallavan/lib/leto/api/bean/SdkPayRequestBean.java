package com.vallavan.lib.leto.api.bean;

/**
 * Request of the pay page: the game and its order.
 */
public class SdkPayRequestBean {
    private String app_id;
    private CustomPayParam orderinfo;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setOrderinfo(CustomPayParam orderinfo) {
        this.orderinfo = orderinfo;
    }
}
