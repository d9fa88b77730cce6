/*
 * Hosts the coupon list fragment under a title whose "新增" button opens the add-coupon screen with
 * no parameters.
 */
package com.valnonia.live.activity.coupon;

import android.view.View;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.coupon.CouponSampleListFragment;

public class CouponManagerActivity extends ValnoNiaActivity {
    private CouponSampleListFragment couponFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_coupon_manager;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.init("优惠券管理", true, "新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClass(R.string.CouponAddActivity, null);
            }
        });

        // The fragment is kept in a field, so a repeated afterViews call reuses it.
        if (couponFragment == null) {
            couponFragment = new CouponSampleListFragment();
        }
        replace(R.id.content, couponFragment);
    }
}
