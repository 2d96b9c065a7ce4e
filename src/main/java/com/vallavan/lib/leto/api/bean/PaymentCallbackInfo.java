package com.vallavan.lib.leto.api.bean;

/**
 * A paid order: the amount and the server's message.
 */
public class PaymentCallbackInfo {
    public double money;
    public String msg;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
