/*
 * Builds the default key by joining fixed text with the parts EncryptUtils supplies.
 */
package com.zalveno.frame.utils;

import android.text.TextUtils;

public class KeyUtils {

    public static String buildKey() {
        return TextUtils.concat("ilove", EncryptUtils.something(), EncryptUtils.separator(),
                "ilove", EncryptUtils.decodePart()).toString();
    }


}
