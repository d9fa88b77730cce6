/*
 * Base PopupWindow: the constructor inflates getLayoutResId() without a parent, makes it the
 * content, then runs initPop, initView and initData in that order. Subclasses look up their views
 * in popView inside initView. These hooks run from the base constructor, before any subclass field
 * initialisers.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 基类：构造时加载 getLayoutResId() 的布局，再依次调用 initPop、initView、initData。
 */
public abstract class BasePopWindow extends PopupWindow {

    protected Context mContext;
    protected View popView;

    public BasePopWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        // Inflated with a null root, so the layout's root params are not applied; the popup size
        // comes from initPop.
        popView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
        setContentView(popView);
        initPop();
        initView();
        initData();
    }

    public abstract int getLayoutResId();

    /**
     * Wraps its content, takes focus and closes on a touch outside.
     */
    public void initPop() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set together with outside touch, so only the content itself
        // is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract void initView();

    public abstract void initData();
}
