package com.cipher.text.codec.base;

/**
 * Stand-in for the string-cipher library (not served by any registry).
 * It does no decoding: it hands its input back unchanged.
 */
public final class StringCipher {

    public static String decrypt(String input, String key) {
        return input;
    }
}
