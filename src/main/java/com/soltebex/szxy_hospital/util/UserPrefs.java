/*
 * Static helpers that persist login state through SpUtils under fixed string keys; each getter
 * supplies a default and casts the result, so a key must be written with the type its getter casts
 * to. saveUser writes only the fields the User actually has, so absent fields keep their earlier
 * values, and clearUser removes login data but leaves username, first_start and time in place.
 */
package com.soltebex.szxy_hospital.util;

import android.content.Context;

import com.zalveno.frame.utils.SpUtils;
import com.soltebex.szxy_hospital.model.User;

import org.apache.commons.codec.digest.DigestUtils;

public class UserPrefs {
    private static String prefsName = "login";

    public static void saveUser(Context context, User user) {
        if (user.getAvatar() != null) {
            SpUtils.put(context, "avatar", user.getAvatar());
        }
        // A uid of zero or below is treated as absent and not saved, matching getUid's default of
        // 0.
        if (user.getUid() > 0) {
            SpUtils.put(context, "uid", user.getUid());
        }
        if (user.getPhone() != null) {
            SpUtils.put(context, "phone", user.getPhone());
        }
        if (user.getUser_name() != null) {
            SpUtils.put(context, "username", user.getUser_name());
        }
        if (user.getGender() != null) {
            SpUtils.put(context, "gender", user.getGender());
        }
        if (user.getMedical_type() != null) {
            SpUtils.put(context, "medical_type", user.getMedical_type());
        }
        if (user.getMedical_number() != null) {
            SpUtils.put(context, "medical_number", user.getMedical_number());
        }
        if (user.getCard_number() != null) {
            SpUtils.put(context, "card_number", user.getCard_number());
        }
    }

    public static void saveToken(Context context, String token) {
        SpUtils.put(context, "token", token);
    }

    public static void setFirstStart(Context context, boolean firstStart) {
        SpUtils.put(context, "first_start", firstStart);
    }

    public static boolean isFirstStart(Context context) {
        // Defaults to true until setFirstStart stores a value.
        return (boolean) SpUtils.get(context, "first_start", true);
    }

    public static String getToken(Context context) {
        return (String) SpUtils.get(context, "token", "");
    }

    public static void savePassword(Context context, String password) {
        // Only the SHA-256 hex digest, 64 lowercase hex characters, is stored, so getPassword
        // returns that digest rather than the password.
        SpUtils.put(context, "pwd", DigestUtils.sha256Hex(password));
    }

    public static void saveTime(Context context) {
        // Stores the current time in epoch milliseconds; getTime returns 0 until this runs.
        SpUtils.put(context, "time", System.currentTimeMillis());
    }

    public static Long getTime(Context context) {
        return (Long) SpUtils.get(context, "time", 0L);
    }

    public static String getPassword(Context context) {
        return (String) SpUtils.get(context, "pwd", "");
    }

    /**
     * username is not removed, so getUsername still returns the last saved name after this.
     */
    public static void clearUser(Context context) {
        SpUtils.remove(context, "pwd");
        SpUtils.remove(context, "token");
        SpUtils.remove(context, "avatar");
        SpUtils.remove(context, "uid");
        SpUtils.remove(context, "phone");
        SpUtils.remove(context, "gender");
        SpUtils.remove(context, "medical_type");
        SpUtils.remove(context, "medical_number");
        SpUtils.remove(context, "card_number");
    }

    public static String getUsername(Context context) {
        return (String) SpUtils.get(context, "username", "");
    }

    public static String getAvatar(Context context) {
        return (String) SpUtils.get(context, "avatar", "");
    }

    public static int getUid(Context context) {
        return (int) SpUtils.get(context, "uid", 0);
    }
}
