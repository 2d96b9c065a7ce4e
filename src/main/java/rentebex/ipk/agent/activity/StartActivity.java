package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletor.agent.R;

import rentebex.ipk.agent.taskhandler.AdTaskHandler;
import rentebex.ipk.agent.taskhandler.OnlineTaskHandler;
import rentebex.ipk.general.RUtils;

/**
 * The launcher's page: shows the splash, and the start ad (position "begin") in its
 * splash_container, while the online parameters load, then opens the game's activity (the
 * manifest's KENG_GAME_ACTIVITY) when OnlineTaskHandler closes the start.
 */
public class StartActivity extends Activity {
    private boolean mClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keng_activity_splash);
        ((ImageView) findViewById(R.id.iv_start)).setImageResource(R.drawable.keng_start);
        OnlineTaskHandler.loadOnlineData(this);
        // the start ad's SDKs and its monitor reports take the current activity from RUtils (until the game's)
        RUtils.init(this);
        AdTaskHandler.startAd(this);
    }

    /** Ends the start and its ad (from any thread); goGame: go on to the game. */
    public void closeStartAd(final boolean goGame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Later calls, or calls once the activity is finishing, do nothing, so the game is
                // opened at most once.
                if (mClosed || isFinishing()) {
                    return;
                }
                mClosed = true;
                ((ViewGroup) findViewById(R.id.splash_container)).removeAllViews();
                if (goGame) {
                    openGame();
                }
                finish();
            }
        });
    }

    private void openGame() {
        // Missing meta-data or a name with no class fails inside the try, and the start then ends
        // without opening a game.
        String name = RUtils.getMetaDataKey(this, "KENG_GAME_ACTIVITY");
        try {
            startActivity(new Intent(this, Class.forName(name)));
        } catch (Exception e) {
            Log.e("KengSDK", "游戏Activity不存在:" + name);
        }
    }
}
