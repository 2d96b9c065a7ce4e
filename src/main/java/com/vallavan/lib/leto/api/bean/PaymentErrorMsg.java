package com.vallavan.lib.leto.api.bean;

/**
 * A failed or cancelled payment.
 */
public class PaymentErrorMsg {
    public int code;
    public String msg;
}
