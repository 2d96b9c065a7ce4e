/*
 * Stand-in for the YSDK sign-in SDK's UserListener (a vendor sign-in service, which is not rebuilt).
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);

    void OnLoginNotify(UserLoginRet ret);
}
