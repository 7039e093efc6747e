package com.a.a;

import android.util.Log;

/**
 * Stand-in for the obfuscated logger library (not served as a jar): a log adapter.
 * It writes through android.util.Log when it says the message is loggable.
 */
public interface a {

    boolean isLoggable(int priority, String tag);

    default void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
