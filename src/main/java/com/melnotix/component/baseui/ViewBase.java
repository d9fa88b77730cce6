/*
 * Base for compound views that load their layout into themselves: every constructor calls init,
 * which inflates getViewId() with this FrameLayout as parent and then passes the result to
 * afterViews.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义组合控件的基类：构造时把 getViewId() 的布局载入自身，再调用 afterViews(根视图)。
 * afterViews 在子类构造函数体之前运行，它赋值的字段不要带初始值。
 */
public abstract class ViewBase extends FrameLayout {

    public ViewBase(Context context) {
        super(context);
        init();
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attach set to true, inflate returns this view rather than the layout's top element,
        // so afterViews receives the FrameLayout itself.
        View rootView = LayoutInflater.from(getContext()).inflate(getViewId(), this, true);
        afterViews(rootView);
    }

    /**
     * 控件布局
     */
    public abstract int getViewId();

    /**
     * 布局载入后初始化
     */
    public abstract void afterViews(View rootView);
}
