package com.welvivex.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The helpers' preferences file, opened once against the application context.
 */
public class SP {

    private static SharedPreferences sp;

    public static synchronized void init(Context context) {
        if (sp == null) {
            // Later calls keep the first file, and the application context keeps no Activity
            // alive.
            sp = context.getApplicationContext().getSharedPreferences(SP.class.getName(), Context.MODE_PRIVATE);
        }
    }
}
