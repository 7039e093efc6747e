package com.e.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the second obfuscated logger copy: the logger. Messages go to
 * every adapter added with {@link #a(a)} that says they are loggable.
 */
public final class f {

    private static final List<a> adapters = new ArrayList<a>();

    public static void a(a adapter) {
        adapters.add(adapter);
    }

    public static Printer a(String tag) {
        return new Printer(tag);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void a(Object object) {
            for (a adapter : adapters) {
                if (adapter.a(Log.DEBUG, tag)) {
                    adapter.a(Log.DEBUG, tag, String.valueOf(object));
                }
            }
        }
    }
}
