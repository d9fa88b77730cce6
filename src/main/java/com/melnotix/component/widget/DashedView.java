/*
 * Draws a dashed line that fills the view. Each onDraw rebuilds a single path through the middle
 * along the longer side and strokes it as thick as the shorter side, with 4 dp dashes and 3 dp
 * gaps in light grey unless setColor changes it.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线：宽大于等于高时画水平虚线，否则画竖直虚线，线宽为较短的一边。
 */
public class DashedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedView(Context context) {
        this(context, null);
    }

    public DashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        // The interval array is dash then gap; multiplying by density keeps the same physical size
        // on every screen.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Path drawing keeps the dashes in software layers on every API level.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidate so the new colour shows on the next draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The path is reused across frames, so it is reset before the new line is added.
        path.reset();
        // A square view draws horizontally; e.g. 100x2 gives a 2 px thick line along y = 1.
        if (width >= height) {
            paint.setStrokeWidth(height);
            path.moveTo(0, height / 2f);
            path.lineTo(width, height / 2f);
        } else {
            paint.setStrokeWidth(width);
            path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, height);
        }
        canvas.drawPath(path, paint);
    }
}
