package com.tandy.android.fw2.utils;

import android.content.Context;

import com.tandy.android.fw2.utils.app.TandyApplication;

import java.io.File;

/**
 * Stand-in for the app framework (not served by any registry): the app's cache folder.
 */
public class FileUtils {

    /** The cache folder's path, ending in a separator: external storage's when there is one. */
    public static String getCachePath() {
        Context context = TandyApplication.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
