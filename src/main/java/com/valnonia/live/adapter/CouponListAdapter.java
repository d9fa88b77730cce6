/*
 * Shows coupon plans followed by an add-plan footer, using each bean's localType as the view type:
 * 1 is a coupon row and 2 is the footer. When the loaded data is only the footer, addAll puts an
 * empty-state entry after it and hides the footer divider. The footer's height is measured after
 * its layout, and the empty view waits over layout passes for that height before shrinking by it.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.CouponListBean;

import java.util.ArrayList;

import xrecycleview.OnRecycleViewItemClick;

public final class CouponListAdapter extends StatusRecyclerAdapter<CouponListBean> {
  /**
   * Whether the footer shows its divider; addAll resets it to true and clears it only in the
   * footer-only case.
   */
  private boolean showLine = true;
  /**
   * Footer height in pixels, which stays -1 until the footer's first layout has been measured.
   */
  int headerHeight = -1;

  public CouponListAdapter(Context context, OnRecycleViewItemClick<CouponListBean> listener) {
    super(context, 0, listener, null);
  }

  @Override public void addAll(ArrayList<CouponListBean> all) {
    super.addAll(all);

    showLine = true;
    // Example: a load that returns only the footer bean (localType 2) leaves a one-item list, so
    // the empty-state entry goes in at index 1, below the footer.
    if (list.size() == 1 && list.get(0).getLocalType() == 2) {
      showLine = false;
      list.add(1, new CouponListBean(VIEW_HOLDER_EMPTY));
    }
  }

  @Override
  public void bindAdapterView(RecyclerView.ViewHolder holder, CouponListBean data, int position) {
    if (data != null) {
      if (holder instanceof CouponViewHolder) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        View lineView = couponViewHolder.divider;
        // Only the adapter's final row, as counted by getItemCount, hides its divider.
        if (getItemCount() - 1 == position) {
          lineView.setVisibility(View.GONE);
        } else {
          lineView.setVisibility(View.VISIBLE);
        }

        couponViewHolder.titleView.setText(data.getName());

        // Status codes other than 1 to 3 leave the chip with the text and colours the recycled
        // holder already had.
        switch (data.getStatus()) {
          case 1://待发放
            couponViewHolder.statusView.setText("待发放");
            couponViewHolder.statusView.setTextColor(
                ContextCompat.getColor(context, R.color.green_FF4FBEB3));
            couponViewHolder.statusView.setBackgroundResource(R.drawable.status_style3);
            break;
          case 2://已发放
            couponViewHolder.statusView.setText("已发放");
            couponViewHolder.statusView.setTextColor(
                ContextCompat.getColor(context, R.color.blue_6B8DF9));
            couponViewHolder.statusView.setBackgroundResource(R.drawable.status_style2);
            break;
          case 3://已失效
            couponViewHolder.statusView.setText("已失效");
            couponViewHolder.statusView.setTextColor(
                ContextCompat.getColor(context, R.color.black_999999));
            couponViewHolder.statusView.setBackgroundResource(R.drawable.status_style4);
            break;
        }
      }

      if (holder instanceof FootViewHolder) {
        FootViewHolder couponViewHolder = (FootViewHolder) holder;
        if (showLine) {
          couponViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
          couponViewHolder.divider.setVisibility(View.GONE);
        }
      }

      if (holder instanceof BaseRecyclerAdapter.EmptyViewHolder) {
        // The empty-state holder is filled only while the base adapter's showStatusView flag is
        // on.
        if (showStatusView) {
          bindEmptyView(holder);
        }
      }

      Log.e("viewHolderAC", "name:\t" + holder.getClass().getSimpleName());
    }
  }

  @Override
  public int getAdapterViewId(int viewType) {
    //1:优惠券条目,其余为底部添加视图
    if (viewType == 1) {
      return R.layout.recycle_view_coupon_list_items;
    } else {
      return R.layout.foot_view_add_coupon_list;
    }
  }

  @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    if (viewType == 2) {
      // The footer is measured once after its first layout, and the listener then removes itself
      // so that later layouts do not change headerHeight.
      view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          headerHeight = view.getMeasuredHeight();
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
      return new FootViewHolder(view);
    } else {
      return new CouponViewHolder(view);
    }
  }

  @Override public RecyclerView.ViewHolder createEmptyViewHolder(View view) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // The listener stays registered until the footer height is known. For example, an empty
        // view measured at 900 px with a 200 px footer is set to 700 px.
        if (headerHeight != -1) {
          int height = view.getMeasuredHeight();
          android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
          lp.height = height - headerHeight;
          view.setLayoutParams(lp);
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    });
    return super.createEmptyViewHolder(view);
  }

  final class CouponViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView statusView;
    View divider;

    public CouponViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_title);
      statusView = itemView.findViewById(R.id.tv_status);
      divider = itemView.findViewById(R.id.lineView);
    }
  }

  final class FootViewHolder extends RecyclerView.ViewHolder {
    View divider;
    View addPlanButton;

    public FootViewHolder(View itemView) {
      super(itemView);
      divider = itemView.findViewById(R.id.lineView);
      addPlanButton = itemView.findViewById(R.id.rlAddPlan);
    }
  }

  @Override
  public int getContentViewType(int position) {
    if (StringUtils2.ListNotNull(list)) {
      return list.get(position).getLocalType();
    } else {
      return super.getContentViewType(position);
    }
  }

  /**
   * Adds the coupon (1) and footer (2) types to whatever the base class already treats as content.
   */
  @Override public boolean isContentView(int viewType) {
    return viewType == 1 || viewType == 2 || super.isContentView(viewType);
  }
}
