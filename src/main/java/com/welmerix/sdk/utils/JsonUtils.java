/*
 * Serializes any object to a JSON string with a Gson instance created per call.
 */
package com.welmerix.sdk.utils;

import com.google.gson.Gson;

/**
 * 描述：Gson方式把实体类转换成String
 */
public class JsonUtils {

    /**
     * 将Object对象里面的属性和值转化成Json对象
     */
    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
