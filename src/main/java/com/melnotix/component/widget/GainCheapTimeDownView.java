/*
 * Countdown view that keeps TimeDownView's behaviour but supplies its own layout resource. After
 * the parent's setup it marks the seconds view as selected.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melnotix.component.R;

/**
 * 秒杀倒计时控件
 */
public class GainCheapTimeDownView extends TimeDownView {

    public GainCheapTimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GainCheapTimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GainCheapTimeDownView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context ctx) {
        super.initView(ctx);
        // Runs after super.initView, so the seconds view is marked only after the parent's setup.
        // The selected state lets selector-based styling in the layout react.
        timedown_second.setSelected(true);
    }

    @Override
    public int getView() {
        // Layout id returned here replaces the parent's.
        return R.layout.view_super_cheap_discount_time;
    }
}
