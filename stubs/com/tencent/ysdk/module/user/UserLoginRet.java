/*
 * Stand-in for the YSDK sign-in SDK's UserLoginRet (a vendor sign-in service, which is not rebuilt): a sign-in
 * answer. ret 0: signed in; else flag and msg say why not.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret, flag, platform;
    public String msg = "", open_id = "", pf = "", pf_key = "";
    private String accessToken, payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    /** Copies another answer into this one. */
    public void set(UserLoginRet r) {
        ret = r.ret;
        flag = r.flag;
        platform = r.platform;
        msg = r.msg;
        open_id = r.open_id;
        pf = r.pf;
        pf_key = r.pf_key;
        accessToken = r.accessToken;
        payToken = r.payToken;
    }

    public void setTokens(String access, String pay) {
        accessToken = access;
        payToken = pay;
    }
}
