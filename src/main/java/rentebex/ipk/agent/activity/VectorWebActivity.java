package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletor.agent.R;

/**
 * The SDK's web page (Utils.openWebView): the address of the extra "url", with a back button and a
 * progress bar shown until the page has loaded.
 */
public class VectorWebActivity extends FullActivity {
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keng_vector_activity_web);
        mWeb = showPage(this, R.id.v_a_e_web, R.id.v_a_e_backImgBtn, R.id.v_a_e_progressBar, getIntent().getStringExtra("url"), null);
    }

    /** Loads the page (its html when already fetched, else its address) into the activity's web view; back closes the activity. */
    static WebView showPage(final Activity activity, int webId, int backId, int progressId, String url, String html) {
        final View progress = activity.findViewById(progressId);
        WebView web = (WebView) activity.findViewById(webId);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only ever hidden, so later navigations finish without the bar showing again.
                progress.setVisibility(View.GONE);
            }
        });
        if (html == null) {
            web.loadUrl(url);
        } else {
            // The address serves as both base and history URL, so relative links in the html
            // resolve against it.
            web.loadDataWithBaseURL(url, html, "text/html", "UTF-8", url);
        }
        activity.findViewById(backId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the activity only when none is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
