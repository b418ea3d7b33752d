/*
 * Encrypts strings with Triple DES (DESede) and encodes the ciphertext as Base64 text; decryption
 * runs the same steps in reverse. Each call first fits the key to 24 characters with padKey and
 * uses that string's bytes as the DESede key. The default key is built once by KeyUtils.buildKey
 * when the class loads. desEncrypt and desDecrypt print any error and return null.
 */
package com.zalveno.frame.utils;

import android.annotation.SuppressLint;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {
    static String secretKey = KeyUtils.buildKey();

    // Cuts the key to 24 chars, or fills it up to 24 chars from the front of the default key
    public static String padKey(String key) {
        String userKey = "";
        userKey += key;
        if (userKey.length() > 24) {
            userKey = userKey.substring(0, 24);
        }
        // For a 20-character key, the first 4 characters of secretKey go in front to reach 24.
        // substring throws if secretKey is shorter than the gap.
        return userKey.length() < 24 ? secretKey.substring(0, 24 - userKey.length()) + userKey : userKey;
    }

    public static String encrypt(String src, String key) {
        String paddedKey = padKey(key);
        // getBytes and new String use the platform default charset, so decrypt gets the same text
        // back only under the same charset.
        return new String(base64Encode(desEncrypt(paddedKey.getBytes(), src.getBytes())));
    }

    public static byte[] base64Encode(byte[] src) {
        return new org.apache.commons.codec.binary.Base64().encode(src);
    }

    @SuppressLint("TrulyRandom")
    public static byte[] desEncrypt(byte[] key, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            return cipher.doFinal(src); //在单一方面的加密或解密
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }


    /**
     * 加密，使用默认密钥
     */
    public static String encryptWithDefaultKey(String src) {
        return encrypt(src, secretKey);
    }

    public static String decrypt(String secret, String key) {
        // Reverses encrypt: the text is Base64-decoded first, then deciphered with the same padded
        // key. A cipher failure yields null.
        byte[] plain = desDecrypt(padKey(key).getBytes(), base64Decode(secret.getBytes()));
        return plain == null ? null : new String(plain);
    }

    public static byte[] base64Decode(byte[] src) {
        return new org.apache.commons.codec.binary.Base64().decode(src);
    }

    public static byte[] desDecrypt(byte[] key, byte[] src) {
        try {
            SecretKey deskey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            return cipher.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    public static String decryptWithDefaultKey(String secret) {
        return decrypt(secret, secretKey);
    }
}
