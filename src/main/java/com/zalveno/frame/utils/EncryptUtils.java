/*
 * Supplies key parts: a native method whose library loads on first use of the class, a fixed
 * separator, and a part built by XOR-ing characters.
 */
package com.zalveno.frame.utils;

public class EncryptUtils {
    static {
        System.loadLibrary("EncryptUtils");
    }

    public static native String something();

    public static String separator() {
        return "&&";
    }

    public static String decodePart() {
        char[] chars = "".toCharArray();
        for (int num = 0; num < chars.length; num++) {
            chars[num] ^= 0x4e20;
        }
        return new String(chars);
    }
}
