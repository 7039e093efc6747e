package com.evrelio.android.sdk;

import com.cipher.text.codec.base.StringCipher;

/** Decodes the obfuscated constant strings of the SDK. */
public final class StringDecryptor {

    public static String decrypt(String string) {
        return StringCipher.decrypt(string, "37376SDKANDROID");
    }
}
