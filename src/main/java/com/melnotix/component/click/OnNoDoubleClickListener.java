/*
 * Click listener that forwards a click to onNoDoubleClick only when more than 1000 ms have passed
 * since the last forwarded click.
 */
package com.melnotix.component.click;

import android.view.View;

import java.util.Calendar;

/**
 * 类描述：不允许重复点击事件<br>
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks leave the timer alone: clicks at t, t+600 and t+1100 forward the first
        // and third.
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
