/*
 * Smooth scroller with a fixed time per inch.
 */
package com.valnonia.live.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ChatLinearSmoothScroller extends LinearSmoothScroller {
    public ChatLinearSmoothScroller(Context context) {
        super(context);
    }

    // 控制平滑滚动的速度
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Divides 70 ms per inch by dots per inch: at 420 dpi a pixel takes about 0.167 ms, so
        // 1000 px take about 167 ms.
        return 70f / (float) displayMetrics.densityDpi;
    }
}
