package com.vallavan.lib.leto.model;

/**
 * Request of an SMS code for a phone.
 */
public class SmsSendRequestBean {
    /**
     * A string keeps the phone's leading zeros and any prefix as given.
     */
    private String mobile;
    private String smstype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
