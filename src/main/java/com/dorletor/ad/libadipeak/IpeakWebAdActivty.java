/*
 * Displays the ad full screen in a WebView with JavaScript on, closes when the image button is
 * pressed, and loads the intent's data either as inline HTML or as an address.
 */
package com.dorletor.ad.libadipeak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import rentebex.ipk.ad.monitoring.AdMonitoring;
import rentebex.ipk.ad.monitoring.AdMonitoringAction;

/**
 * 网页广告显示界面: the extra "type" tells what "data" holds, "html-url" a web address to load,
 * "html-content" the page's HTML. A link followed from the page counts as the ad's click.
 */
@SuppressLint("SetJavaScriptEnabled")
public class IpeakWebAdActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipeak_web_ad);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Every navigation the WebView hands to this client pushes one CLICK, so a page that
		// follows several links pushes several; returning false lets the WebView load the address
		// itself.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AdMonitoring.pushAction("ipeak", AdMonitoring.AD, AdMonitoringAction.CLICK);
				return false;
			}
		});
		String data = getIntent().getStringExtra("data");
		// Any other type, a missing one included, treats data as an address to load; inline HTML
		// gets a null base URL, so its relative links have no page to resolve against.
		if ("html-content".equals(getIntent().getStringExtra("type"))) {
			webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(data);
		}
		((ImageButton) findViewById(R.id.imageButton1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
