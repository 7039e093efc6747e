package com.tandy.android.fw2.utils;

import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the app framework (not served by any registry): null and emptiness checks.
 * Empty: null, an empty string, collection, map, array, bundle or intent without extras,
 * or a number equal to 0.
 */
public class ValidationUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isValid(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        } else if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        } else if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        } else if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        } else if (object instanceof Bundle) {
            return ((Bundle) object).isEmpty();
        } else if (object instanceof Intent) {
            return isEmpty(((Intent) object).getExtras());
        } else if (object instanceof Number) {
            return ((Number) object).doubleValue() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean hasItems(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
