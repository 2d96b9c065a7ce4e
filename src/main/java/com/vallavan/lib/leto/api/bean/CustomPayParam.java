package com.vallavan.lib.leto.api.bean;

/**
 * A game's order: its id, product, price (yuan) and the game's own extra text.
 */
public class CustomPayParam {
    private String cp_order_id;
    private Float product_price;
    private String product_id;
    private String product_name;
    private String ext;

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
}
