/*
 * Stand-in for the Mintegral ad SDK's MIntegralSDK (a vendor ad service, which is not rebuilt): init keeps the app's
 * context, id and key in the SDK controller (base.controller.a_2); the ad handlers load only after it.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private static final String APP_ID = "appId", APP_KEY = "appKey";

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        com.mintegral.msdk.base.controller.a_2.d().set(context, config.get(APP_ID), config.get(APP_KEY));
    }
}
