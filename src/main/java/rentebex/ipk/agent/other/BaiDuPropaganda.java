package rentebex.ipk.agent.other;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import rentebex.ipk.agent.activity.IpeakRecommendActivity;
import rentebex.ipk.agent.util.Utils;

/**
 * The promotion required on the Baidu channel ("baidu"): while it is available (the review flag is
 * passed in), the game's pause and its exit show the promotion page (more games) instead.
 */
public class BaiDuPropaganda {
    private static final BaiDuPropaganda mInstance = new BaiDuPropaganda();
    private Activity mActivity;
    /**
     * Stays false until setAvailable is called.
     */
    private Boolean mAvailable = false;

    public static BaiDuPropaganda getInstance() {
        return mInstance;
    }

    public void initSplashActivity(Activity activity) {
        mActivity = activity;
        Log.i("KengSDK", "推广渠道:" + Utils.getChannel(activity) + " 启用:" + isOpen());
    }

    public void setAvailable(Boolean available) {
        mAvailable = available;
    }

    private boolean isOpen() {
        // All three must hold: available, an activity known, and the manifest channel exactly
        // "baidu".
        return mAvailable && mActivity != null && "baidu".equals(Utils.getChannel(mActivity));
    }

    public void onResume(Activity activity) {
        // Each resumed activity becomes the one whose channel isOpen reads.
        mActivity = activity;
    }

    public void onPause(Activity activity) {
        // Forgets the activity only when the tracked one is itself finishing, so a plain pause
        // keeps it.
        if (activity == mActivity && activity != null && activity.isFinishing()) {
            mActivity = null;
        }
    }

    public void pause(Context context) {
        if (isOpen()) {
            IpeakRecommendActivity.open(context);
        }
    }

    /** True when the promotion took the exit over. */
    public boolean exit(Context context) {
        // When this returns true, the caller skips its own exit.
        if (isOpen()) {
            IpeakRecommendActivity.open(context);
            return true;
        }
        return false;
    }
}
