/*
 * Handles the requestMidasPayment call. It checks the JSON parameters, builds an order with fixed
 * product and role values, makes sure the user is logged in, then opens WebPayActivity with
 * parameters built by HttpParamsBuild. A missing mode or offerId is reported straight to the
 * caller's IApiCallback with code 1. The final result comes back as a PayEvent on the default
 * EventBus. onPayment matches it by app id and answers through the static mCallback and the mEvent
 * name stored by the latest request. The constructor registers the module with EventBus, and
 * onDestroy must run to unregister it and clear mCallback.
 */
package com.vallavan.lib.leto.api.payment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.api.bean.CustomPayParam;
import com.vallavan.lib.leto.api.bean.LoginErrorMsg;
import com.vallavan.lib.leto.api.bean.PaymentCallbackInfo;
import com.vallavan.lib.leto.api.bean.PaymentErrorMsg;
import com.vallavan.lib.leto.api.bean.SdkPayRequestBean;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.login.MgcLoginDialog;
import com.vallavan.lib.leto.login.MgcLoginListener;
import com.vallavan.lib.leto.main.WebPayActivity;
import com.vallavan.lib.leto.model.RoleInfo;
import com.pelnefen.game.base.event.PayEvent;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.vallavan.lib.leto.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listed name matches the public method requestMidasPayment below.
 */
@LetoApi(names = {"requestMidasPayment"})
public class PaymentModule extends AbsModule{
    // Supplies the app id and source app id written into each pay request, and the app id compared
    // against each incoming PayEvent.
    private AppConfig mAppConfig;
    OnPaymentListener onPaymentListener;
   // Static, so it is shared by all PaymentModule instances: each request overwrites it, and
   // onDestroy of any instance clears it.
   static IApiCallback mCallback;
    // Event name of the latest request, echoed back by onPayment.
    String mEvent;
    public PaymentModule(Context context, AppConfig appConfig){
        super(context);
        mAppConfig = appConfig;
        // The isRegistered check avoids registering the same object twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // This assigns the static field, so a pending result for another live instance also loses
        // its callback.
        this.mCallback = null;
    }

    @Override
    public void invoke(String event, String jsonParams, IApiCallback callback) {
       invokeByReflection(event, jsonParams,callback);
    }


