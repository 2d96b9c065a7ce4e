package com.vallavan.lib.leto.api.bean;

import com.vallavan.lib.leto.model.RoleInfo;

/**
 * A game's order: its id, product, price (yuan) and the game's own extra text.
 */
public class CustomPayParam {
    private String cp_order_id;
    private Float product_price;
    private String product_id;
    private String product_name;
    private String ext;
    private int product_count;
    private String product_desc;
    private int exchange_rate;
    private String currency_name;
    private RoleInfo roleinfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public Float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(float product_price) {
        this.product_price = product_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getExt() {
        return ext;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public RoleInfo getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(RoleInfo roleinfo) {
        this.roleinfo = roleinfo;
    }
}
