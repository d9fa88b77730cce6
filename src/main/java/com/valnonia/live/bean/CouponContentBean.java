/*
 * An immutable content row. isTitle returns false, which separates it from CouponTitleBean rows in
 * the same list.
 */
package com.valnonia.live.bean;

import com.valnonia.live.widget.spanview.BaseSpanBean;

/**
 * A coupon row of the coupon list: its text and its date.
 */
public class CouponContentBean extends BaseSpanBean {
    private final String content;
    private final String date;

    /**
     * Both values are stored as given, with no null check.
     */
    public CouponContentBean(String content, String date) {
        this.content = content;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    @Override
    public boolean isTitle() {
        return false;
    }
}
