/*
 * Adds solid dividers between RecyclerView items along one axis chosen at construction.
 * getItemOffsets reserves a gap after each item, below it in vertical mode or to its right in
 * horizontal mode, and onDraw paints rectangles with the shared Paint into those gaps, inset by
 * the start and end margins. In vertical mode, spanCount decides which adapter positions get no
 * painted line.
 */
package com.valnonia.live.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public final class OrientedDividerDecoration extends RecyclerView.ItemDecoration {


    public static final int[] ATTRS = new int[]{
        android.R.attr.listDivider,
    };

    /**
     * 控制方向
     */
    private int orientation;

    /**
     * 绘制颜色
     */
    private Paint dividerPaint;

    /**
     * 最近一次计算偏移的 item 位置
     */
    private int position;

    /**
     * 分割线尺寸
     */
    private float  dividerSize = 1f;

    /**
     * 起始端 切割内边距
     */
    private int startMargin;

    /**
     * 列数，默认为 1
     */
    private int spanCount= 1;

    /**
     * Pixel inset from the far end of each line, set only by the Context constructors and
     * otherwise 0.
     */
    private int endMargin;

    /**
     * Uses the fixed light grey colour, a 1 dp divider and no margins; a spanCount of 0 would make
     * the vertical remainder operations throw ArithmeticException.
     */
    public OrientedDividerDecoration(int orientation, int spanCount) {
        this.spanCount = spanCount;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#dddddd"));
        dividerPaint.setAntiAlias(true);//抗锯齿
        dividerPaint.setDither(true);//防抖动
        setOrientation(orientation);
    }

    public OrientedDividerDecoration(int orientation, int color, int size) {
        this.dividerSize = size;
        this.dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerPaint.setAntiAlias(true);//抗锯齿
        dividerPaint.setDither(true);//防抖动
        setOrientation(orientation);
    }

    /**
     * Converts the single margin from dp to pixels once and uses it at both ends, so 16 dp on a
     * density-2 screen gives 32 px at each end.
     */
    public OrientedDividerDecoration(Context context, @RecyclerView.Orientation int orientation, @ColorInt int color,float dividerSize, int margin) {

        this.dividerSize = dividerSize;
        this.startMargin = dpToPx(context,margin);
        this.endMargin = dpToPx(context,margin);
        this.dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerPaint.setAntiAlias(true);//抗锯齿
        dividerPaint.setDither(true);//防抖动
        setOrientation(orientation);
    }

    public OrientedDividerDecoration(Context context, @RecyclerView.Orientation int orientation, @ColorInt int color,float dividerSize, int startMargin, int endMargin) {

        this.dividerSize = dividerSize;
        this.startMargin = dpToPx(context,startMargin);
        this.endMargin = dpToPx(context,endMargin);
        this.dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerPaint.setAntiAlias(true);//抗锯齿
        dividerPaint.setDither(true);//防抖动
        setOrientation(orientation);
    }

    /**
     * Every constructor calls this last, so an invalid orientation fails with
     * IllegalArgumentException before the decoration can be attached.
     */
    private void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }


    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops before the last attached child, so the final visible item keeps its bottom gap
            // but gets no painted line.
            for (int i = 0; i < childCount-1; i++) {
                final View child = parent.getChildAt(i);

                // With spanCount 2, adapter positions 1, 3 and 5 are skipped; with spanCount 3,
                // positions 1, 4 and 7; with the default of 1, every remainder is 0 and nothing is
                // skipped.
                int position_x = parent.getChildAdapterPosition(child);
                // 适配器位置除以列数余 1 的项不画线
                if (position_x % spanCount != 1) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The line starts just below the child's bottom margin, inside the gap that
                    // getItemOffsets reserved, and is dividerSize dp tall.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top  + dpToPx(parent.getContext(),dividerSize);

                    canvas.drawRect(left+startMargin, top, right-endMargin, bottom, dividerPaint);
                }
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount-1; i++) {

                final View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final float left = child.getRight() + params.rightMargin;
                final float right = left + dividerSize;
                canvas.drawRect(left, top+startMargin, right, bottom-endMargin, dividerPaint);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In vertical mode every item, whatever its column, gets a bottom gap of dividerSize
        // converted from dp; for example, 1 dp at density 3 gives 3 px.
        if (orientation == RecyclerView.VERTICAL) {
            position = parent.getChildAdapterPosition(view);

            if(position%spanCount == 0){
                outRect.set(0, 0, 0,dpToPx(parent.getContext(),dividerSize));
            }else {
                outRect.set(0, 0, 0,dpToPx(parent.getContext(),dividerSize));
            }

        } else {
            outRect.set(0, 0, dpToPx(parent.getContext(),dividerSize), 0);
        }
    }

    /**
     * Multiplies dp by the display density and truncates toward zero, so 1 dp at density 2.75
     * yields 2 px and 0.3 dp at density 2 yields 0.
     */
    private static int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
