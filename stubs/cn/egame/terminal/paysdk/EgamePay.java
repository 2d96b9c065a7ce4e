/*
 * Stand-in for the telecom carrier billing SDK's EgamePay (a vendor billing service, which is not rebuilt): pay
 * answers on the main thread with the billing parameters it was given: payFailed(-200) before init, else payCancel
 * (the user cancels), unless a test called setPays(true), which makes it paySuccess.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EgamePay {
    /** payFailed code: the SDK was not initialized. */
    private static final int NOT_INITIALIZED = -200;
    private static boolean initialized, pays;

    /** Test switch: true makes every later purchase pay; false (the default) has the user cancel it. */
    public static void setPays(boolean pay) {
        pays = pay;
    }

    public static void init(Activity activity) {
        initialized = true;
    }

    public static void pay(Activity activity, Map<String, String> billing, final EgamePayListener listener) {
        final Map<String, String> params = new HashMap<>(billing);
        Log.i("EgamePay", "pay " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.payFailed(params, NOT_INITIALIZED);
                } else if (pays) {
                    listener.paySuccess(params);
                } else {
                    listener.payCancel(params);
                }
            }
        });
    }
}
