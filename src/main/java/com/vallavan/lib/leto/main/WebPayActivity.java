/*
 * Shows an order's pay page in a WebView and passes its one result back to the game. start() packs
 * the order into the intent, and onCreate() reads the key and app id back from it, titles the
 * screen and loads the page. The WebView client catches the page's redirect to the result address
 * and hands its data to onPayResult(), which decodes it, calls report() and finishes. The reported
 * flag, which report() sets, tells onDestroy() whether a cancel still has to be sent, so each
 * screen gives at most one result.
 */
package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnefen.game.base.event.PayEvent;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.MResource;
import com.vallavan.lib.leto.api.bean.PaymentCallbackInfo;
import com.vallavan.lib.leto.api.bean.PaymentErrorMsg;
import com.vallavan.lib.leto.api.payment.OnPaymentListener;
import com.welvivex.security.des3.Des3;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The server's pay page for an order (the order's signed params, its price and name, and the
 * request's auth key). When the payment is over the page sends the browser to
 * SdkApi.getWebPayResult() with the result Des3-encoded with the auth key: {status (1 paid), orderId,
 * money, msg} or {status, code, msg}. The result goes to Leto's payment listener, or, for a
 * mini-game's order (started with its app id), to PaymentModule as a PayEvent. Leaving the page
 * without a result is a cancel (-2); a rotation or other configuration change is not.
 */
public class WebPayActivity extends Activity {
    private String authKey;
    private String appId;
    /**
     * Set by report() before it routes anything, so an answer that reaches no listener still stops
     * onDestroy() from adding a cancel.
     */
    private boolean reported;

    public static void start(Context context, String urlParams, Float price, String productName, String authKey) {
        start(context, urlParams, price, productName, authKey, null);
    }

    /**
     * A null appId selects Leto's payment listener in report(); a non-null one selects a PayEvent
     * for that mini-game.
     */
    public static void start(Context context, String urlParams, Float price, String productName, String authKey, String appId) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("url_params", urlParams);
        intent.putExtra("price", price);
        intent.putExtra("product_name", productName);
        intent.putExtra("auth_key", authKey);
        intent.putExtra("app_id", appId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are kept in fields because the result arrives later, in a WebView callback.
        authKey = getIntent().getStringExtra("auth_key");
        appId = getIntent().getStringExtra("app_id");
        setContentView(MResource.getIdByName(this, "R.layout.mgc_sdk_activity_web_pay"));
        TextView titleView = (TextView) findViewById(MResource.getIdByName(this, "R.id.mgc_sdk_tv_charge_title"));
        // A missing price shows as 0. For "元宝" at 6f the title is "元宝  ¥6.00"; Locale.US keeps the
        // decimal point a dot.
        float price = getIntent().getFloatExtra("price", 0);
        titleView.setText(getIntent().getStringExtra("product_name") + String.format(Locale.US, "  ¥%.2f", price));
        findViewById(MResource.getIdByName(this, "R.id.mgc_sdk_tv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(MResource.getIdByName(this, "R.id.mgc_sdk_pay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a prefix match is needed, since the result address carries its data as a
                // query. Returning true stops the WebView from loading that address.
                if (url.startsWith(SdkApi.getWebPayResult())) {
                    // getQueryParameter returns the data already URL-decoded.
                    onPayResult(Uri.parse(url).getQueryParameter("data"));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(SdkApi.getWebPay() + "?" + getIntent().getStringExtra("url_params"));
    }

    private void onPayResult(String data) {
        try {
            String json = Des3.decode(data, authKey);
            // optInt gives 0 when status is missing, so a result without it is treated as an
            // error.
            if (new JSONObject(json).optInt("status") == 1) {
                report(new Gson().fromJson(json, PaymentCallbackInfo.class), null);
            } else {
                report(null, new Gson().fromJson(json, PaymentErrorMsg.class));
            }
        } catch (Exception e) {
            // Any exception while decoding or parsing, for example from a result encoded with
            // another key, is reported as code -1.
            report(null, error(-1, "支付结果无效"));
        }
        // Because report() has already set reported, the onDestroy() that follows this finish()
        // adds no cancel.
        finish();
    }

    private static PaymentErrorMsg error(int code, String msg) {
        PaymentErrorMsg error = new PaymentErrorMsg();
        error.code = code;
        error.msg = msg;
        return error;
    }

    private void report(PaymentCallbackInfo paid, PaymentErrorMsg error) {
        reported = true;
        if (appId != null) {
            // Every caller passes exactly one non-null argument, so error is non-null whenever
            // paid is null.
            PayEvent event = paid != null ? new PayEvent(1) : new PayEvent(0, error.code, error.msg);
            event.setAppId(appId);
            if (paid != null) {
                event.setOrderId(paid.getOrderId());
                event.setMoney((float) paid.money);
            }
            EventBus.getDefault().post(event);
            return;
        }
        Leto leto = Leto.getInstance();
        // With no Leto instance or no listener set, the result is dropped.
        OnPaymentListener listener = leto == null ? null : leto.getPaymentListener();
        if (listener == null) {
            return;
        }
        if (paid != null) {
            listener.paymentSuccess(paid);
        } else {
            listener.paymentError(error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations() is true while the activity is torn down for a rotation;
        // without it a rotation would report a cancel.
        if (!reported && !isChangingConfigurations()) {
            report(null, error(-2, "用户取消支付"));
        }
    }
}
