/*
 * Reserves space around rows by their view type and paints divider lines into it. getItemOffsets
 * leaves a gap above titles and a strip under content rows. onDraw then fills each content row's
 * strip with a light grey rectangle, so both must use the same lineHeight.
 */
package com.valnonia.live.widget.spanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Spacing for a BaseSpanAdapter list: a gap above each group title and a thin line under each
 * content row.
 */
public class SpanDecoration extends RecyclerView.ItemDecoration {
    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private final int groupGap;

    public SpanDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Half a dp but at least one pixel. At density 1.5 that is 0.75, truncated to 0 and raised
        // to 1; at density 3 it is 1.
        lineHeight = Math.max(1, (int) (0.5f * density));
        // 10dp, which is 30 pixels at density 3.
        groupGap = (int) (10 * density);
        linePaint.setColor(0xffeeeeee);
    }

    private static boolean isTitle(View view, RecyclerView parent) {
        return parent.getChildViewHolder(view).getItemViewType() == BaseSpanAdapter.VIEW_TYPE_TITLE;
    }

    /**
     * Rows of the adapter's content type. Header, footer and status rows are other holders and get
     * no decoration.
     */
    private static boolean isContent(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return holder instanceof BaseViewHolder && holder.getItemViewType() != BaseSpanAdapter.VIEW_TYPE_TITLE;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isTitle(view, parent)) {
            outRect.set(0, groupGap, 0, 0);
        } else if (isContent(view, parent)) {
            outRect.set(0, 0, 0, lineHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Lines span the list's width inside its padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isContent(child, parent)) {
                // The row's translation is added, so the line moves with a row while it animates.
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(left, top, right, top + lineHeight, linePaint);
            }
        }
    }
}
