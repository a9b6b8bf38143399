/*
 * String-based decimal math for money values, which avoids binary floating-point error.
 */
package com.belrofen.earnmoney.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * v1 / v2，保留 scale 位小数，四舍五入，如 div("150", "100", 2) = "1.50"
     */
    public static String div(String v1, String v2, int scale) {
        // A zero v2 throws ArithmeticException, and a non-numeric string throws
        // NumberFormatException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 余额 balance 不小于 amount 时返回 true
     */
    public static boolean compare(String balance, String amount) {
        return new BigDecimal(balance).compareTo(new BigDecimal(amount)) >= 0;
    }
}
