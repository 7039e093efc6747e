package com.d.a.a.a;

/**
 * Stand-in for the obfuscated string-cipher library (not served by any registry).
 * It does no decoding: it hands its input back unchanged.
 */
public final class b {

    public static String a(String input, String key) {
        return input;
    }
}
