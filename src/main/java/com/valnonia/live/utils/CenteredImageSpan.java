/*
 * Image span that centers its drawable on the text line instead of sitting on the baseline.
 */
package com.valnonia.live.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, final int resourceId) {
        super(context, resourceId);
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x,
                           final int top, final int y, final int bottom, final Paint paint) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // 图片在文字行内垂直居中
        int transY = (fmPaint.descent + y + y + fmPaint.ascent) / 2 - rect.bottom / 2;
        // Restoring afterwards keeps the translation from moving later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
