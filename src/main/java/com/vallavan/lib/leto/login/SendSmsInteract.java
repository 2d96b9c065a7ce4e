/*
 * Requests an SMS verification code for a mobile number: it checks the number, posts a JSON
 * request with SMS type 2 through RxVolley to the send-code endpoint, and reports onSuccess for a
 * non-null reply or onFail with the server's code and message.
 */
package com.vallavan.lib.leto.login;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.model.SmsSendRequestBean;
import com.vallavan.lib.leto.model.SmsSendResultBean;
import com.vallavan.lib.leto.utils.RegExpUtil;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.welvivex.log.T;

public class SendSmsInteract {
    public static void sendSMS(final Context mContext,String mobile,final SendSmsListener listener){
        // An invalid number only shows a toast; the listener is not called.
        if(!RegExpUtil.isMobileNumber(mobile)){
            T.s(mContext, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        SmsSendRequestBean requestBean = new SmsSendRequestBean();
        requestBean.setMobile(mobile);
        requestBean.setSmstype("2");
        Gson gson = new Gson();
        HttpParamsBuild builder = new HttpParamsBuild(gson.toJson(requestBean));
        // The callback is built with the same builder's auth key as the request parameters.
        HttpCallbackDecode<SmsSendResultBean> callback = new HttpCallbackDecode<SmsSendResultBean>(mContext, builder.getAuthkey()) {

            @Override
            public void onDataSuccess(SmsSendResultBean data) {
                handleSendResult(data);
            }

            public void handleSendResult(SmsSendResultBean data){
                // A null reply produces no listener call at all.
                if(data != null){
                    if(listener != null){
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                if(listener != null){
                    listener.onFail(errorNo,strMsg);
                }
            }

        };
        // Toasts are shown along with a loading indicator set as not cancelable until the reply
        // arrives.
        callback.setShowTs(true);
        callback.setLoadingCancel(false);
        callback.setShowLoading(true);
        callback.setLoadMsg("\u53d1\u9001\u4e2d...");
        RxVolley.post(SdkApi.getSendCode(), builder.getHttpParams(),callback);

    }

    public interface SendSmsListener{
        public void onSuccess();
        public void onFail(String code,String message);
    }
}
