/*
 * Lists coupon usage per user in one row layout with a round avatar, a nickname, a received count
 * and a used count from each CouponUseBean. The empty-state view is given its own background
 * before the base class builds its holder.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.CouponUseBean;

public final class CouponUseAdapter extends StatusRecyclerAdapter<CouponUseBean> {
  public CouponUseAdapter(Context context) {
    super(context);
  }

  @Override
  public int getAdapterViewId(int viewType) {
    return R.layout.rv_coupon_use_item;
  }

  @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    return new BaseViewHolder(view);
  }

  @Override public void bindAdapterView(RecyclerView.ViewHolder holder, CouponUseBean data, int position) {
    // A null bean leaves the recycled row's previous content in place.
    if (data == null) return;
    if (holder instanceof BaseViewHolder) {
      BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
      ImageView imageView = baseViewHolder.getView(R.id.iv_icon);
      // Round avatar from the user's image URL, with the default user picture as the fallback.
      GlideImageUtils.displayCicleImage(data.getWxImageUrl(), imageView, R.mipmap.live_user_def);
      baseViewHolder.setText(R.id.tv_user_name, data.getWxNickName());
      baseViewHolder.setText(R.id.tv_get_num, data.getReceiveNum());
      baseViewHolder.setText(R.id.tv_use_num, data.getUseNum());
    }
  }

  @Override public boolean isContentView(int viewType) {
    return super.isContentView(viewType);
  }

  @Override public RecyclerView.ViewHolder createEmptyViewHolder(View view) {
    // Set before delegating, so the holder that the base class returns wraps the restyled view.
    view.setBackgroundResource(R.drawable.bg_white_radio_10);
    return super.createEmptyViewHolder(view);
  }
}
