package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorletor.agent.R;

import rentebex.ipk.general.API;

/**
 * The SDK's recommendation pages from its server: more games, the announcement ("notice"), the
 * research room. Landscape and portrait have their own layout.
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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        Log.i("KengSDKEvent", "推荐页_" + getIntent().getStringExtra("type") + ":" + url);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.ipeak_recommend_l);
            VectorWebActivity.showPage(this, R.id.r_l_web, R.id.r_l_backImgBtn, R.id.r_l_progressBar, url);
        } else {
            setContentView(R.layout.ipeak_recommend_p);
            VectorWebActivity.showPage(this, R.id.r_p_web, R.id.r_p_backImgBtn, R.id.r_p_progressBar, url);
        }
        hideBottomUIMenu();
    }
}
