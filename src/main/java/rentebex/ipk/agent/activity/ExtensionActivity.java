package rentebex.ipk.agent.activity;

import android.app.Activity;
import android.content.Intent;

import com.dorletor.ane.FlashActivity;

import rentebex.ipk.agent.KengSDK;

/**
 * Base for a game activity of its own: hands its lifecycle, results, new intents and the back key
 * to the SDK, as a Flash host does through FlashActivity.
 */
public class ExtensionActivity extends Activity {

    @Override
    protected void onResume() {
        // The activity's own step runs first, then the SDK's.
        super.onResume();
        FlashActivity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlashActivity.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlashActivity.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Before the SDK exists, the intent is not forwarded.
        if (KengSDK.getInstance() != null) {
            KengSDK.getInstance().onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity; the SDK decides what happens.
        FlashActivity.onKeyDown();
    }

    @Override
    protected void onDestroy() {
        // The SDK hears of the destroy after the activity's own teardown.
        super.onDestroy();
        FlashActivity.onDestroy();
    }
}
