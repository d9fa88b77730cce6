/*
 * Debounces taps app-wide: returns true within 500 ms of the last accepted tap, and only accepted
 * taps reset the timer.
 */
package com.valnonia.live.utils;

public final class ClickUtils {
    private static long lastClickTime;

    /**
     * 判断是否是快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {   //双击限定在0.5秒之内
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
