package com.vallavan.lib.leto.api.bean;

/**
 * A paid order, as the pay page's result gives it: the platform's order id, the amount (yuan) and
 * the server's message.
 */
public class PaymentCallbackInfo {
    /**
     * The amount is in yuan; orderId below has a getter and no setter.
     */
    public double money;
    public String msg;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
