/*
 * An immutable header row. isTitle returns true, which separates it from CouponContentBean rows in
 * the same list.
 */
package com.valnonia.live.bean;

import com.valnonia.live.widget.spanview.BaseSpanBean;

/**
 * A group title row of the coupon list.
 */
public class CouponTitleBean extends BaseSpanBean {
    private final String title;

    public CouponTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isTitle() {
        return true;
    }
}
