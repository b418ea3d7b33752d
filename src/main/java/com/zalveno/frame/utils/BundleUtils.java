/*
 * Passes a map of values between activities. createIntent wraps the map in a BundleParam under one
 * fixed extra key, and the getParams methods read it back from the started activity's intent.
 */
package com.zalveno.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalveno.frame.model.BundleParam;

import java.util.HashMap;

public class BundleUtils {
    public static Intent createIntent(Context context, Class<?> destClass, HashMap<String, Object> params) {
        Intent intent = new Intent(context, destClass);
        if (params != null && params.size() > 0) {
            intent.putExtra("com.android.frame.bundle", new BundleParam().setParams(params));
        }
        return intent;
    }

    public static HashMap<String, Object> getParams(Activity activity) {
        return getParams(getBundleParam(activity));
    }

    public static HashMap<String, Object> getParams(BundleParam param) {
        // An activity started without the extra gets an empty map instead of null; createIntent
        // skips the extra when the map is null or empty.
        return null == param ? new HashMap<String, Object>() : param.getParams();
    }

    public static BundleParam getBundleParam(Activity activity) {
        return activity.getIntent().getParcelableExtra("com.android.frame.bundle");
    }
}
