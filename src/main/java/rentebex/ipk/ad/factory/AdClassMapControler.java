/*
 * Reads the asset kengadsdk.config once into three name-to-class maps (ad, video and start), a
 * list of InitAd class names and adTarget, which the getters then hand out. init must run before
 * the getters give anything: until then they return null, and the init list is empty. A missing or
 * broken config is only logged, and whatever was read before the failure is kept.
 */
package rentebex.ipk.ad.factory;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.ipk.general.RUtils;
import rentebex.utils.KSDK;

/**
 * The ad modules the app is built with, from the asset kengadsdk.config (plain JSON, as
 * kengpaysdk.config): {"init":[InitAd classes], "ad":{name:Ad class}, "video":{name:VideoAd
 * class}, "start":{name:StartFullAd class}, "adTarget":name of the video shown first while in
 * review}.
 */
public class AdClassMapControler {
    private static Map<String, String> mAdClassName;
    private static Map<String, String> mVideoClassName;
    private static Map<String, String> mStartClassName;
    private static List<String> mInitClassName = new ArrayList<String>();
    public static String adTarget;

    public static void init(Context context) {
        // Non-null maps mark init as done. A second call returns at once, even when the first call
        // failed part way and left the maps half filled.
        if (mAdClassName != null) {
            return;
        }
        mAdClassName = new HashMap<String, String>();
        mVideoClassName = new HashMap<String, String>();
        mStartClassName = new HashMap<String, String>();
        try {
            JSONObject data = new JSONObject(RUtils.readConfig(context, "kengadsdk.config", "{"));
            put(data.optJSONObject("ad"), mAdClassName);
            put(data.optJSONObject("video"), mVideoClassName);
            put(data.optJSONObject("start"), mStartClassName);
            JSONArray inits = data.optJSONArray("init");
            for (int i = 0; inits != null && i < inits.length(); i++) {
                // Only init classes present in the build are kept, unlike the ad, video and start
                // maps, which take every entry.
                if (RUtils.foundClass(inits.getString(i))) {
                    mInitClassName.add(inits.getString(i));
                }
            }
            // Stays null when the config has no adTarget key.
            adTarget = data.has("adTarget") ? data.getString("adTarget") : null;
        } catch (IOException e) {
            Log.e("KengSDK", "广告SDK配置不存在");
        } catch (Exception e) {
            Log.e("KengSDK", "广告SDK配置错误:" + e);
        }
    }

    private static void put(JSONObject names, Map<String, String> map) throws JSONException {
        if (names == null) return;
        for (Iterator<String> it = names.keys(); it.hasNext(); ) {
            String key = it.next();
            // Each entry is stored whether or not its class exists, and only the found ones are
            // logged. A missing module therefore shows up later as a null from AdInstanceFactory.
            map.put(key, names.getString(key));
            if (RUtils.foundClass(names.getString(key))) {
                KSDK.logAd("广告配置[" + key + "|" + names.getString(key) + "]");
            }
        }
    }

    /** The Ad class configured under the name, or null. */
    public static String getAdFullClassName(String name) {
        return mAdClassName == null ? null : mAdClassName.get(name);
    }

    public static String getVideoClassName(String name) {
        return mVideoClassName == null ? null : mVideoClassName.get(name);
    }

    public static String getStartClassName(String name) {
        return mStartClassName == null ? null : mStartClassName.get(name);
    }

    /** The InitAd classes present in the build. */
    public static List<String> getInitClassNames() {
        return mInitClassName;
    }
}
