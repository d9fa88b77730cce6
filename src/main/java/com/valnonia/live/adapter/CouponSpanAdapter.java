/*
 * Fills the two row kinds of a span list: title rows get the CouponTitleBean title, and content
 * rows get the CouponContentBean content and date. The layout and layout-manager types from the
 * constructor are passed to BaseSpanAdapter.
 */
package com.valnonia.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnonia.live.R;
import com.valnonia.live.bean.CouponContentBean;
import com.valnonia.live.bean.CouponTitleBean;
import com.valnonia.live.widget.spanview.BaseSpanAdapter;
import com.valnonia.live.widget.spanview.BaseSpanBean;

public final class CouponSpanAdapter extends BaseSpanAdapter {
  public CouponSpanAdapter(Context context, int layoutType, int layoutManagerType) {
    super(context, layoutType, layoutManagerType);
  }

  @Override public void bindTitleView(BaseViewHolder holder, BaseSpanBean data, int position) {
    // A bean of any other class is skipped, so the row keeps its previous text.
    if (data instanceof CouponTitleBean) {
      holder.setText(R.id.tv_title, ((CouponTitleBean) data).getTitle());
    }
  }

  @Override public void bindContentView(BaseViewHolder holder, BaseSpanBean data, int position) {
    if (data instanceof CouponContentBean) {
      CouponContentBean couponContentBean = (CouponContentBean) data;
      holder.setText(R.id.tv_content, couponContentBean.getContent());
      holder.setText(R.id.tv_date, couponContentBean.getDate());
    }
  }

}
