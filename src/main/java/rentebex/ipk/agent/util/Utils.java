package rentebex.ipk.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import rentebex.ipk.agent.activity.VectorWebActivity;
import rentebex.ipk.general.RUtils;

/**
 * Channel, online-parameter lookup, toasts and the in-app web page.
 */
public class Utils {

    /** The manifest's KENG_CHANNEL, or "" when it has none. */
    public static String getChannel(Context context) {
        String channel = RUtils.getMetaDataKey(context, "KENG_CHANNEL");
        return channel == null ? "" : channel;
    }

    /**
     * The value of the entry named key in the online data {"data":[{"name","value"}]}, or "error json"
     * when there is none.
     */
    public static String getJSONStringConfig(JSONObject onlineData, String key) {
        JSONArray array = onlineData.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && key.equals(item.optString("name"))) {
                return item.optString("value");
            }
        }
        // Callers must compare against "error json", since a missing entry never gives null.
        return "error json";
    }

    /** As getJSONStringConfig, as a number; 0 when absent or not a number. */
    public static int getJSONIntConfig(JSONObject onlineData, String key) {
        try {
            // " 30 " gives 30, and a missing key ("error json") gives 0 through the caught
            // exception.
            return Integer.parseInt(getJSONStringConfig(onlineData, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getMetaDataKey(Context context, String key) {
        return RUtils.getMetaDataKey(context, key);
    }

    /** Opens the address in the SDK's web page. */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, VectorWebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    /** Toasts go out on the main thread, whatever thread asks. */
    private static void toast(final Context context, final String msg, final int length) {
        // Worker threads can call this; the toast appears after the call has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, length).show();
            }
        });
    }
}
