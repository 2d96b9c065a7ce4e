/*
 * Converts bytes to lowercase hex, two digits per byte, and back again.
 */
package com.vallavan.lib.leto.utils;

/**
 * Hex text of bytes, for the file calls' "hex" encoding.
 */
public class StringUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] raw) {
        char[] out = new char[raw.length * 2];
        for (int i = 0; i < raw.length; i++) {
            // Masks after the shift because bytes are signed; for example, -1 gives "ff".
            out[2 * i] = HEX[(raw[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[raw[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] fromHex(String hex) {
        // An odd length drops the last digit, and a pair that is not hex throws
        // NumberFormatException.
        byte[] raw = new byte[hex.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return raw;
    }
}
