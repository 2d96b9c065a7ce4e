package com.vallavan.lib.leto.utils;

import android.content.Context;

/**
 * The mini-game platform's own saved strings (in a preferences file named after this class).
 */
public class SharePreferencesUtil {

    /**
     * The file is named after this class's full name, so moving or renaming the class leaves the
     * strings saved earlier behind.
     */
    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharePreferencesUtil.class.getName(), Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when nothing is stored under key.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
