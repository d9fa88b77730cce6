/*
 * Linear layout manager for chat lists. It routes smooth scrolls through a custom scroller and can
 * turn vertical scrolling off with setScrollEnabled.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public ChatLinearLayoutManager(Context context) {
        super(context);
    }

    public ChatLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ChatLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Replaces the default smooth scroll, so every smoothScrollToPosition runs at
        // ChatLinearSmoothScroller's speed.
        ChatLinearSmoothScroller smoothScroller = new ChatLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    /**
     * 可通过 setScrollEnabled 禁用垂直滚动
     */
    @Override
    public boolean canScrollVertically() {
        // Both must hold: a false flag blocks vertical scrolling and flinging even in a vertical
        // list. For a horizontal list the flag changes nothing, because super already returns
        // false.
        return isScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }
}
