/*
 * Saves SharedPreferences edits with apply() when the lookup found it. It falls back to commit()
 * when the method is absent or the reflective call throws.
 */
package com.zalveno.frame.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCompat {

    private static final Method applyMethod = findApplyMethod();

    // apply() is looked up reflectively; commit() is used when it is unavailable
    private static Method findApplyMethod() {
        Method method = null;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {

        }
        return method;
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        try {
            if (null != applyMethod) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {

        }
        // Reached when applyMethod is null or invoke threw. commit writes synchronously, so the
        // edit is still saved either way.
        editor.commit();
    }
}
