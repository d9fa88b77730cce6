/*
 * Restricts an amount field to a plain decimal with at most two places, by checking the text as it
 * would be after each edit.
 */
package com.melnotix.component.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：只允许数字和一个小数点，最多两位小数，不允许多余的前导 0（如 "01"）。
 * Deletions are always accepted.
 */
public class CashierInputFilter implements InputFilter {

    /**
     * Matches "0", "12", "0.", "3.5" and "3.50"; rejects "01", ".5" and "1.234".
     */
    private static final Pattern MONEY = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // start == end means nothing is inserted, i.e. a deletion, so it passes without a check.
        if (start == end) {
            return null;
        }
        // e.g. dest "12.3" with "45" typed at the end gives "12.345", which has three decimals and
        // is rejected.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the input, "" drops it.
        return MONEY.matcher(result).matches() ? null : "";
    }
}
