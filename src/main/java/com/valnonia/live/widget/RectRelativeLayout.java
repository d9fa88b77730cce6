/*
 * RelativeLayout kept square by measuring its height with the width constraint.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的view
 *
 */
public class RectRelativeLayout extends RelativeLayout {

    public RectRelativeLayout(Context context) {
        super(context);
    }

    public RectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width; for
        // example, exactly 300 px wide gives 300 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
