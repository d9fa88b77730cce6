/*
 * Abstract base for fragments that each collect the form fields of one coupon type into a request
 * map. Subclasses supply getType, getParams and setData. couponType is refreshed from getType when
 * the fragment resumes or becomes visible again, so getParams can read it.
 */
package com.valnonia.live.coupon;

import com.melnotix.component.baseui.BaseFragment;
import com.valnonia.live.bean.CouponDetailBean;

import java.util.HashMap;

/**
 * @Description 优惠券创建的fragment
 */
public abstract class BaseCouponFragment extends BaseFragment {
    protected String couponType;
    protected String couponId;
    protected String liveId;
    /**
     * Shared request map that subclasses clear and refill inside getParams, so every call returns
     * this same instance.
     */
    protected HashMap<String, String> params = new HashMap<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Only refreshed when shown; hiding keeps the last value.
            couponType = getType();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        couponType = getType();
        super.onResume();
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public abstract HashMap<String, String> getParams();

    public abstract void setData(CouponDetailBean couponDetailBean);

    public abstract String getType();
}
