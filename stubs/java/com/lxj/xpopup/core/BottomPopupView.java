// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (XPopup is not served by Maven).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A full-width popup on the bottom edge of the window that slides up. Its height is at most
 * getMaxHeight() when that is positive.
 */
public abstract class BottomPopupView extends BasePopupView {
    protected final FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxHeight = getMaxHeight();
                if (maxHeight > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, maxHeight) : maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(bottomPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected ViewGroup getPopupContentContainer() {
        return bottomPopupContainer;
    }

    /**
     * The content starts below by maxHeight, or by the screen height when there is no limit, and
     * slides up; no slide back down plays on dismiss here, unlike XPopup's bottom popup.
     */
    @Override
    protected void doShowAnimation() {
        bottomPopupContainer.setTranslationY(getMaxHeight() > 0 ? getMaxHeight() : getResources().getDisplayMetrics().heightPixels);
        bottomPopupContainer.animate().translationY(0).setDuration(250).start();
    }
}
