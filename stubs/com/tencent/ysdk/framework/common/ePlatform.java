/*
 * Stand-in for the YSDK sign-in SDK's ePlatform (a vendor sign-in service, which is not rebuilt): how a user signed
 * in. None: not signed in.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, Guest
}
