/*
 * An input filter that builds the text an edit would produce and accepts the edit only if that
 * whole text matches the amount pattern.
 */
package com.valnonia.live.widget.editfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：digits with at most one dot, at most integerDigits before it and decimalDigits
 * after it; the text may not start with the dot. Input that would break this is dropped whole.
 * Deletions are always allowed.
 */
public class AmountFilter implements InputFilter {
    private final int integerDigits;
    private final int decimalDigits;

    public AmountFilter(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a deletion; returning null keeps it unchanged.
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // e.g. with 6 and 2: "123456.78" passes, "1234567", "1.234" and ".5" do not.
        String pattern = "\\d{1," + integerDigits + "}(\\.\\d{0," + decimalDigits + "})?";
        // null accepts the edit. "" replaces the inserted text with nothing, so the field keeps
        // its old text; typing "7" after "123456" with 6 integer digits leaves "123456".
        return result.matches(pattern) ? null : "";
    }
}
