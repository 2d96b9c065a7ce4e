package rentebex.ipk.general;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivex.application.BaseApplication;

/**
 * The SDK's key store (SharedPreferences "KengSDK"): online parameters, flags and records.
 */
public class ShareManager {
    private static SharedPreferences mShare;

    public static void init(Context context) {
        // The application context keeps the store independent of the activity passed in.
        mShare = context.getApplicationContext().getSharedPreferences("KengSDK", Context.MODE_PRIVATE);
    }

    private static SharedPreferences share() {
        if (mShare == null) {
            // Lazy set-up from the application for calls made before init.
            init(BaseApplication.getInstance());
        }
        return mShare;
    }

    /** The stored text, or null. */
    public static String getString(String key) {
        return share().getString(key, null);
    }

    /** The stored number, or 0. */
    public static int getInt(String key) {
        return share().getInt(key, 0);
    }

    /** Stores the text; null removes the key. */
    public static void updateKey(String key, String value) {
        if (value == null) {
            // apply writes to disk in the background, but a read right after already sees the
            // change.
            share().edit().remove(key).apply();
        } else {
            share().edit().putString(key, value).apply();
        }
    }

    public static void updateKey(String key, int value) {
        share().edit().putInt(key, value).apply();
    }
}
