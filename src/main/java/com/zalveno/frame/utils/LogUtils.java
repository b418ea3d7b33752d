/*
 * Writes debug log lines under one fixed tag, but only while the public enabled flag is true.
 */
package com.zalveno.frame.utils;

import android.util.Log;

public class LogUtils {
    public static boolean enabled = true;

    public static void logDebug(String text) {
        if (enabled)
            Log.d("com.zalveno.frame.utils.log", text);
    }
}
