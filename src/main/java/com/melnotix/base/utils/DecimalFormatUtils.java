/*
 * Formats amounts as text with DecimalFormat or BigDecimal. The String overloads return their
 * input unchanged when it can't be parsed, except getIntMoneyText, which throws.
 */
package com.melnotix.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额文本格式化
 */
public final class DecimalFormatUtils {

    /**
     * 保留两位小数，例如 12.5 得到 "12.50"
     */
    public static String rahToStr(double money) {
        // DecimalFormat rounds half-even and uses the default locale's symbols, so 0.125 gives
        // "0.12" and some locales print a comma as the decimal point.
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 同 rahToStr(double)；无法解析时原样返回
     */
    public static String rahToStr(String money) {
        try {
            return rahToStr(Double.parseDouble(money));
        } catch (Exception e) {
            // This branch is also reached for null input, which is then returned as null.
            return money;
        }
    }

    /**
     * 最多两位小数并去掉末尾的 0，例如 12.50 得到 "12.5"，12.00 得到 "12"
     */
    public static String rahToStrNtelligent(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * 加千分位，例如 1234567 得到 "1,234,567"
     */
    public static String rahToStrNum(long num) {
        return new DecimalFormat("#,##0").format(num);
    }

    /**
     * 去掉小数末尾的 0，例如 "100.00" 得到 "100"，"8.50" 得到 "8.5"；无法解析时原样返回
     */
    public static String removeZero(String money) {
        try {
            // toPlainString avoids exponent form: "100" strips to 1E+2, which toPlainString still
            // prints as "100".
            return new BigDecimal(money).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * 数值是否为 0；null、空串或无法解析也算 0
     */
    public static boolean isZero(String money) {
        try {
            return Double.parseDouble(money) == 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 金额的整数部分，例如 "12.99" 得到 "12"
     */
    public static String getIntMoneyText(String money) {
        // DOWN truncates toward zero, so "-12.99" gives "-12". Null or non-numeric text throws.
        return new BigDecimal(money).setScale(0, RoundingMode.DOWN).toPlainString();
    }
}
