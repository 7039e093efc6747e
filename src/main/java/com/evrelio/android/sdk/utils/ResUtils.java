/*
 * Looks up Android resource ids by name and type through Resources.getIdentifier, and loads
 * strings, colors and drawables from those ids. Nearly every overload funnels into the
 * four-argument getResourceId or into a Context-taking loader. Those methods replace a null
 * Context with the application singleton, and a null package with that context's package name.
 * Color and drawable loading pick the theme-aware Resources call only on API levels that have it.
 * Styleable ids and arrays do not use getIdentifier: they are read by reflection from static
 * fields of a class named after the package.
 */
package com.evrelio.android.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.StringDecryptor;

import java.lang.reflect.Field;

/**
 * 方便获取资源id的工具类
 */

public final class ResUtils {
    /**
     * Each constant is the defType string that one family of getters passes to getIdentifier, so a
     * getter only finds resources of its own type.
     */
    public static final String ID = StringDecryptor.decrypt("");
    public static final String LAYOUT = StringDecryptor.decrypt("");
    public static final String STRING = StringDecryptor.decrypt("");
    public static final String DRAWABLE = StringDecryptor.decrypt("");
    public static final String COLOR = StringDecryptor.decrypt("");
    public static final String STYLE = StringDecryptor.decrypt("");
    public static final String ANIM = StringDecryptor.decrypt("");
    public static final String DIMEN = StringDecryptor.decrypt("");
    public static final String ATTR = StringDecryptor.decrypt("");

    public static final String TAG = ResUtils.class.getSimpleName();

    public static int getResourceId(String resName, String defType) {
        return getResourceId(resName, defType, null);
    }

    public static int getResourceId(String resName, String defType, String defPackage) {
        return getResourceId(null, resName, defType, defPackage);
    }

    public static int getResourceId(Context context, String resName, String defType) {
        return getResourceId(context, resName, defType, null);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the package, so
     * every id getter here can return 0 and callers must check for it. For example,
     * getLayoutId(null, "main") resolves against the application's own package, because both null
     * arguments are filled in first.
     */
    public static int getResourceId(Context context, String resName, String defType, String defPackage) {
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        if (defPackage == null) {
            defPackage = context.getPackageName();
        }
        return context.getResources().getIdentifier(resName, defType, defPackage);
    }

    public static int getIdentifier(String name) {
        return getIdentifier(null, name);
    }

    public static int getIdentifier(Context context, String name) {
        return getResourceId(context, name, ID);
    }


    public static int getLayoutId(String name) {
        return getLayoutId(null, name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, LAYOUT);
    }

    public static int getStyleId(String name) {
        return getStyleId(null, name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, STYLE);
    }

    public static int getColorId(String name) {
        return getColorId(null, name);
    }

    public static int getColorId(Context context, String name) {
        return getColorId(context, name, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static int getColorId(Context context, String name, Resources.Theme theme) {
        return getResourceId(context, name, COLOR);
    }

    public static int getColor(String name) {
        return getColor(null, name);
    }

    public static int getColor(Context context, String name) {
        return getColor(context, name, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static int getColor(Context context, String name, Resources.Theme theme) {
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        // An unknown name gives resId 0, and Resources.getColor then throws
        // Resources.NotFoundException instead of returning a default.
        int resId = getResourceId(context, name, COLOR);
        Resources res = context.getResources();
        // API 23 and later use the overload that takes a Theme, and a null theme is accepted
        // there. Older levels use the deprecated single-argument call, so any theme is dropped.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? res.getColor(resId, theme) : res.getColor(resId);
    }

    public static String getString(String name, Object... formatArgs) {
        return getString(null, name, formatArgs);
    }

    public static String getString(Context context, String name, Object... formatArgs) {
        int resId = getResourceId(name, STRING);
        return getString(context, resId, formatArgs);
    }

    /**
     * With only an id, Java picks this fixed-arity overload over the varargs one below, so the
     * string is returned unformatted.
     */
    public static String getString(int resId) {
        return getString(null, resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getString(null, resId, formatArgs);
    }

    public static String getString(Context context, int resId) {
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        return context.getResources().getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        // Resources.getString formats with the same rules as String.format, so the number and
        // types of formatArgs must match the resource's placeholders.
        return context.getResources().getString(resId, formatArgs);
    }

    public static int getDrawableId(String name) {
        return getDrawableId(null, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, DRAWABLE);
    }

    public static Drawable getDrawable(String name) {
        return getDrawable(name, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static Drawable getDrawable(String name, Resources.Theme theme) {
        int drawableId = getResourceId(name, DRAWABLE);
        return getDrawable(drawableId, theme);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(resId, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static Drawable getDrawable(int resId, Resources.Theme theme) {
        return getDrawable(null, resId, theme);
    }

    @SuppressWarnings("SameParameterValue")
    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        Resources res = context.getResources();
        // API 21 and later use the theme-taking getDrawable. Below that, the single-argument form
        // is used and the theme is ignored.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? res.getDrawable(resId, theme) : res.getDrawable(resId);
    }

    public static int getAnimId(String name) {
        return getAnimId(null, name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, ANIM);
    }

    public static int getDimenId(String name) {
        return getDimenId(null, name);
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, name, DIMEN);
    }

    public static int getAttrId(String name) {
        return getAttrId(null, name);
    }

    public static int getAttrId(Context context, String name) {
        return getResourceId(context, name, ATTR);
    }

    public static int getStyleableId(String name) {
        return getStyleableId(null, name);
    }

    /**
     * The class name is the package name followed by a fixed suffix, and name must match a static
     * field in that class, because field.get(null) reads no instance. Any failure is caught,
     * printed and turns into a result of 0. That covers a missing class or field, and a field
     * whose value is not an Integer.
     */
    public static int getStyleableId(Context context, String name) {
        int styleableId = 0;
        try {
            if (context == null) {
                context = EvrelioApplication.getInstance();
            }
            Class<?> local = Class.forName(context.getPackageName() + StringDecryptor.decrypt(""));
            Field field = local.getDeclaredField(name);
            styleableId = (Integer) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleableId;
    }

    public static int[] getStyleableArray(String name) {
        return getStyleableArray(null, name);
    }

    /**
     * This works like getStyleableId, but the field must hold an int[]. Any failure returns null,
     * so callers must check for null before indexing.
     */
    public static int[] getStyleableArray(Context context, String name) {
        int[] styleableArray = null;
        try {
            if (context == null) {
                context = EvrelioApplication.getInstance();
            }
            Class<?> local = Class.forName(context.getPackageName() + StringDecryptor.decrypt(""));
            Field field = local.getDeclaredField(name);
            styleableArray = (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleableArray;
    }
}
