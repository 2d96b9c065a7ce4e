/*
 * Stand-in for the social SDK's platform settings (a sign-in and share service, which is not rebuilt): it keeps the
 * WeChat app id and secret it is given.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId, weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
