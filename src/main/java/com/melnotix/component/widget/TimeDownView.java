/*
 * Countdown display that only formats: callers pass the remaining milliseconds to showTime on
 * their own schedule. initView runs from every constructor, inflates getView() into this layout
 * and finds the hour, minute and second fields. showTime splits the time into zero-padded parts
 * and folds days into the hours unless a day field was found.
 */
package com.melnotix.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.component.R;

/**
 * 倒计时显示控件：只负责显示，剩余时间由外部定时传入 showTime。
 * Subclasses give their own layout through getView(); it needs timedown_hour, timedown_minute and
 * timedown_second. A subclass that also looks up timedown_day gets the days split off the hours.
 */
public class TimeDownView extends LinearLayout {

    protected TextView timedown_day;
    protected TextView timedown_hour;
    protected TextView timedown_minute;
    protected TextView timedown_second;

    public TimeDownView(Context context) {
        super(context);
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context ctx) {
        // getView is called from the constructor, so an override must not rely on subclass fields.
        inflate(ctx, getView(), this);
        timedown_hour = (TextView) findViewById(R.id.timedown_hour);
        timedown_minute = (TextView) findViewById(R.id.timedown_minute);
        timedown_second = (TextView) findViewById(R.id.timedown_second);
    }

    public int getView() {
        return R.layout.widget_time_down;
    }

    /**
     * leftTime is in milliseconds; a negative value shows zero. Every field has two digits or
     * more, e.g. 90061000 ms shows 01 day 01:01:01, or 25:01:01 without a day field.
     */
    public void showTime(long leftTime) {
        // Negative input becomes 0, and the division drops leftover milliseconds, e.g. 1999 ms
        // shows 00:00:01.
        long seconds = Math.max(leftTime, 0) / 1000;
        long hours = seconds / 3600;
        if (timedown_day != null) {
            timedown_day.setText(twoDigits(hours / 24));
            // Hours are reduced below 24 only when a day field exists.
            hours = hours % 24;
        }
        timedown_hour.setText(twoDigits(hours));
        timedown_minute.setText(twoDigits(seconds % 3600 / 60));
        timedown_second.setText(twoDigits(seconds % 60));
    }

    private static String twoDigits(long value) {
        // Pads single digits only; 100 hours stays "100".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
