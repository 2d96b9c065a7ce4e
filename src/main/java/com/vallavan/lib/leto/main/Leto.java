/*
 * Provides a shared entry point that starts the X5 web core, unpacks mini-app bundles off the main
 * thread, and opens the login and web payment screens. init must run first to create the shared
 * instance, and getInstance hands it out only on the main thread. showPay validates the order,
 * serializes it with Gson into URL parameters and an auth key, stores the payment listener, and
 * then starts the web pay activity. syncMiniApp passes an app id and an optional zip path to a
 * background task, which reports success through SyncCallback on the main thread.
 */
package com.vallavan.lib.leto.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vallavan.lib.leto.api.bean.CustomPayParam;
import com.vallavan.lib.leto.api.bean.SdkPayRequestBean;
import com.vallavan.lib.leto.api.payment.OnPaymentListener;
import com.vallavan.lib.leto.db.LoginControl;
import com.vallavan.lib.leto.login.MgcLoginActivity;
import com.vallavan.lib.leto.login.OnLoginListener;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.StorageUtil;
import com.vallavan.lib.leto.utils.ZipUtil;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.vallavan.lib.leto.utils.NetUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Leto {

    private static Leto instance;
    private Context context;
    // 支付回调
    private OnPaymentListener paymentListener;
    // 登录回调
    private OnLoginListener loginListener;

    /**
     * Only the first call creates the instance, so later calls keep the first context. X5
     * initialization still runs on every call, and any exception it throws is printed and
     * swallowed.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new Leto(context);
        }
        try {
            // x5内核初始化接口
            QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    Log.d("Leto", "onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.d("Leto", "onCoreInitFinished");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Leto(Context context) {
        this.context = context;
    }

    /**
     * Using the thread pool executor lets several syncs run in parallel rather than queuing
     * serially. The varargs order matters: index 0 is the app id and index 1 is the zip file name.
     */
    public static void syncMiniApp(Context context, String appId, String zipFileName, Leto.SyncCallback callback) {
        new SyncMiniAppTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, appId, zipFileName);
    }

    public static Leto getInstance() {
        // Off the main thread this returns null even after init, so callers must check for null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.d("Leto", "实例化失败,未在主线程调用");
            return null;
        }
        return instance;
    }

    public OnPaymentListener getPaymentListener() {
        return paymentListener;
    }

    public void setPaymentListener(OnPaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }


    /**
     * When validation fails nothing is sent and the previous listener stays in place. The listener
     * is replaced only right before the pay screen starts.
     */
    public void showPay(String app_id, CustomPayParam payParam, OnPaymentListener onPaymentListener) {
        if (isPayParamsValid(payParam)) {
            SdkPayRequestBean sdkPayRequestBean = new SdkPayRequestBean();
            sdkPayRequestBean.setApp_id(app_id);
            sdkPayRequestBean.setOrderinfo(payParam);
            HttpParamsBuild builder = new HttpParamsBuild(new Gson().toJson(sdkPayRequestBean));
            StringBuilder params = builder.getHttpParams().getUrlParams();
            setPaymentListener(onPaymentListener);
            WebPayActivity.start(context, params.toString(), payParam.getProduct_price(), payParam.getProduct_name(), builder.getAuthkey());
        }
    }


    /**
     * Checks run in order and stop at the first failure, each shown as a toast. The exception is
     * being logged out, which instead clears the login and opens it in pay mode. The price is
     * truncated in place before the remaining fields are checked.
     */
    private boolean isPayParamsValid(CustomPayParam param) {
        boolean ret = false;
        if (!NetUtil.isNetWorkConneted(context)) {
            Toast.makeText(context, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
        } else if (!LoginControl.isLogin()) {
            showLogin(true);
        } else if (param.getCp_order_id() == null) {
            Toast.makeText(context, "订单号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (param.getProduct_price() == null) {
            Toast.makeText(context, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            // Truncates to two decimals rather than rounding. For example, 1.239 gives tmp 123.9,
            // whose fraction 0.9 is above zero, so the price becomes 123 / 100 = 1.23.
            float tmp = param.getProduct_price() * 100;
            if (tmp - (int) tmp > 0) {
                Log.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
                param.setProduct_price((float) ((int) tmp) / 100);
            }

            if (param.getProduct_id() == null) {
                Toast.makeText(context, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            } else if (param.getProduct_name() == null) {
                Toast.makeText(context, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            } else if (param.getExt() == null) {
                Toast.makeText(context, "cp扩展参数不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                ret = true;
            }
        }

        return ret;
    }

    public OnLoginListener getOnLoginListener() {
        return loginListener;
    }

    /**
     * Always clears any stored login first. The activity mode is 0 for the pay flow and 1
     * otherwise.
     */
    public void showLogin(boolean isPay) {
        LoginControl.clearLogin();
        if (isPay) {
            MgcLoginActivity.start(context, 0);
        } else {
            MgcLoginActivity.start(context, 1);
        }

    }

    public interface SyncCallback {

        void onResult(boolean isToastOk);
    }

    /**
     * doInBackground does the file work, and onPostExecute delivers the Boolean to the callback on
     * the main thread. The callback must not be null.
     */
    private static class SyncMiniAppTask extends AsyncTask<String, Integer, Boolean> {

        SyncMiniAppTask(Context context, Leto.SyncCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        private Context context;
        private Leto.SyncCallback callback;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return prepareMiniApp(strings);
        }

        protected void onPostExecute(Boolean result) {
            notifyResult(result);
        }

        /**
         * Returns false when fewer than two arguments are given. Otherwise it tries the supplied
         * zip file first, then falls back to an asset named appId plus ".zip".
         */
        private Boolean prepareMiniApp(String... appIds) {
            boolean ret = false;
            if (appIds != null && appIds.length >= 2) {
                String appId = appIds[0];
                String zipFileName = appIds[1];
                String destPath = StorageUtil.getMiniAppSourceDir(context, appId).getAbsolutePath();
                // Release builds reuse an already unpacked folder that contains service.html.
                // Debug builds always unpack again.
                if (!BaseAppUtil.isApkInDebug(context) && new File(destPath).exists()&& new File(destPath, "service.html").exists()) {
                    return true;
                }

                if (!TextUtils.isEmpty(zipFileName)){
                    ret = ZipUtil.unzipFile(zipFileName, destPath);
                }
                if (!ret){
                    try {
                        InputStream  inputStream = context.getAssets().open(appId + ".zip");
                        ret = ZipUtil.unzipFile(inputStream, destPath);
                    } catch (IOException e) {
                        LetoTrace.e("Leto", e.getMessage());
                    }
                }
                // A successful unzip still counts as failure if service.html is absent afterward.
                ret = ret && new File(destPath, "service.html").exists();

            }
            return ret;
        }

        protected void notifyResult(Boolean ret) {
            this.callback.onResult(ret);
        }
    }
}
