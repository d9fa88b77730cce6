/*
 * Converts dp to pixels and applies that to view margins, builds a selected/normal colour list,
 * reads the status bar height and measures a view's natural height. It also toggles the
 * translucent status bar and immersive full-screen flags on an activity window.
 */
package com.melnotix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 颜色、尺寸与状态栏工具
 */
public final class ColorUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 33dp at density 1.5 is 49.5
        // + 0.5 = 50px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 选中时为 selectedColor，其余为 normalColor
     */
    public static ColorStateList createColorStateList(int normalColor, int selectedColor) {
        // ColorStateList uses the first state set that matches, and the empty set matches every
        // state, so the selected entry must come first.
        int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{selectedColor, normalColor});
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 按内容测量出的高度（px）
     */
    public static int getViewHeight(View view) {
        // UNSPECIFIED in both directions lets the view report its full desired size rather than a
        // size bounded by a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 设置外边距，单位 dp
     */
    public static void setMargins(Context context, View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(dip2px(context, left), dip2px(context, top), dip2px(context, right), dip2px(context, bottom));
            view.requestLayout();
        }
    }

    /**
     * 开启或关闭透明状态栏
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            // Clears only the translucent bit, so the window's other flags stay as they were.
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * 隐藏底部虚拟按键，沉浸式全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // With sticky immersive mode, a swipe shows the bars only for a moment, and they hide
        // again without any handling by the app.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
