/*
 * Mutable holder for one payment outcome: a constructor always sets payResult and optionally
 * payCode and payMsg, while orderId, appId and money are set only by setters.
 */
package com.pelnefen.game.base.event;

public class PayEvent {
    private String orderId;
    private String appId;
    /**
     * money is a float, so an amount is kept in binary floating point exactly as passed, without
     * rounding to cents.
     */
    private float money;
    private int payResult;
    private int payCode;
    private String payMsg;

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public String getPayMsg() {
        return payMsg;
    }

    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }

    /**
     * Leaves payCode at 0 and payMsg null, so a reader cannot tell an unset code from an explicit
     * 0.
     */
    public PayEvent(int payResult) {
        this.payResult = payResult;
    }

    public PayEvent(int payResult, int payCode, String payMsg) {
        this.payResult = payResult;
        this.payCode = payCode;
        this.payMsg = payMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
