package com.tandy.android.fw2.utils.app;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the app framework (not served by any registry): keeps the application
 * context that the framework's other utilities use.
 */
public class TandyApplication {

    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
