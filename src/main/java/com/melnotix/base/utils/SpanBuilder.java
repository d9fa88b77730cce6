/*
 * Accumulates text runs in one SpannableStringBuilder, each run covered by its own foreground
 * colour span. ToSpannedText returns that live builder, so later AddColor calls also change text
 * that was already handed out.
 */
package com.melnotix.base.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 逐段拼接带颜色的文本
 */
public final class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 追加一段文本，color 为 "#RRGGBB" 形式
     */
    public void AddColor(String color, String text) {
        // The run starts where the current text ends; this position is needed to colour only the
        // new part.
        int start = builder.length();
        builder.append(text);
        // The span covers exactly the appended run, and EXCLUSIVE_EXCLUSIVE keeps later appends
        // from taking this colour. Color.parseColor throws IllegalArgumentException on an unknown
        // colour string, and the text has already been appended by then.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public Spanned ToSpannedText() {
        return builder;
    }
}
