package rentebex.ipk.general;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.welvivex.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.agent.util.Utils;
import rentebex.ipk.extension.ExtensionHandler;

/**
 * Static helpers of the SDK: the game's activity as the current Context (set by KengSDK.init,
 * cleared on destroy), the review flag, manifest meta-data, device and app facts.
 */
public class RUtils {
    /**
     * The game's activity, not the application. It is null before init and after destroy.
     */
    private static Context mContext;
    /**
     * Starts true, so review holds until the server clears it.
     */
    private static Boolean mIsReview = true;

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /** The given context, else the current one, else the application. */
    private static Context any(Context context) {
        if (context != null) return context;
        return mContext != null ? mContext : BaseApplication.getInstance();
    }

    public static int getIdByName(Context context, String type, String name) {
        // Returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** In review unless the server said otherwise; the rule is_review_forever keeps it on. */
    public static boolean getIsReview() {
        // When the rule holds, the stored flag is not read.
        return RuleHandler.getRule("is_review_forever") || mIsReview;
    }

    public static void setIsReview(Boolean isReview) {
        mIsReview = isReview;
    }

    /** The manifest's meta-data value as text (numbers too), or null when absent. */
    public static String getMetaDataKey(Context context, String key) {
        Context c = any(context);
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A numeric value such as 123 comes back as "123".
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KengSDK", "meta-data " + key + ": " + e);
        }
        return null;
    }

    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) any(null).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        // Every type other than Wi-Fi reports "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static void showLongToast(Context context, String msg) {
        Utils.showLongToast(any(context), msg);
    }

    /** Ends the app: the activity finishes (its host then destroys the SDK), else the process exits. */
    public static void close(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            // Reached only for a context that is not an activity. The process ends without
            // lifecycle callbacks.
            System.exit(0);
        }
    }

    public static Boolean cheakApp(Context context, String pkg) {
        try {
            // Flags 0: only whether the package is installed matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Boolean startApplication(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // Null when the package is not installed or has no launchable activity.
        if (intent == null) return false;
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** An event for the statistics extension; the attributes go to the log with it. */
    public static void udPlusStatistical(String event, String... attrs) {
        StringBuilder text = new StringBuilder(event);
        // Event "pay" with attrs "1" and "ok" logs "统计_pay#1#ok". Only the event name goes to the
        // extension.
        for (String attr : attrs) text.append('#').append(attr);
        Log.i("KengSDKEvent", "统计_" + text);
        ExtensionHandler.extension("com.dorletor.extend.Statistical", "onEvent", event);
    }

    public static void openMoreGameAppStore(String pkg) {
        openMoreGameAppStore(pkg, null);
    }

    /** Shows the game's page in an app store; storeType names the store's package, or null for any. */
    public static void openMoreGameAppStore(String pkg, String storeType) {
        Context c = any(null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a package, the system picks any app that handles market links.
        if (storeType != null) intent.setPackage(storeType);
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showLongToast(c, "未找到应用市场");
        }
    }

    /**
     * The text (UTF-8) of the SDK's asset config; a text without the bracket its JSON opens with is
     * taken as encrypted, as PayClassMapControler takes kengpaysdk.config.
     */
    public static String readConfig(Context context, String name, String bracket) throws IOException {
        InputStream input = context.getAssets().open(name);
        byte[] buffer = new byte[input.available()];
        input.read(buffer);
        input.close();
        String text = new String(buffer, "UTF-8");
        // A text that lacks the bracket anywhere goes to Decrypt, which throws
        // UnsupportedOperationException.
        return text.indexOf(bracket) == -1 ? Decrypt(text) : text;
    }

    /** Encrypted configs are not supported: the configs that ship are plain JSON. */
    public static String Decrypt(String data) {
        throw new UnsupportedOperationException("encrypted config: ship it as plain JSON");
    }

    public static boolean foundClass(String className) {
        try {
            // When the class is found, forName also runs its static initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean getIsLandScape() {
        // Reads the current configuration, so the answer changes after a rotation.
        return any(null).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getAppName() {
        Context c = any(null);
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(any(context).getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi address as text, or null without Wi-Fi. */
    public static String getWifiIp() {
        WifiManager wm = (WifiManager) any(null).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null || !wm.isWifiEnabled() ? null : wm.getConnectionInfo();
        // 0 means no address is assigned, and it is reported as null.
        if (info == null || info.getIpAddress() == 0) return null;
        int ip = info.getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
