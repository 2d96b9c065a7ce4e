package rentebex.ipk.agent.activity;

import android.content.Intent;

/**
 * Takes the new intents that reach the game's activity.
 */
public interface onNewIntentActivity {
    /**
     * Gets each intent as delivered, one call per intent.
     */
    void onNewIntent(Intent intent);
}
