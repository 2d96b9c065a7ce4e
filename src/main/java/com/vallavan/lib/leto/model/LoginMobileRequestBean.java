package com.vallavan.lib.leto.model;

/**
 * Request of the phone login: the device's user id, the phone, the SMS code and its type.
 */
public class LoginMobileRequestBean {
    private String mgc_mobile;
    private String mobile;
    /**
     * The phone and the code stay strings, so leading zeros are kept as typed.
     */
    private String smscode;
    private String smstype;

    public void setMgc_mobile(String mgc_mobile) {
        this.mgc_mobile = mgc_mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
