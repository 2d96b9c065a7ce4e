/*
 * Stand-in for the Mintegral ad SDK's settings fetch (a vendor ad service, which is not rebuilt; obfuscated name as
 * the install receiver calls it): the stand-in's settings are local, the defaults stored for the app id.
 */
package com.mintegral.msdk.b;

import android.content.Context;
import android.util.Log;

public class c {
    public void a(Context context, String appId, String appKey) {
        Log.i("Mintegral", "settings for app " + appId);
        b.put(appId, b.b());
    }
}
