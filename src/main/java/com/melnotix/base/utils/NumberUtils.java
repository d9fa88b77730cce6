/*
 * Digit checks and lenient int parsing for numeric strings.
 */
package com.melnotix.base.utils;

/**
 * 数字字符串工具
 */
public final class NumberUtils {

    /**
     * 是否全部由数字组成，例如 "350" 为 true，"" 与 "3.5" 为 false
     */
    public static boolean isNumeric(String str) {
        // \d here matches ASCII 0-9 only, and length is unbounded, so "99999999999" passes.
        return str != null && str.matches("\\d+");
    }

    /**
     * 转成 int，null 或无法解析时返回 0
     */
    public static int stringToInt(String str) {
        try {
            // parseInt throws NumberFormatException for null as well, so null, "", "3.5" and
            // "3000000000" (above Integer.MAX_VALUE) all give 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
