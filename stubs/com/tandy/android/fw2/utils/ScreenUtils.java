package com.tandy.android.fw2.utils;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * Stand-in for the app framework (not served by any registry): the screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return TandyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return TandyApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
