/*
 * Stand-in for the YSDK billing SDK's PayItem (a vendor billing service, which is not rebuilt): one product to buy;
 * price in 0.1 yuan.
 */
package com.tencent.ysdk.module.pay;

public class PayItem {
    public String id, name, desc;
    public int price, num;
}
