/* Stand-in for the push SDK's internal logger (stubs/, not the real SDK). */
package com.tencent.android.tpush.a;

import android.util.Log;

public class a {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
