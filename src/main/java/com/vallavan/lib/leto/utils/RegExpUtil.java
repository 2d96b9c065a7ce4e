/*
 * Checks whole strings against fixed regular expressions for accounts, passwords and mobile
 * numbers.
 */
package com.vallavan.lib.leto.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExpUtil {
    public RegExpUtil() {
    }

    public static boolean isMatchAccount(String account) {
        Pattern p = Pattern.compile("[1234567890A-Za-z]{6,16}");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    public static boolean isMatchPassword(String password) {
        Pattern p = Pattern.compile("[1234567890A-Za-z]{6,16}");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * Needs exactly 11 digits starting with 1, such as "13800000000". A null argument throws
     * NullPointerException from matcher.
     */
    public static boolean isMobileNumber(String mobiles) {
        Pattern p = Pattern.compile("^((1[0-9][0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
