/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns 32 lowercase hex
 * digits, or null after logging if MD5 is unavailable.
 */
package com.welvivex.security;

import com.welvivex.log.L;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static final String TAG = MD5.class.getSimpleName();

    public static String md5(String str) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Bytes are signed, so negative values are shifted up by 256, e.g. -1 becomes 255
                // ("ff"); values under 16 get a leading zero, so 10 gives "0a".
                int number = messageDigest[i];
                if (number < 0)
                    number += 256;
                if (number < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(number));
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            L.e(TAG, "MD5加密失败, ", e);
        }
        return md5;
    }
}
