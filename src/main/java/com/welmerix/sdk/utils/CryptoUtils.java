/*
 * Decodes text written in a Base64 variant with its own alphabet and an escape character, and
 * decrypts bytes with a symmetric cipher. The alphabet and the IV are obtained from
 * StringDecryptor when the class loads. The charset, key algorithm and cipher transformation names
 * are obtained from StringDecryptor each time decryptAes runs.
 */
package com.welmerix.sdk.utils;

import com.welmerix.sdk.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：自定义Base64解码与对称解密工具
 */
public class CryptoUtils {

    public static final String DEFAULT_TEXT = StringDecryptor.decrypt("");
    private static final String IV = StringDecryptor.decrypt("");
    private static char[] BASE64_CHARS = StringDecryptor.decrypt("")
            .toCharArray();
    private static byte[] DECODE_TABLE = new byte[256];

    static {
        // Maps each alphabet character to its position. Characters outside the alphabet keep the
        // array's default 0, so they decode as the alphabet's first character would.
        for (int i = 0; i < BASE64_CHARS.length; i++)
            DECODE_TABLE[BASE64_CHARS[i]] = (byte) i;
    }

    /**
     * 自定义Base64解码，'i'为转义符：ia→i、ib→+、ic→/
     */
    public static byte[] decodeCustomBase64(String text) {
        char[] srcChars = text.toCharArray();
        ByteArrayOutputStream bo = new ByteArrayOutputStream(srcChars.length);
        int vol = 0;
        int bits = 0;
        for (int i = 0; i < srcChars.length; i++) {
            char b = srcChars[i];
            // An 'i' followed by a, b or c stands for i, + or / and consumes both characters.
            // Followed by anything else, the index steps back, so the 'i' itself is decoded and
            // the next character is read on the following pass.
            if (b == 'i') {
                i++;
                char srcCur = srcChars[i];
                if (srcCur == 'a')
                    b = 'i';
                else if (srcCur == 'b')
                    b = '+';
                else if (srcCur == 'c')
                    b = '/';
                else
                    b = srcChars[--i];
            }
            // Each character adds 6 bits to vol, and the loop below emits a byte whenever at least
            // 8 bits are waiting. Four characters give 24 bits and three bytes, as bits goes 6,
            // then 12→4, then 10→2, then 8→0. Any fewer than 8 bits left at the end are dropped.
            vol = (vol << 6) | DECODE_TABLE[b];
            bits += 6;

            while (bits > 7) {
                bits -= 8;
                bo.write(vol >> bits);
                // Masks off the bits just written, so vol holds only the bits still waiting and
                // never grows past 14 bits.
                vol &= (1 << bits) - 1;
            }
        }
        return bo.toByteArray();
    }

    /**
     * Builds the key from the key string's bytes and the IV from the IV constant, then runs the
     * cipher in decrypt mode over the whole input. Any failure, checked or not, is rethrown
     * unchanged rather than wrapped.
     */
    public static byte[] decryptAes(byte[] text, String key) {
        try {
            SecretKey k = new SecretKeySpec(key.getBytes(StringDecryptor.decrypt("")),
                    StringDecryptor.decrypt(""));
            AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(
                    IV.getBytes(StringDecryptor.decrypt("")));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, k, algorithmParameterSpec);
            return cipher.doFinal(text);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static String nullToEmpty(String text) {
        if (null == text)
            return "";

        return text;
    }

    /**
     * Casts to an inferred unchecked type so that a checked Throwable escapes without being
     * declared. The RuntimeException return type only lets callers write throw rethrow(e); the
     * method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
