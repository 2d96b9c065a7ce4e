/*
 * Stand-in for the YSDK billing SDK's PayRet (a vendor billing service, which is not rebuilt): the answer to a
 * purchase. ret 0: payState says the outcome (-1 unknown, 0 paid, 1 cancelled, 2 error); else flag says why
 * (3100 not signed in, 4001 cancelled, 4002 bad parameters).
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret, flag, payState, realSaveNum, payChannel, provideState;
    public String msg = "", extendInfo = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState
                + ", realSaveNum=" + realSaveNum + ", payChannel=" + payChannel + ", provideState=" + provideState
                + ", extendInfo=" + extendInfo + "}";
    }
}
