package com.pelnefen.game.base.http;

/**
 * The platform's own keys and the signed-in user's token.
 */
public class SdkConstant {
    /** The platform's statistics app key. */
    public static String UMENG_APP_KEY = "mgc_leto_umeng_key";
    /** The platform's app id, reported as the statistics channel. */
    public static String MGC_APPID = "mgc_leto";
    /** The user token of the current login (kept by LoginControl). */
    public static String userToken;
}
