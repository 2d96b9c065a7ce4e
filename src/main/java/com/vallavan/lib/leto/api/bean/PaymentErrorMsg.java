package com.vallavan.lib.leto.api.bean;

/**
 * A payment that did not go through, as the pay page's result gives it (or -2 when the pay page was
 * left without a result): the code and the message.
 */
public class PaymentErrorMsg {
    /**
     * An int here, unlike LoginErrorMsg's string code; -2 marks a pay page left without a result.
     */
    public int code;
    public String msg;
}
