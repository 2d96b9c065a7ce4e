package com.pelnefen.game.base.http;

/**
 * The platform's own keys and the signed-in user's token.
 */
public class SdkConstant {
    /** The platform's statistics app key. */
    public static String UMENG_APP_KEY = "5c3d8f1ab465f5a1d6000aa3";
    /** The platform's app id, reported as the statistics channel. */
    public static String MGC_APPID = "mgc_leto";
    /** The user token of the current login (kept by LoginControl). */
    public static String userToken;
}
