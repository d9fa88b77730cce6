/*
 * Draws a grid divider by reserving space on each cell's right and bottom edges, then painting the
 * divider drawable into that space for every visible child.
 */
package com.melnotix.component.widget.titletabView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.R;

/**
 * 网格分割线：每个格子的右边和下边各画一条线（widget_grid_divider，1px）。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.widget_grid_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom insets are added, sized by the drawable, so the first row and the
        // first column get no leading line.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int width = divider.getIntrinsicWidth();
        int height = divider.getIntrinsicHeight();
        // Only attached children are drawn; cells that scroll into view are drawn on a later pass.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bottom line, running under the right line too so the corners meet
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + height);
            divider.draw(c);
            // right line
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom());
            divider.draw(c);
        }
    }
}
