/*
 * Stand-in for the Mintegral ad SDK's local store (a vendor ad service, which is not rebuilt; obfuscated name as the
 * install receiver calls it): a preferences file of the app.
 */
package com.mintegral.msdk.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public class i {
    final SharedPreferences prefs;

    private i(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static i a(Context context) {
        return new i(context.getSharedPreferences("mintegral_installs", Context.MODE_PRIVATE));
    }
}
