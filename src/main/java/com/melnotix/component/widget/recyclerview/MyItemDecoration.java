/*
 * Divider decoration for a linear RecyclerView. getItemOffsets reserves the divider's intrinsic
 * width to the right of each item, or its intrinsic height below it, and onDraw paints the
 * drawable into exactly that gap. Both skip the last adapter position, so no divider follows the
 * final item.
 */
package com.melnotix.component.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表分割线：在相邻两项之间画 drawableRes（用其固有宽/高），最后一项之后不画。
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    /**
     * orientation is LinearLayoutManager.HORIZONTAL or VERTICAL, as the list scrolls.
     */
    public MyItemDecoration(Context context, int orientation, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view that is being removed or not yet bound; e.g. with 5 items,
        // position 4 gets no space.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Space goes on the right, where onDraw starts the divider at child.getRight().
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With zero items last is -1, which no child position equals.
        int last = state.getItemCount() - 1;
        // Only children currently laid out are drawn; their adapter positions are tested the same
        // way getItemOffsets tests them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight();
                // The divider spans the child's full height, in the gap to its right.
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            } else {
                int top = child.getBottom();
                // The divider spans the child's full width, in the gap below it.
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            }
            divider.draw(c);
        }
    }
}
