/*
 * Returns b.a applied to the input and a locally declared second argument.
 */
package com.welmerix.sdk;

import com.d.a.a.a.b;

/**
 * 解密字符串常量。
 */
public final class StringDecryptor {

    public static String decrypt(String input) {
        String p = "";
        return b.a(input, p);
    }
}
