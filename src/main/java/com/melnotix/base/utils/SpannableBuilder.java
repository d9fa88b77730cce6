/*
 * Builds styled text piece by piece. addText appends a string and records size and colour spans
 * over that string's character range. toSpannableString copies the text and applies every recorded
 * span. addImgToStart is a standalone helper that puts an image before a string.
 */
package com.melnotix.base.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.melnotix.base.api.ScreenUtils;

import java.util.HashMap;

public final class SpannableBuilder {

    /**
     * Offset where the next appended string starts, equal to the length of text so far.
     */
    int position = 0;
    StringBuffer text = new StringBuffer();
    /**
     * SpanRange does not override equals or hashCode, so each put adds a separate entry even for
     * identical ranges.
     */
    HashMap<SpanRange, Object> spans = new HashMap<SpanRange, Object>();

    public final HashMap<SpanRange, Object> getStyles() {
        return spans;
    }

    public final void addText(int sizDp, int color, String str) {
        // Null or empty strings add nothing and leave position unchanged.
        if (StringUtils2.StringNotNull(str)) {
            if (sizDp > 0) {
                // Dp converts to pixels with ScreenUtils.context, not a passed-in Context.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(ColorUtils.dip2px(ScreenUtils.context, sizDp));
                spans.put(new SpanRange(position, position + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE), span);
            }
            if (color != -1) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                spans.put(new SpanRange(position, position + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE), fcs);
            }
            // Example: addText(14, red, "ab") then addText(0, blue, "cde") gives "abcde" with size
            // and red over 0–2 and blue over 2–5.
            text.append(str);
            position += str.length();
        }
    }


    public final SpannableString toSpannableString() {
        SpannableString spannableString = new SpannableString(text.toString());
        for (SpanRange range : spans.keySet()) {
            spannableString.setSpan(spans.get(range), range.start, range.end, range.flags);
        }
        return spannableString;
    }

    public final class SpanRange {

        int start;
        int end;
        int flags;

        public SpanRange(int start, int end, int flags) {
            this.start = start;
            this.end = end;
            this.flags = flags;
        }

    }

    /**
     * 在前面添加图片
     *
     * @param ctx
     * @param rc
     * @param s
     * @return
     */
    public static SpannableString addImgToStart(Context ctx, int rc, String s) {
        ImageSpan imgspan = new ImageSpan(ctx, rc);
        // The leading space is the character the image span replaces.
        SpannableString ss = new SpannableString(" " + s);
        ss.setSpan(imgspan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
