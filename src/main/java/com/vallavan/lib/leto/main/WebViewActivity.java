package com.vallavan.lib.leto.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnefen.game.base.util.MResource;

/**
 * A web page of the mini-game centre (a list entry of classify 10) under a title bar; its links
 * open in the same view, and back goes back in the page's history first. type and status are kept
 * with the page as the caller gives them, as are the game's and the source game's ids.
 */
public class WebViewActivity extends Activity {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String STATUS = "status";
    public static final String GAME_ID = "game_id";
    public static final String SRC_APP_ID = "src_app_id";

    private WebView webView;

    public static void start(Context context, String title, String url, int type, int status, String gameId, String srcAppId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra(TYPE, type);
        intent.putExtra(STATUS, status);
        intent.putExtra(GAME_ID, gameId);
        intent.putExtra(SRC_APP_ID, srcAppId);
        // A context that is not an activity has no task of its own, so the screen is started in a
        // new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "R.layout.mgc_sdk_activity_float_web"));
        ((TextView) findViewById(MResource.getIdByName(this, "R.id.tv_title"))).setText(getIntent().getStringExtra(TITLE));
        findViewById(MResource.getIdByName(this, "R.id.iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(MResource.getIdByName(this, "R.id.webView"));
        // Pages that depend on scripts or on localStorage would not work without these two
        // settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first and closes the screen only from its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity so its resources go with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
