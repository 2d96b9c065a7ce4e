/*
 * Reads the screen's size and density, build and locale facts, and device identifiers, each
 * returned as a plain value or string. The telephony readers catch a missing phone permission and
 * return "" instead of throwing. getBaseIMEI builds on them and falls back to the Android id when
 * no device id is available.
 */
package com.vallavan.lib.leto.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.util.Locale;

public class DeviceInfo {

    /** The screen's width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getPhoneWidth(Context context) {
        return String.valueOf(getWidth(context));
    }

    public static String getPhoneHeight(Context context) {
        return String.valueOf(getHeight(context));
    }

    /**
     * densityDpi is the density class the system uses for resources (for example 480), not a
     * measured dpi.
     */
    public static String getPhoneDensityDpi(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /** The Android release, e.g. "15". */
    public static String SdkRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** The web view's user agent, else the HTTP one. */
    public static String getUserAgent(Context context) {
        try {
            // If the WebView can't be loaded this throws; the JVM's http.agent property is then
            // used, or "" when that is not set.
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent", "");
        }
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null becomes "" so callers can test isEmpty, as getBaseIMEI does.
        return id == null ? "" : id;
    }

    /** The device id where the phone permission gives it, else "". */
    public static String getIMEI(Context context) {
        try {
            // Without READ_PHONE_STATE this throws SecurityException, which is a RuntimeException
            // and is caught below.
            String id = telephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The device id, else the Android id. */
    public static String getBaseIMEI(Context context) {
        String imei = getIMEI(context);
        // For example, with no phone permission getIMEI gives "", so the Android id is returned.
        return imei.isEmpty() ? getAndroidID(context) : imei;
    }

    /** The SIM's subscriber id where the phone permission gives it, else "". */
    public static String getIMSIwithDefult(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SIM's serial where the phone permission gives it, else "". */
    public static String getSimSerialNumber(Context context) {
        try {
            String serial = telephony(context).getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getCountry(Context context) {
        // Country and language come from the configured locale, for example "CN" and "zh"; the
        // country can be "".
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getMobileLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
