/*
 * Holds the process-wide Context: initContext stores the Application and initializes
 * TandyApplication with it, while getInstance returns null until initContext runs.
 */
package com.evrelio.android.sdk;

import android.app.Application;
import android.content.Context;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class EvrelioApplication {

    private static Context mInstance;

    public static void initContext(Application context) {
        mInstance = context;
        TandyApplication.init(context);
    }

    public static Context getInstance() {
        return mInstance;
    }
}
