/*
 * Handles a page of wish-list orders for WishListFragment. Success and failure both reset the
 * fragment's status adapter with initData(true). Failures then show the network error view.
 * Success stores the response's refreshTime for the next request and appends its rows.
 */
package com.valnonia.live.company;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.ui.DialogView;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.bean.OrderListBean;

final class WishListCallback extends ModelCallback<CommonListMode<OrderListBean>> {
    final WishListFragment fragment;

    WishListCallback(WishListFragment fragment, CommonListMode mode, DialogView dialogView) {
        super((CommonListMode) mode, dialogView);
        this.fragment = fragment;
    }

    /**
     * Ends both the load-more indicator and the pull-to-refresh indicator, guarded by a null check
     * on recycleView.
     */
    public void onAfter(int id) {
        super.onAfter(id);

        if (this.fragment.recycleView != null) {
            this.fragment.recycleView.loadMoreComplete();
            this.fragment.recycleView.refreshComplete();
        }

    }

    /**
     * Unlike onError, this skips the base handling and goes straight to the error view.
     */
    public void onConnectFail() {
        ((StatusRecyclerAdapter) this.fragment.adapter).initData(true);
        this.fragment.showNetError();
    }

    public void onError(String msg, String code) {
        super.onError(msg, code);
        ((StatusRecyclerAdapter) this.fragment.adapter).initData(true);
        this.fragment.showNetError();
    }

    public void onSuccess(CommonListMode<OrderListBean> mode, int id) {
        if (mode != null) {
            ((StatusRecyclerAdapter) this.fragment.adapter).initData(true);
            this.fragment.refreshTime = mode.getRefreshTime();
            this.fragment.addResponseList(mode.getRows());
        }
    }

    public boolean isAllowNullParams() {
        return true;
    }
}
