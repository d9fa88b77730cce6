/*
 * Shows a titled screen whose content is a single CouponUseDetailFragment, placed into the content
 * container.
 */
package com.valnonia.live.activity.coupon;

import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.coupon.CouponUseDetailFragment;

public class CouponUseDetailActivity extends ValnoNiaActivity {

    private CouponUseDetailFragment couponUseFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_coupon_use_detail;
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.setTitle(getString(R.string.coupon_use_title));
        // The fragment is created only while the field is null, so a repeated afterViews reuses
        // the same instance.
        if (couponUseFragment == null) {
            couponUseFragment = new CouponUseDetailFragment();
        }
        replace(R.id.content, couponUseFragment);
    }
}
