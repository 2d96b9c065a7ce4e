/*
 * Static helpers that ask Android's connectivity, Wi-Fi and telephony services for connection
 * state, a network label (wifi, 2g, 3g, 4g, none or unknown), the access point name, a proxy for
 * use off type 1, the Wi-Fi MAC address and a SIM operator name or code. Each method fetches its
 * own system service from the given Context and keeps no state, so calls can come in any order.
 * getNetworkType and getNetworkState share one subtype-to-generation table. getOperator and getNop
 * share one set of subscriber-ID prefix groups.
 */
package com.vallavan.lib.leto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetUtil {
    public NetUtil() {
    }

    /**
     * Builds the label from the active network. Type 1 gives "wifi". Type 0 while not roaming
     * gives a generation label from its subtype. No active network gives "unknown". Example: type
     * 0 with subtype 13 sets generation 4 and returns "4g".
     */
    public static String getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        String nettype = "unknown";
        if (activeNetworkInfo != null) {
            int networkType = activeNetworkInfo.getType();
            int subtype = activeNetworkInfo.getSubtype();
            if (networkType == 1) {
                nettype = "wifi";
            } else if (networkType == 0 && !telephonyManager.isNetworkRoaming()) {
                // Mobile generation: 0 unknown, 2 = 2g, 3 = 3g, 4 = 4g
                byte generation = 0;
                // Maps the mobile network's subtype (its telephony network type) to a generation. Any value not listed leaves
                // generation at 0, which gives "unknown".
                switch(subtype) {
                    case 1:
                        generation = 2;
                        break;
                    case 2:
                        generation = 2;
                        break;
                    case 3:
                        generation = 3;
                        break;
                    case 4:
                        generation = 2;
                        break;
                    case 5:
                        generation = 3;
                        break;
                    case 6:
                        generation = 3;
                        break;
                    case 7:
                        generation = 2;
                        break;
                    case 8:
                        generation = 3;
                        break;
                    case 9:
                        generation = 3;
                        break;
                    case 10:
                        generation = 3;
                        break;
                    case 11:
                        generation = 2;
                        break;
                    case 12:
                        generation = 3;
                        break;
                    case 13:
                        generation = 4;
                        break;
                    case 14:
                        generation = 3;
                        break;
                    case 15:
                        generation = 3;
                }

                // Turns the generation into the label, so subtype 3 gives generation 3 and "3g",
                // and subtype 11 gives 2 and "2g".
                switch(generation) {
                    case 0:
                        nettype = "unknown";
                        break;
                    case 2:
                        nettype = "2g";
                        break;
                    case 3:
                        nettype = "3g";
                        break;
                    case 4:
                        nettype = "4g";
                }
            } else {
                // Roaming mobile and every type other than 0 and 1 land here, so they report
                // "none" even though a network is active.
                nettype = "none";
            }
        } else {
            nettype = "unknown";
        }

        return nettype;
    }

    /**
     * True only when an active network exists and reports connected. No active network gives false
     * instead of a null dereference.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
    }

    /**
     * Returns "" when there is no connection info. An empty or null address, or one containing
     * "00:00:00", is replaced by whatever readWlanMacAddress reads, which keeps 02:00:00:00:00:00
     * if reading fails.
     */
    public static String getWifiMac(Context context) {
        String wifiMac = "";
        WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        if (wifiinfo == null) {
            wifiMac = "";
        } else {
            wifiMac = wifiinfo.getMacAddress();
            if (TextUtils.isEmpty(wifiMac) || wifiMac.contains("00:00:00")) {
                wifiMac = readWlanMacAddress();
            }
        }

        return wifiMac;
    }

    // Reads the first line of the wlan0 address file, falling back to the placeholder MAC
    private static String readWlanMacAddress() {
        String cmd = "cat /sys/class/net/wlan0/address ";
        String macAddress = "02:00:00:00:00:00";

        try {
            // Runs cat as a child process and uses only the first line of its standard output,
            // trimmed. If the file is missing, standard output is empty and readLine gives null.
            // An IOException from exec or from reading is printed. In both cases the fallback MAC
            // is kept.
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(process.getInputStream());
            LineNumberReader lnr = new LineNumberReader(is);

            String line = lnr.readLine();
            if (line != null) {
                macAddress = line.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * Starts from the active network's type name. For type 0, and for types other than 0 and 1, it
     * swaps in the lowercased extra info when there is any. Type 1 keeps the type name. "mobile"
     * and "wifi" apply only when the name is still null.
     */
    public static String getAccessPoint(Context context) {
        String extraInfo = null;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            extraInfo = networkInfo.getTypeName();
            switch(networkInfo.getType()) {
                case 0:
                    if (networkInfo.getExtraInfo() != null) {
                        extraInfo = networkInfo.getExtraInfo().toLowerCase();
                    }
                    if (extraInfo == null) {
                        extraInfo = "mobile";
                    }
                    break;
                case 1:
                    if (extraInfo == null) {
                        extraInfo = "wifi";
                    }
                    break;
                default:
                    if (networkInfo.getExtraInfo() != null) {
                        extraInfo = networkInfo.getExtraInfo().toLowerCase();
                    }
            }
        }

        // Covers both no active network and a null type name on a type with no extra info.
        if (extraInfo == null) {
            extraInfo = "unknown";
        }

        return extraInfo;
    }

    /**
     * Builds an HTTP proxy from the system default host and port only when type 1 is absent or not
     * connected. It returns null when type 1 is connected, when the host is null, or when the port
     * is -1.
     */
    public static Proxy getApnProxy(Context context) {
        Proxy proxy = null;
        ConnectivityManager cmgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmgr.getNetworkInfo(1);
        if (info == null || !info.isConnected()) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null && port != -1) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            }
        }

        return proxy;
    }

    /**
     * A null context or no active network gives false. Otherwise it returns the active network's
     * availability flag, which is separate from the connected flag that isConnected checks.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    // Keeps at most the first five characters (the operator code) of a subscriber ID for logging
    private static String operatorPrefix(String subscriberId) {
        // Math.min keeps substring in range for IDs shorter than five characters, so "460" stays
        // "460". A null ID passes through, so the log prints "null".
        return subscriberId == null ? null : subscriberId.substring(0, Math.min(5, subscriberId.length()));
    }

    /**
     * Maps five-character prefix groups (46000/46002/46007, 46001/46006, 46003, 46020) to four
     * fixed operator-name strings. Any other prefix gives "", and a null ID gives a fixed "no SIM
     * info" message. Unlike getNop it catches nothing, so an exception from getSubscriberId
     * reaches the caller.
     */
    public static String getOperator(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = mTelephonyMgr.getSubscriberId();
        // Logs only the operator prefix of the subscriber ID at debug level.
        Log.d("qweqwes", "运营商代码" + operatorPrefix(operator));
        if (operator != null) {
            String ret;
            if (!operator.startsWith("46000") && !operator.startsWith("46002") && !operator.startsWith("46007")) {
                if (!operator.startsWith("46001") && !operator.startsWith("46006")) {
                    ret = operator.startsWith("46003") ? "中国电信" : (operator.startsWith("46020") ? "中国铁通" : "");
                } else {
                    ret = "中国联通";
                }
            } else {
                ret = "中国移动";
            }

            return ret;
        } else {
            return "没有获取到sim卡信息";
        }
    }

    /**
     * Returns the five-character prefix when the ID falls in the same groups as getOperator.
     * Example: "4600112345" gives "46001". Any other prefix, a null ID or a swallowed exception
     * gives "". substring(0, 5) stays in range because every matched prefix is five characters
     * long.
     */
    public static String getNop(Context context) {
        String nop = "";

        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = mTelephonyMgr.getSubscriberId();
            Log.d("qweqwes", "运营商代码" + operatorPrefix(operator));
            String ret;
            if (operator != null) {
                if (!operator.startsWith("46000") && !operator.startsWith("46002") && !operator.startsWith("46007")) {
                    if (!operator.startsWith("46001") && !operator.startsWith("46006")) {
                        ret = operator.startsWith("46003") ? operator.substring(0, 5) : (operator.startsWith("46020") ? operator.substring(0, 5) : "");
                    } else {
                        ret = operator.substring(0, 5);
                    }
                } else {
                    ret = operator.substring(0, 5);
                }

                return ret;
            }
        } catch (Exception e) {
        }

        return nop;
    }

    /**
     * True only when an active network is connected or connecting and also reports available. A
     * null manager, no active network or any exception, such as from a null context, gives false.
     */
    public static boolean isNetWorkConneted(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnectedOrConnecting()) {
                    return info.isAvailable();
                }

                return false;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "" when there is no manager or no available active network. Otherwise it returns
     * "wifi" when type 1 is connected or connecting, even if another network is active. Failing
     * that, it labels the phone's network type with the getNetworkType table but without its
     * roaming check, so a roaming device still gets 2g, 3g or 4g.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        } else {
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            String nettype = "unknown";
            if (activeInfo != null && activeInfo.isAvailable()) {
                NetworkInfo networkInfo = cm.getNetworkInfo(1);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                        return "wifi";
                    }
                }

                TelephonyManager teleManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // Mobile generation: 0 unknown, 2 = 2g, 3 = 3g, 4 = 4g
                byte generation = 0;
                // Reads the telephony network type directly, not the active network's subtype. Any
                // value outside 1 to 15 leaves generation 0 and returns "unknown".
                switch(teleManager.getNetworkType()) {
                    case 1:
                        generation = 2;
                        break;
                    case 2:
                        generation = 2;
                        break;
                    case 3:
                        generation = 3;
                        break;
                    case 4:
                        generation = 2;
                        break;
                    case 5:
                        generation = 3;
                        break;
                    case 6:
                        generation = 3;
                        break;
                    case 7:
                        generation = 2;
                        break;
                    case 8:
                        generation = 3;
                        break;
                    case 9:
                        generation = 3;
                        break;
                    case 10:
                        generation = 3;
                        break;
                    case 11:
                        generation = 2;
                        break;
                    case 12:
                        generation = 3;
                        break;
                    case 13:
                        generation = 4;
                        break;
                    case 14:
                        generation = 3;
                        break;
                    case 15:
                        generation = 3;
                }

                switch(generation) {
                    case 0:
                        nettype = "unknown";
                        break;
                    case 2:
                        nettype = "2g";
                        break;
                    case 3:
                        nettype = "3g";
                        break;
                    case 4:
                        nettype = "4g";
                }

                return nettype;
            } else {
                return "";
            }
        }
    }
}
