/*
 * Draws a looping list of texts around the view's middle and turns drags into changes of the
 * selected index. The state is currentIndex plus moveOffset. onTouchEvent adds each drag's
 * distance to moveOffset; whenever the offset passes half a spacing, it moves currentIndex one
 * step and takes one spacing off. onDraw paints each text at its offset, shrinking and fading it
 * away from the middle. Release zeroes moveOffset and reports the middle text; setData and
 * setSelected change the index without reporting.
 */
package com.alrelia.dingdingcalendarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts, such as hours or minutes. The middle text is the selected one and is
 * drawn largest; dragging turns the wheel, which wraps around from the last text to the first.
 * On release it settles on the nearest text and reports it.
 */
public class DatePickerView extends View {
    private static final float MAX_TEXT_SP = 20f;
    private static final float MIN_TEXT_SP = 13f;
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 90;
    /** Distance between two texts, as a multiple of the largest text size. */
    private static final float SPACING = 2.4f;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int currentIndex;
    /** How far the wheel is dragged from currentIndex, in pixels (positive is downwards). */
    private float moveOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastY;
    private boolean canScroll = true;
    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the text sizes follow the user's font scale; at 2.0 the spacing is
        // 20 * 2 * 2.4 = 96 px.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Copies the texts and selects the first.
     */
    public void setData(List<String> datas) {
        data.clear();
        data.addAll(datas);
        currentIndex = 0;
        moveOffset = 0;
        invalidate();
    }

    /**
     * Selects the first text equal to the given one; a text not in the data changes nothing. The
     * listener is not told.
     */
    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            currentIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    /**
     * false: the wheel ignores drags.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private float itemSpacing() {
        return MAX_TEXT_SP * density * SPACING;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float spacing = itemSpacing();
        // Slots needed above and below the middle, plus one for texts that are partly visible.
        // Height 480 with spacing 96 gives 240 / 96 = 2, plus 1, so 7 texts are drawn.
        int half = (int) (centerY / spacing) + 1;
        for (int i = -half; i <= half; i++) {
            float y = centerY + i * spacing + moveOffset;
            // Size and opacity fall off with distance from the middle, reaching the minimum a
            // quarter of the view's height away.
            float ratio = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 4f));
            // Example with height 480: a text 60 px from the middle has ratio 1 - 60 / 120 = 0.5,
            // so its size is 16.5 sp and its alpha is 90 + 165 * 0.5, truncated to 172.
            paint.setTextSize((MIN_TEXT_SP + (MAX_TEXT_SP - MIN_TEXT_SP) * ratio) * density);
            paint.setAlpha((int) (MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * ratio));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so this shift puts the vertical centre of the glyphs on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            // wrap makes the list loop; with fewer texts than slots, a text shows more than once.
            canvas.drawText(data.get(wrap(currentIndex + i)), getWidth() / 2f, baseline, paint);
        }
    }

    private int wrap(int index) {
        int size = data.size();
        // The second modulo handles negative input: wrap(-1) with 5 texts gives ((-1 % 5) + 5) % 5
        // = 4.
        return ((index % size) + size) % size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag; returning true keeps the
                // rest of the gesture coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier texts to the middle, dragging up later ones.
                float spacing = itemSpacing();
                // These are loops, not single ifs, so a fast move past several texts steps several
                // times. With spacing 96, a moveOffset of 130 becomes 34 and the index moves back
                // one.
                while (moveOffset > spacing / 2) {
                    moveOffset -= spacing;
                    currentIndex = wrap(currentIndex - 1);
                }
                while (moveOffset < -spacing / 2) {
                    moveOffset += spacing;
                    currentIndex = wrap(currentIndex + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight to currentIndex, with no animation. The listener is told even on
                // cancel and even when the index did not change.
                moveOffset = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(data.get(currentIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
