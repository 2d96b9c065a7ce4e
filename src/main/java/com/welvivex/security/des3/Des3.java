/*
 * Each call builds a fresh Cipher from the key and the fixed IV, then turns UTF-8 text into Base64
 * without line breaks, or reverses that. The one-argument forms look the shared key up again on
 * every call.
 */
package com.welvivex.security.des3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.welvivex.application.BaseApplication;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding, Base64 text) used to sign and pack the platform's requests.
 * The one-argument forms use the key the platform's server shares (the manifest's meta-data
 * MGC_DES3_KEY); the two-argument forms take a per-request key (its first 24 characters).
 */
public class Des3 {
    /**
     * Every call uses this same IV, so text encoded here decodes only with the same IV and key.
     */
    private final static String iv = "01234567";
    private final static String encoding = "utf-8";

    public static String encode(String plainText) throws Exception {
        return encode(plainText, secretKey());
    }

    public static String decode(String encryptText) throws Exception {
        return decode(encryptText, secretKey());
    }

    public static String encode(String plainText, String key) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(encoding));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String encryptText, String key) throws Exception {
        // The Base64 text must be unwrapped; the bytes are read back as UTF-8.
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, encoding);
    }

    private static String secretKey() throws Exception {
        Context app = BaseApplication.getInstance();
        // Needs BaseApplication.onCreate to have run. A null instance, a manifest without
        // meta-data, or a missing MGC_DES3_KEY each throws a NullPointerException, the last one at
        // the substring in cipher.
        return app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MGC_DES3_KEY");
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Only the first 24 characters count: a 30-character key behaves like its first 24, and a
        // key shorter than 24 throws StringIndexOutOfBoundsException.
        Key deskey = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.substring(0, 24).getBytes(encoding)));
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
        return cipher;
    }
}
