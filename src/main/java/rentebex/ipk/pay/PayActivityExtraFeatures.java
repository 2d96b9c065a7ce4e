package rentebex.ipk.pay;

import android.content.Intent;

/**
 * A pay channel that needs the game activity's results.
 */
public interface PayActivityExtraFeatures {
    /**
     * The activity's onActivityResult arguments, passed on as received.
     */
    void result(int requestCode, int resultCode, Intent data);
}
