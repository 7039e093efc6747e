package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tandy.android.fw2.utils.app.TandyApplication;

/**
 * Stand-in for the app framework (not served by any registry): the app's key-value store,
 * kept in SharedPreferences. A value stored under another type reads as the default.
 */
public class FilePathHelper {

    private static final FilePathHelper instance = new FilePathHelper();

    public static FilePathHelper getInstance() {
        return instance;
    }

    /** The store of the application that TandyApplication holds now. */
    private SharedPreferences preferences() {
        return TandyApplication.getContext().getSharedPreferences("fw2_preferences", Context.MODE_PRIVATE);
    }

    /** The stored value when it has the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = preferences().getAll().get(key);
        return value != null && value.getClass() == defaultValue.getClass() ? (T) value : defaultValue;
    }

    public String getString(String key) {
        return get(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = preferences().getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public long getLong(String key) {
        return get(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    public int getInt(String key) {
        return get(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    /** Stores a String, Integer, Long, Float or Boolean under the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
