/*
 * Stand-in for the Mintegral ad SDK's settings store (a vendor ad service, which is not rebuilt; obfuscated names as
 * the install receiver calls them): the settings fetched per app id (c), and the defaults, which report installs.
 */
package com.mintegral.msdk.b;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final b INSTANCE = new b();
    private static final a_2 DEFAULT = new a_2(1);
    private static final Map<String, a_2> BY_APP = new HashMap<>();

    public static b a() {
        return INSTANCE;
    }

    /** The settings fetched for the app; null before a fetch. */
    public static synchronized a_2 b(String appId) {
        return BY_APP.get(appId);
    }

    public static a_2 b() {
        return DEFAULT;
    }

    static synchronized void put(String appId, a_2 settings) {
        BY_APP.put(appId, settings);
    }
}
