/*
 * Declares a login outcome callback whose success carries a LogincallBack and whose error carries
 * a LoginErrorMsg.
 */
package com.vallavan.lib.leto.login;

import com.vallavan.lib.leto.api.bean.LoginErrorMsg;
import com.vallavan.lib.leto.api.bean.LogincallBack;

/**
 * 登陆结果回调接口
 */
public interface OnLoginListener {
    void loginError(LoginErrorMsg errorMsg);
    void loginSuccess(LogincallBack logincallBack);
}
