/*
 * Stand-in for the YSDK sign-in SDK's WakeupRet (a vendor sign-in service, which is not rebuilt): a wake-up by a
 * sign-in platform's app. No such app exists here, so none is sent.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
