/*
 * Both methods return the same digest of the string's UTF-8 bytes, computed by StringHelper.MD5.
 */
package com.belrofen.earnmoney.utils.encrypt;

/**
 * MD5 摘要，输出 32 位小写十六进制
 */
public class MD5 {

    public static String encodeToString(String str) {
        return getStringHash(str);
    }

    public static String getStringHash(String str) {
        return StringHelper.MD5(str, "UTF-8");
    }
}
