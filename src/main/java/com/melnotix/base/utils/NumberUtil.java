/*
 * Checks whether an amount string holds zero, parsing through BigDecimal so that any scale or sign
 * of zero matches.
 */
package com.melnotix.base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 数字工具
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * true when the text is a number equal to zero ("0", "0.00", "-0"), or is null or empty, i.e.
     * there is no amount to show. Text that is not a number gives false.
     */
    public static boolean isZero(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        try {
            // signum ignores scale, so "0.00" and "-0" both give 0. trim lets " 0 " through, while
            // "abc" throws and ends in false.
            return new BigDecimal(number.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
