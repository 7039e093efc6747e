/*
 * Hashes a string with a MessageDigest whose algorithm name is decoded at runtime, and returns the
 * digest as lowercase hex, two characters per byte.
 */
package com.evrelio.android.sdk.utils;

import com.evrelio.android.sdk.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5加密
     */
    public static String getMD5(String val) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance(StringDecryptor.decrypt("fnMG"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so the same text can hash differently under
        // other charsets.
        md5.update(val.getBytes());
        byte[] m = md5.digest();// 计算摘要
        return getString(m);
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking gives 0–255, padded to two digits: 10 becomes "0a" and -1 becomes "ff".
            sb.append(String.format("%02x", b[i] & 0xff));
        }
        return sb.toString();
    }

}
