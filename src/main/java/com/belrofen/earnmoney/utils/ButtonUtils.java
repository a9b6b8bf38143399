/*
 * Debounces clicks with one timestamp and one button id shared across the whole app.
 */
package com.belrofen.earnmoney.utils;

/**
 * 防止按钮连点
 */
public class ButtonUtils {
    private static final long DIFF = 500;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * 同一个按钮在 DIFF 毫秒内再次点击返回 true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        // A different button starts a new window: clicking A and then B within 500 ms returns
        // false for B. abs also treats a small backwards clock jump as inside the window.
        if (lastButtonId == buttonId && Math.abs(time - lastClickTime) < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
