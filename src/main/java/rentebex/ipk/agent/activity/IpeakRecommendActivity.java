/*
 * Opens a recommendation page by type and address, fetches that address itself, and hands the
 * returned HTML to VectorWebActivity.showPage with the view ids of the layout that fits the
 * screen's orientation. A missing address, a failed request or a blank reply falls back to the
 * no-recommendation layout.
 */
package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorletor.agent.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

import rentebex.ipk.general.API;

/**
 * The SDK's recommendation pages from its server: more games, the announcement ("notice"), the
 * research room. Landscape and portrait have their own layout; a page the server does not give
 * (or an incomplete configuration) shows the "no recommendation" layout.
 */
public class IpeakRecommendActivity extends FullActivity {

    /** More games. */
    public static void open(Context context) {
        open(context, "more", API.getAppAPI("sdkPage/moreGame"));
    }

    public static void open(Context context, String type, String url) {
        Intent intent = new Intent(context, IpeakRecommendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        // A context that is not an activity has no task of its own, so the new page needs
        // FLAG_ACTIVITY_NEW_TASK to start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("url");
        Log.i("KengSDKEvent", "推荐页_" + getIntent().getStringExtra("type") + ":" + url);
        // The orientation is read once here and kept final, so the reply handler picks the view
        // ids of the layout inflated on the next line.
        final boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(landscape ? R.layout.ipeak_recommend_l : R.layout.ipeak_recommend_p);
        hideBottomUIMenu();
        // The address "error" is treated like no address at all, and no request is made.
        if (url == null || url.equals("error")) {
            setContentView(R.layout.ipeak_no_recommend);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        API.updateClient(client);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] page) {
                // The reply may arrive after the page was closed, and touching its views is then
                // skipped.
                if (isFinishing()) return;
                String html = null;
                try {
                    html = page == null ? null : new String(page, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A reply that is missing, undecodable or only whitespace counts as no
                // recommendation; for example, a 200 with the body "  " ends here.
                if (html == null || html.trim().equals("")) {
                    setContentView(R.layout.ipeak_no_recommend);
                } else if (landscape) {
                    // Passing the html along with the url makes showPage load it with the url as
                    // base. Relative links then resolve against the server address, and the page
                    // is not fetched a second time.
                    VectorWebActivity.showPage(IpeakRecommendActivity.this, R.id.r_l_web, R.id.r_l_backImgBtn, R.id.r_l_progressBar, url, html);
                } else {
                    VectorWebActivity.showPage(IpeakRecommendActivity.this, R.id.r_p_web, R.id.r_p_backImgBtn, R.id.r_p_progressBar, url, html);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] page, Throwable error) {
                Log.i("KengSDK", "推荐页加载失败:" + statusCode);
                if (!isFinishing()) setContentView(R.layout.ipeak_no_recommend);
            }
        });
    }
}
