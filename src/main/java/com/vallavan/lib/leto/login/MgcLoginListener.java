/*
 * Declares a login outcome callback: success without data, or an error object.
 */
package com.vallavan.lib.leto.login;

import com.vallavan.lib.leto.api.bean.LoginErrorMsg;

/**
 * 登陆结果回调接口
 */
public interface MgcLoginListener {
    void loginError(LoginErrorMsg errorMsg);
    void loginSuccess();
}
