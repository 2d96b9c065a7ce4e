package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.view.View;

/**
 * Base of the SDK's full-screen pages; each sets its own content after onCreate.
 */
public class FullActivity extends Activity {

    /** Hides the navigation bar until the user swipes it in. */
    protected void hideBottomUIMenu() {
        // With IMMERSIVE_STICKY, bars swiped in hide again by themselves.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
