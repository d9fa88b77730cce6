/*
 * Image view whose drawing failures are logged instead of propagating out of onDraw.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melnotix.base.utils.LogUtils;

/**
 * @ClassName: MyImageView
 * @Description: 防止出现Canvas: trying to use a recycled bitmap
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception is caught, so that frame simply lacks the image rather than crashing.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtils.d("MyImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }


}
