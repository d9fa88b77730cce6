/*
 * TextView that can draw a solid bar along its bottom edge to mark the active tab; showBottom
 * stores the flag and bar colour, sets the text colour and calls invalidate so onDraw repaints the
 * bar over the normal text.
 */
package com.valnonia.cms.widgets.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint({"NewApi", "AppCompatCustomView"})
public class BottomLineTextView extends TextView {


    private Paint mPaint = new Paint();


    private boolean showBottom = true;

    private int mSelectColor = 0xffff9600;


    public BottomLineTextView(Context context) {
        super(context);
    }

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void showBottom(boolean show, int selectColor, int nomalColor) {
        showBottom = show;
        // Only the select colour is kept for the bar, even when the bar is off; nomalColor is used
        // for the text alone.
        mSelectColor = selectColor;

        if (showBottom) {
            this.setTextColor(selectColor);
        } else {
            this.setTextColor(nomalColor);

        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mSelectColor);
        if (showBottom) {
            // The bar spans the full width and the bottom 6 pixels, so on a 100px-tall view it
            // covers y from 94 to 100.
            canvas.drawRect(0, getHeight() - 6, getWidth(), getHeight(), mPaint);

        }
    }


}
