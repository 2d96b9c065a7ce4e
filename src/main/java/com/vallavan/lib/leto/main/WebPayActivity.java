package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelnefen.game.base.http.SdkApi;

/**
 * The server's pay page for an order: the order's signed params, its price and name, and the
 * request's auth key.
 */
public class WebPayActivity extends Activity {

    public static void start(Context context, String urlParams, Float price, String productName, String authKey) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("url_params", urlParams);
        intent.putExtra("price", price);
        intent.putExtra("product_name", productName);
        intent.putExtra("auth_key", authKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The same for a game's order; the game's id goes with it as "app_id". */
    public static void start(Context context, String urlParams, Float price, String productName, String authKey, String appId) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("url_params", urlParams);
        intent.putExtra("price", price);
        intent.putExtra("product_name", productName);
        intent.putExtra("auth_key", authKey);
        intent.putExtra("app_id", appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("product_name"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(SdkApi.getWebPay() + "?" + getIntent().getStringExtra("url_params"));
    }
}
