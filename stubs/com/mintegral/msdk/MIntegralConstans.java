/*
 * Stand-in for the Mintegral ad SDK's switches MIntegralConstans (a vendor ad service, which is not rebuilt).
 */
package com.mintegral.msdk;

public class MIntegralConstans {
    /** Print the stack traces of caught errors. */
    public static boolean DEBUG = false;
    /** Show a loading page before a native ad's page; the stand-in has no native ads. */
    public static boolean NATIVE_SHOW_LOADINGPAGER = false;
}
