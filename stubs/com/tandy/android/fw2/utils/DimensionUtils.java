package com.tandy.android.fw2.utils;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * Stand-in for the app framework (not served by any registry): dp to pixels.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        float density = TandyApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
