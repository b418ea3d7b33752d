/* Stand-in for xUtils' MD5 (stubs/; xUtils is not served here): hands on to commons-codec. */
package org.xutils.common.util;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {
    public static String md5(String string) {
        return DigestUtils.md5Hex(string);
    }
}
