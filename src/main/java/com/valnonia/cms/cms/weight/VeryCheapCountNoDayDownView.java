/*
 * Countdown widget variant whose layout is view_no_day_count_down. Unlike the day version, it
 * binds no timedown_day view of its own; after the inherited setup it only marks the seconds view
 * selected.
 */
package com.valnonia.cms.cms.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.melnotix.component.widget.TimeDownView;
import com.valnonia.cms.R2;

/**
 * 倒计时天数隐藏
 */

public class VeryCheapCountNoDayDownView extends TimeDownView {

    public VeryCheapCountNoDayDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VeryCheapCountNoDayDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeryCheapCountNoDayDownView(Context context) {
        super(context);
    }


    @Override
    public void initView(Context context) {
        super.initView(context);
        timedown_second.setSelected(true);
    }

    @Override
    public int getView() {
        return R2.layout.view_no_day_count_down;
    }
}
