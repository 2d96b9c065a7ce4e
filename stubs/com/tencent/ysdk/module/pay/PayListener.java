/*
 * Stand-in for the YSDK billing SDK's PayListener (a vendor billing service, which is not rebuilt).
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
