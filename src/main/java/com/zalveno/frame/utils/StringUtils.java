/*
 * Text helpers: getText turns a string resource id or any other object into display text, and md5
 * returns the lowercase hex MD5 digest of a string.
 */
package com.zalveno.frame.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    // Integer values are treated as string resource ids
    public static String getText(Context context, Object object) {
        if (object == null) {
            throw new RuntimeException("");
        }
        // Only a boxed Integer counts as a resource id; a Long 5, for example, becomes the text
        // "5". A null object throws.
        return object.getClass() == Integer.class ? context
                .getString(Integer
                        .parseInt(String.valueOf(object))) : object.toString();
    }

    public static String md5(String string) {
        String result = new String();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            byte[] digest = md5.digest();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < digest.length; i++) {
                // Byte -1 becomes 255, giving "ff", and byte 10 gets a leading zero, giving "0a".
                // Each byte yields two hex digits, so the result is 32 characters long.
                int b = digest[i];
                if (b < 0)
                    b += 256;
                if (b < 16)
                    stringBuffer.append("0");
                stringBuffer.append(Integer.toHexString(b));
            }
            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
}
