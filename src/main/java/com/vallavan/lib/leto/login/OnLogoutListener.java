/*
 * Declares logout success and error callbacks, each given an int type such as the three constants
 * below, plus two strings.
 */
package com.vallavan.lib.leto.login;

public interface OnLogoutListener {
    public final static int TYPE_NORMAL_LOGOUT = 1;//退出登录
    public final static int TYPE_SWITCH_ACCOUNT = 2;//切换账号
    public final static int TYPE_TOKEN_INVALID = 3;//登录过期


    void logoutSuccess(final int type, String desc, String msg);

    void logoutError(final int type, String code, String msg);

}
