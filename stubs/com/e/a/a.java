package com.e.a;

import android.util.Log;

/**
 * Stand-in for the second obfuscated logger copy: an adapter writing through
 * android.util.Log, under the strategy's tag, when {@link #a(int, String)} allows it.
 */
public class a {

    private final h strategy;

    public a(h strategy) {
        this.strategy = strategy;
    }

    public boolean a(int priority, String tag) {
        return true;
    }

    public void a(int priority, String tag, String message) {
        Log.println(priority, strategy.tag + "-" + tag, message);
    }
}