    // Required keys are mode and offerId. If one is missing, the call ends with code 1 and an
    // errMsg, and mode is checked first. Optional buyQuantity defaults to 1.
    public void requestMidasPayment(final String event, String jsonParams, final IApiCallback callback){
        String moneyStr = "";
        String offerKey = "";
        String currencyType = "CNY";
        String zoneId = "";
        String platForm="";

        int number = 1;
        try {
            JSONObject obj = new JSONObject(jsonParams);

            if (obj.has("mode")) {
                offerKey = obj.getString("mode");
            }else{
                JSONObject data = new JSONObject();
                try {
                    data.put("errMsg",  "缺少参数mode");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                callback.onResult(packageResultData(event,1,data));
                return;
            }

            int envMode = 3;
            if(obj.has("env")){
                envMode = obj.getInt("env");
            }

            if(obj.has("offerId")){
                moneyStr  = obj.getString("offerId");
            }else{
                JSONObject data = new JSONObject();
                try {
                    data.put("errMsg",  "缺少参数offerId");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                callback.onResult(packageResultData(event,1,data));
                return;
            }

            if(obj.has("currencyType")){
                currencyType = obj.getString("currencyType");
            }

            if(obj.has("platform")){
                platForm = obj.getString("platform");
            }

            if(obj.has("zoneId")){
                zoneId = obj.getString("zoneId");
            }
            if (obj.has("buyQuantity")) {
                number = obj.getInt("buyQuantity");
            }
        } catch (JSONException e) {
            // A JSONException, such as from malformed jsonParams or a non-integer buyQuantity, is
            // only logged. Execution continues with the values read so far and their defaults, and
            // any required-key check not yet reached is skipped.
            e.printStackTrace();
        }

        final CustomPayParam customPayParam = new CustomPayParam();
        // buyQuantity is passed as the price string, so buyQuantity 3 gives product_price 3.0 with
        // product_count 1.
        initTestParam(customPayParam,String.valueOf(number));
        customPayParam.setRoleinfo(initTestRoleInfo());
        // Must follow initTestParam, which sets a fixed ext; this overwrites it with the mode
        // value.
        customPayParam.setExt(offerKey);
        final SdkPayRequestBean sdkPayRequestBean = new SdkPayRequestBean();
        sdkPayRequestBean.setApp_id(mAppConfig.getAppId());
        sdkPayRequestBean.setFrom_app_id(mAppConfig.getSrcAppId());
        sdkPayRequestBean.setOrderinfo(customPayParam);

        // Success is reported as money and payId with code 0, and errors as errCode and errMsg
        // with code 1. Both go through the static mCallback rather than the callback argument.
        final OnPaymentListener onPaymentListener = new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo result) {
                Log.d("JsApi","pay success#############money:"+result.money+"----msg:"+result.msg);

                double money = result.money;
                String msg = result.msg;

                JSONObject paymentResultJson = new JSONObject();
                try {
                    paymentResultJson.put("money", money);
                    paymentResultJson.put("payId", result.getOrderId());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                handlerCallBackResult(mCallback, event,0,paymentResultJson);
            }

            @Override
            public void paymentError(PaymentErrorMsg result) {
                JSONObject paymentResultJson = new JSONObject();
                try {
                    paymentResultJson.put("errCode", result.code);
                    paymentResultJson.put("errMsg", result.msg);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                handlerCallBackResult(mCallback, event,1, paymentResultJson);
            }
        };
        // Stored before the login check so a PayEvent arriving later can be answered; a newer
        // request replaces both values.
        mCallback = callback;
        mEvent = event;
        //是否登录
        if(!LoginControl.isLogin(mContext.getApplicationContext())){
            new MgcLoginDialog().showLogin(mContext, new MgcLoginListener() {
                @Override
                public void loginSuccess() {
                    showPay(mAppConfig.getAppId(),customPayParam,onPaymentListener);
                }

                @Override
                public void loginError(LoginErrorMsg result) {

                }
            });
        }else{

            showPay(mAppConfig.getAppId(),customPayParam,onPaymentListener);
        }
    }

    // BACKGROUND delivery runs on a background thread when the event is posted from the main
    // thread, otherwise on the posting thread.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPayment(PayEvent event) {

        Log.d("JsApi","eventbus: onPayment");
        // Only events for this module's app id are answered. A payResult of 1 sends code 0 with no
        // data; any other value sends code 1 with errCode and errMsg.
        if(mAppConfig.getAppId().equals(event.getAppId())){

            if(event.getPayResult()==1) {
                handlerCallBackResult(mCallback, mEvent,0,null);
            }else{
                JSONObject paymentResultJson = new JSONObject();
                try {
                    paymentResultJson.put("errCode", event.getPayCode());
                    paymentResultJson.put("errMsg", event.getPayMsg());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                handlerCallBackResult(mCallback, mEvent,1, paymentResultJson);
            }
        }
    }

    // Builds a RoleInfo with fixed ids, names and levels; creation and modification times are the
    // current Unix time in seconds, as strings.
    private RoleInfo initTestRoleInfo() {
        RoleInfo roleinfo = new RoleInfo();
        roleinfo.setRolelevel_ctime(System.currentTimeMillis() / 1000 + "");
        roleinfo.setRolelevel_mtime(System.currentTimeMillis() / 1000 + "");
        roleinfo.setParty_name("");
        roleinfo.setRole_balence(1f);
        roleinfo.setRole_id("Role_id");
        roleinfo.setRole_level(0);
        roleinfo.setRole_name("roleName");
        roleinfo.setRole_vip(0);
        roleinfo.setServer_id("Server_id");
        roleinfo.setServer_name("serverName");
        return roleinfo;
    }

    // Fills a fixed order id, product id, name, description, currency name and ext; the price is
    // parsed from the given string, and count and exchange rate are 1.
    private void initTestParam(CustomPayParam customPayParam,String price) {
        customPayParam.setCp_order_id("20161028111");
        customPayParam.setProduct_price(Float.parseFloat(price));
        customPayParam.setProduct_count(1);
        customPayParam.setProduct_id("1");
        customPayParam.setProduct_name("元宝");
        customPayParam.setProduct_desc("很好");
        customPayParam.setExchange_rate(1);
        customPayParam.setCurrency_name("金币");
        customPayParam.setExt("穿透");
    }

    // If validation fails, nothing happens beyond the toast from checkPayParams. The callback
    // argument is not called here; results return through onPayment.
    public void showPay(final String appId, final CustomPayParam customPayParam, final OnPaymentListener callback) {


        // Validation runs before serialization because checkPayParams may truncate product_price
        // in place, and the truncated value is what Gson writes.
        if (checkPayParams(customPayParam)) {
            SdkPayRequestBean sdkPayRequestBean = new SdkPayRequestBean();
            sdkPayRequestBean.setFrom_app_id(mAppConfig.getSrcAppId());
            sdkPayRequestBean.setApp_id(appId);
            sdkPayRequestBean.setOrderinfo(customPayParam);
            sdkPayRequestBean.setRoleinfo(customPayParam.getRoleinfo());
            // The request is serialized to JSON, and HttpParamsBuild turns it into URL parameters
            // and an auth key. Both go to WebPayActivity along with the price, product name and
            // app id.
            HttpParamsBuild httpParamsBuild = new HttpParamsBuild(new Gson().toJson(sdkPayRequestBean));
            StringBuilder paramBuilder = httpParamsBuild.getHttpParams().getUrlParams();
            WebPayActivity.start(mContext,paramBuilder.toString(),customPayParam.getProduct_price(),customPayParam.getProduct_name(),httpParamsBuild.getAuthkey(),appId);
        }
    }

    // Returns false on the first failed check, after showing a toast. Checks run in this order:
    // network, order id, price, then product id, name and ext.
    private boolean checkPayParams(CustomPayParam customPayParam){
        boolean flag = true;
        if(!NetUtil.isNetWorkConneted(mContext)){
            Toast.makeText(mContext, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            flag = false;
        }else if(customPayParam.getCp_order_id() == null){
            Toast.makeText(mContext, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            flag = false;
        }else if(customPayParam.getProduct_price() == null){
            Toast.makeText(mContext, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            flag = false;
        }else{
            //保留两位小数
            float  price = customPayParam.getProduct_price() *100;
            if(price - (int)price >0){
                Log.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
                customPayParam.setProduct_price(Float.valueOf((int)price)/100);
            }
            // Reached after any truncation, so a later failure still leaves the price changed on
            // the caller's object.
            if(customPayParam.getProduct_id() == null){
                Toast.makeText(mContext, "商品id不能为空！", Toast.LENGTH_SHORT).show();
                flag = false;
            }else if(customPayParam.getProduct_name() == null){
                Toast.makeText(mContext, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
                flag = false;
            }else if(customPayParam.getExt() == null){
                Toast.makeText(mContext, "cp扩展参数不能为空！", Toast.LENGTH_SHORT).show();
                flag = false;
            }
        }
        return flag;
    }


}
