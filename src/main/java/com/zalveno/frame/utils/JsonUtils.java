/*
 * Converts objects to and from JSON through one shared Gson instance. fromJson prints any parse
 * error and returns null instead of throwing.
 */
package com.zalveno.frame.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        T object = null;
        try {
            object = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
