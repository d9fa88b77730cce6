/*
 * Shows a paged list of wish orders for one status, orderType, without a time filter. Each load
 * requests 10 rows at the current page with the last refreshTime. An inline callback handles the
 * reply the same way WishListCallback does: indicators stop afterwards, failures reset the status
 * adapter and show the network error view, and success stores refreshTime and appends the rows.
 * Tapping a row opens the wish detail screen with its soCode.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.WishListAdapter;
import com.valnonia.live.api.OrderApi;
import com.valnonia.live.bean.OrderListBean;

import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

public final class WishStatusListFragment extends PagedListFragment {
    private long refreshTime = 0l;
    private WishListAdapter adapter3;
    private String orderType;
    private boolean needFirstRefresh=false;

    public WishStatusListFragment() {
    }

    /**
     * orderType is passed straight to getOrderList as the status to list; needFirstRefresh is what
     * isNeedFirstRefresh reports.
     */
    public WishStatusListFragment(String orderType,boolean needFirstRefresh) {
        this.orderType=orderType;
        this.needFirstRefresh=needFirstRefresh;
    }

    /**
     * orderType is kept in the saved instance, so a fragment the system recreates lists the same
     * status.
     */
    @Override
    protected void loadExtraBundle(Bundle savedInstanceState) {
        super.loadExtraBundle(savedInstanceState);
        // A null orderType means the no-argument constructor was used, so the value is read back
        // from the saved state; otherwise the current value is written there.
        if (orderType == null) {
            orderType = getSaveString("orderType");
        } else {
            getSaveInstance().putString("orderType", orderType);
        }
    }

    @Override
    public final boolean isNeedFirstRefresh() {
        return needFirstRefresh;
    }

    public final BaseRecyclerAdapter initAdapter() {
        adapter3 = new WishListAdapter(this.getContext(), 0, new OnRecycleViewItemClick<OrderListBean>() {
            public void onRecycleItemClick(OrderListBean bean, int position) {
                HashMap map = new HashMap();
                map.put("soCode", bean.getSoCode());
                startClass(R.string.WishDetailActivity, map);
            }
        });
        return adapter3;
    }

    @Override
    public final Drawable initDividerDrawable() {
        return null;
    }

    public final void afterViews() {
        super.afterViews();

    }

    @Override
    public final void loadListData(boolean isRefresh) {
        super.loadListData(isRefresh);

        // The refreshTime written here is the fragment's own field, read by the next call to this
        // method.
        ModelCallback<CommonListMode<OrderListBean>> callback = new ModelCallback<CommonListMode<OrderListBean>>(new CommonListMode(new OrderListBean()), this) {
            public void onAfter(int id) {
                super.onAfter(id);
                if (recycleView != null) {
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }

            }

            // Unlike onError, this skips the base handling before showing the error view.
            public void onConnectFail() {
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            public void onError(String msg, String code) {
                super.onError(msg, code);
                ((StatusRecyclerAdapter) adapter).initData(true);
                showNetError();
            }

            public void onSuccess(CommonListMode<OrderListBean> mode, int id) {
                if (mode != null) {
                    ((StatusRecyclerAdapter) adapter).initData(true);
                    refreshTime = mode.getRefreshTime();
                    addResponseList(mode.getRows());
                }
            }

            public boolean isAllowNullParams() {
                return true;
            }
        };
        // The dialog flag follows isRefresh; both time bounds are sent as zero, the same values
        // WishListFragment sends after a reset.
        callback.setNeedDialog(isRefresh);
        (new OrderApi(callback)).getOrderList(this.getToken(), orderType, "3", String.valueOf(10), String.valueOf(this.pageIndex), String.valueOf(this.refreshTime), 0l, 0l);
    }
}
