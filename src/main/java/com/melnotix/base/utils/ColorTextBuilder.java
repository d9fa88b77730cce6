/*
 * Builds up coloured runs of text in one SpannableStringBuilder. AddColor calls can be chained,
 * and ToSpannedText returns a snapshot of the result.
 */
package com.melnotix.base.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接多段不同颜色的文字
 */
public class ColorTextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Appends text in the colour given as "#RRGGBB" or "#AARRGGBB"; another form throws
     * IllegalArgumentException. null text appends nothing.
     */
    public ColorTextBuilder AddColor(String color, String text) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        // Exclusive-exclusive bounds stop the span from growing onto text that later calls append,
        // so each run keeps only its own colour.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The text appended so far, with its colours.
     */
    public Spanned ToSpannedText() {
        // Copies both text and spans, so later AddColor calls don't change a value that was
        // already returned.
        return new SpannableStringBuilder(builder);
    }
}
