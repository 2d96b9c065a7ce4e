/*
 * Logs a user in by mobile number and SMS code: it checks both inputs, makes sure a device-based
 * user id exists, and posts the request as JSON through RxVolley. On a reply it stores the token,
 * agent game, member id and mobile in LoginControl and in the login-history store, then tells the
 * listener; server failures go straight to the listener's onFail.
 */
package com.vallavan.lib.leto.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.LetoManager;
import com.vallavan.lib.leto.api.bean.LoginResultBean;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.db.impl.UserLoginInfodao;
import com.vallavan.lib.leto.model.LoginMobileRequestBean;
import com.vallavan.lib.leto.utils.RegExpUtil;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.http.SdkConstant;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.welvivex.log.T;

public class LoginInteract {
    /**
     * 提交登录数据
     *
     * @param mContext
     * @param mobile   手机号（账号）
     * @param smscode  输入的验证码
     * @param listener
     */
    public static void submitLogin(final Context mContext, final String mobile, String smscode, final LoginListener listener) {
        // Invalid input only shows a toast and returns, so the listener hears nothing in that
        // case.
        if (!RegExpUtil.isMobileNumber(mobile)) {
            T.s(mContext, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return;
        }
        if (TextUtils.isEmpty(smscode)) {
            T.s(mContext, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        LoginMobileRequestBean requestBean = new LoginMobileRequestBean();
        // LoginControl is initialized here because its stored user id is read right after.
        LoginControl.init(mContext);
        String mgc_mobile = LoginControl.getUserId();
        // With no stored id, one is built from the device phone value with the mgc_ prefix and
        // saved, so the request always carries a non-empty mgc_mobile; after a successful login
        // the stored id becomes the mobile number.
        if (TextUtils.isEmpty(mgc_mobile)) {
            mgc_mobile = "mgc_" + BaseAppUtil.getPhone();
            LoginControl.setUserId(mgc_mobile);
            if (LetoManager.getInstance() != null) {
                LetoManager.getInstance().setUserId(mgc_mobile);
            }
        }
        requestBean.setMgc_mobile(mgc_mobile);
        requestBean.setMobile(mobile);
        requestBean.setSmscode(smscode);
        // Same SMS type value as the code request in SendSmsInteract.
        requestBean.setSmstype("2");
        Gson gson = new Gson();
        // The callback is built with the same builder's auth key as the request parameters.
        HttpParamsBuild builder = new HttpParamsBuild(gson.toJson(requestBean));
        HttpCallbackDecode<LoginResultBean> callback = new HttpCallbackDecode<LoginResultBean>(mContext, builder.getAuthkey()) {

            @Override
            public void onDataSuccess(LoginResultBean data) {
                handleLoginResult(data);
            }

            public void handleLoginResult(LoginResultBean data) {
                // A null payload ends the call with no listener callback.
                if (data != null) {
                    LoginControl.saveUserToken(data.getUser_token());
                    LoginControl.setAgentgame(data.getAgentgame());
                    LoginControl.setUserId(mobile);
                    LoginControl.setMemId(data.getMem_id());
                    // The token is also copied into the static SdkConstant.userToken.
                    SdkConstant.userToken = data.getUser_token();
                    // The account is remembered with its token for the next quick login.
                    UserLoginInfodao.getInstance(mContext).saveUserLoginInfo(mobile, data.getUser_token());

                    if (listener != null) {
                        listener.onSuccess();
                    }
                    LetoManager.getInstance().setUserId(mobile);
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if (listener != null) {
                    listener.onFail(errorNo, strMsg);
                }
            }

        };
        // The callback shows toasts and a loading indicator set as not cancelable.
        callback.setShowTs(true);
        callback.setLoadingCancel(false);
        callback.setShowLoading(true);
        callback.setLoadMsg("\u6b63\u5728\u767b\u5f55...");
        RxVolley.post(SdkApi.getLoginRegister(), builder.getHttpParams(), callback);
    }



    public interface LoginListener {

        void onSuccess();

        void onFail(String code, String mes);
    }
}
