// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served by Maven).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

/**
 * A vertical wheel of text rows; the middle row, between two lines, is the current item.
 * Dragging turns the wheel, and on release it settles on the row nearest the middle. Each item
 * shows as String.valueOf(item).
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private int itemsVisibleCount = 7;
    private boolean isLoop = true;
    private float lineSpacingMultiplier = 1.6f;
    private int currentItem;
    /** How far the wheel is turned past currentItem, in pixels (positive shows later rows). */
    private float scrollOffset;
    private float lastTouchY;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xffa8a8a8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        requestLayout();
    }

    /**
     * true: turning past the last row comes back to the first.
     */
    public void setCyclic(boolean cyclic) {
        this.isLoop = cyclic;
    }

    /**
     * Row height as a multiple of the text height.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        this.currentItem = index;
        this.scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y + baselineShift,
                    centre ? centerPaint : outerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchY - event.getY();
                lastTouchY = event.getY();
                settle(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only snaps to the nearest row. The library's wheel also flings on a fast
                // release and reports the chosen item to its OnItemSelectedListener; this stub has
                // neither.
                settle(true);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves whole rows from scrollOffset into currentItem; with snap, drops what is left so the
     * nearest row stands in the middle. A non-cyclic wheel stops at the first and last row.
     */
    private void settle(boolean snap) {
        int count = itemCount();
        if (count == 0) {
            scrollOffset = 0;
            return;
        }
        float itemHeight = itemHeight();
        int rows = snap ? Math.round(scrollOffset / itemHeight) : (int) (scrollOffset / itemHeight);
        int target = currentItem + rows;
        if (isLoop) {
            currentItem = ((target % count) + count) % count;
            scrollOffset = snap ? 0 : scrollOffset - rows * itemHeight;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, target));
            scrollOffset = snap || target != currentItem ? 0 : scrollOffset - rows * itemHeight;
        }
    }
}
