package rentebex.ipk.general;

import android.content.Context;
import android.content.pm.PackageManager;

import com.loopj.android.http.AsyncHttpClient;
import com.welvivex.application.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rentebex.ipk.agent.util.Utils;

/**
 * The SDK server's addresses, built from the manifest's meta-data: KENG_API_URL (the server, e.g.
 * "http://sdk.example/") and KENG_APP_KEY (the app's key). Without either, every address is "error".
 */
public class API {
    public static final String META_URL = "KENG_API_URL";
    public static final String META_APP_KEY = "KENG_APP_KEY";
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static Context context() {
        // Falls back to the application when init has not run, so addresses can still be built.
        return mContext != null ? mContext : BaseApplication.getInstance();
    }

    /** Prepares the client and returns the address of an SDK method, with its query begun. */
    public static String getClientURL(AsyncHttpClient client, String method) {
        updateClient(client);
        return getAppAPI("api/" + method);
    }

    /** The address of a path on the SDK server, with the app's query begun ("&k=v" may follow). */
    public static String getAppAPI(String path) {
        Context c = context();
        String url = RUtils.getMetaDataKey(c, META_URL);
        String key = RUtils.getMetaDataKey(c, META_APP_KEY);
        // Both meta-data values are required. Callers test for the literal "error", never for
        // null.
        if (url == null || url.equals("") || key == null || key.equals("")) {
            return "error";
        }
        int version = 0;
        try {
            // A missing package info leaves versionCode 0 in the query instead of failing the
            // address.
            version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return url + (url.endsWith("/") ? "" : "/") + path + "?appKey=" + encode(key) + "&channel="
                + encode(Utils.getChannel(c)) + "&package=" + c.getPackageName() + "&versionCode=" + version;
    }

    /** The activation address for a promotion code. */
    public static String getActive(String promotionCode) {
        String url = getAppAPI("api/active");
        // "error" is passed through unchanged so the callers' equality test still matches.
        return url.equals("error") ? url : url + "&code=" + encode(promotionCode);
    }

    /** Timeout, and the JVM's HTTP proxy setting when there is one (the client does not read it). */
    public static void updateClient(AsyncHttpClient client) {
        client.setTimeout(10000);
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && !host.equals("") && port != null && !port.equals("")) {
            // A port that is not a number throws NumberFormatException here.
            client.setProxy(host, Integer.parseInt(port));
        }
    }

    private static String encode(String text) {
        try {
            // String.valueOf turns null into the text "null" instead of throwing.
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(text);
        }
    }
}
