/*
 * Reads, writes and removes single values in the private "share_data" preferences file, saving
 * through EditorCompat.applyEditor. put picks a typed setter from the value's runtime class. get
 * picks a typed getter from the default value's class. Read a value back with a default of the
 * type it was stored as, or the preferences getter can throw ClassCastException.
 */
package com.zalveno.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            // A null value is stored as a one-space string, so get with a String default returns "
            // " and not the default.
            editor.putString(key, " ");
        } else {
            // Other types, such as Double, are stored as their toString text and come back only as
            // strings.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // A null default, or one of any other type, returns null without reading the file.
        return null;
    }
}
