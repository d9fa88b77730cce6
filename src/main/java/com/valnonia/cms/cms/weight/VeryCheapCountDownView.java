/*
 * Countdown widget with a day field. It takes view_count_down as its layout through getView, and
 * after the inherited setup it binds timedown_day from that layout and marks the inherited seconds
 * view selected.
 */
package com.valnonia.cms.cms.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnotix.component.widget.TimeDownView;
import com.valnonia.cms.R2;

/**
 * 倒计时控件
 */

public class VeryCheapCountDownView extends TimeDownView {


    public VeryCheapCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VeryCheapCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeryCheapCountDownView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        timedown_day = (TextView) findViewById(R2.id.timedown_day);
        timedown_second.setSelected(true);
    }

    /**
     * The layout returned here must contain timedown_day, or the lookup in initView yields null.
     */
    @Override
    public int getView() {
        return R2.layout.view_count_down;
    }
}
