package com.vallavan.lib.leto.api.bean;

import com.vallavan.lib.leto.model.RoleInfo;

/**
 * Request of the pay page: the game and its order.
 */
public class SdkPayRequestBean {
    private String app_id;
    private String from_app_id;
    private CustomPayParam orderinfo;
    private RoleInfo roleinfo;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setOrderinfo(CustomPayParam orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setFrom_app_id(String from_app_id) {
        this.from_app_id = from_app_id;
    }

    public void setRoleinfo(RoleInfo roleinfo) {
        this.roleinfo = roleinfo;
    }
}
