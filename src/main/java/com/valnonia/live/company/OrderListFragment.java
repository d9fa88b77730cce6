/*
 * Shows a paged list of live orders for one status, which loadExtraBundle copies from the
 * arguments into the saved-instance bundle. Each load requests one page of orders and, alongside
 * it, the cancel reasons that CancelReasonCallback stores in cancelReasons. The first successful
 * response fixes refreshTime, which every later page request sends back. onRefresh clears it and
 * the page index to start over. Tapping an order opens its detail screen keyed by soCode.
 */
package com.valnonia.live.company;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.OrderListAdapter;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.OrderApi;
import com.valnonia.live.bean.CommonBean;
import com.valnonia.live.bean.OrderListBean;

import java.util.ArrayList;
import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

/**
 * 直播订单
 */
@SuppressLint("ValidFragment")
public final class OrderListFragment extends PagedListFragment implements OrderListAdapter.OnItemClickListener2,OnRecycleViewItemClick<OrderListBean> {
    private String soCode;
    private String version;
    private int orderStatus;
    /**
     * The whole list is replaced by each successful cancel-reason response.
     */
    ArrayList<CommonBean> cancelReasons = new ArrayList();
    /**
     * Zero means no value yet. Only the first non-null response sets it, and it is then sent with
     * each page request until onRefresh resets it.
     */
    private long refreshTime = 0;
    /**
     * This is used only when the arguments lack "needFirstRefresh".
     */
    private boolean needFirstRefresh = false;

    public OrderListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderListFragment(boolean needFirstRefresh) {
        this.needFirstRefresh = needFirstRefresh;
    }

    @Override
    public boolean isNeedFirstRefresh() {
        // Arguments take priority because Android recreates fragments through the no-argument
        // constructor, which leaves the field false, while the argument bundle survives.
        Bundle args = getArguments();
        if (args != null && args.containsKey("needFirstRefresh"))
            return args.getBoolean("needFirstRefresh");
        return needFirstRefresh;
    }


    /**
     * Both values go into the arguments, and needFlush is also passed to the constructor, so both
     * lookups in isNeedFirstRefresh agree.
     */
    public static OrderListFragment newInstance(int status, boolean needFlush) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putBoolean("needFirstRefresh", needFlush);
        OrderListFragment fragment =
                new OrderListFragment
                        (needFlush);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        adapter.setEmptyImageResource(R.mipmap.iv_order_empty);
        adapter.setEmptyText(getResources().getString(R.string.no_orders));
        ((OrderListAdapter) adapter).setmItemOnClickListener(this);

    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new OrderListAdapter(getActivity(), this);
    }

    @Override
    public void loadListData(boolean showDialog) {
        super.loadListData(showDialog);

        // Stops once the fragment is detached from its context, after the base class has done its
        // own part.
        if (getContext() == null)
            return;


        ModelCallback<CommonListMode<OrderListBean>> callback =
                new ModelCallback<CommonListMode<OrderListBean>>(new CommonListMode<OrderListBean>(new OrderListBean()), this) {
                    @Override
                    public void onSuccess(CommonListMode<OrderListBean> model, int id) {
                        ((StatusRecyclerAdapter) adapter).initData(true);
                        // A null model hands a null list to addResponseList after the adapter has
                        // been reset.
                        ArrayList<OrderListBean> mOrders=null;
                        if (model != null)
                            mOrders=model.getRows();
                        if (refreshTime == 0 && model != null)
                            refreshTime = model.getRefreshTime();

                        addResponseList(mOrders);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        ((StatusRecyclerAdapter) adapter).initData(true);
                        showNetError();

                    }

                    @Override
                    public void onConnectFail() {
                        ((StatusRecyclerAdapter) adapter).initData(true);
                        // Unlike onError, this does not call the superclass. It only resets the
                        // adapter and shows the network error.
                        showNetError();

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Ends both the load-more and the pull-refresh indicators, whichever one
                        // started the request. recycleView may be null if the view is gone.
                        if (recycleView != null) {
                            recycleView.loadMoreComplete();
                            recycleView.refreshComplete();
                        }
                    }

                    @Override
                    public boolean isAllowNullParams() {
                        return true;
                    }
                };

        // showDialog affects only the order request; the cancel-reason request below never shows a
        // dialog.
        callback.setNeedDialog(showDialog);
        OrderApi api = new OrderApi(callback);
        // Sends the status saved by loadExtraBundle, and sends pageIndex and refreshTime as
        // strings.
        api.getOrderList(getToken(), getSaveString("status"), "1", "10", String.valueOf(pageIndex), String.valueOf(refreshTime), 0L, 0L);

        CancelReasonCallback cacalback = new CancelReasonCallback(this, new CommonListMode<CommonBean>(new CommonBean()), this);
        cacalback.setNeedDialog(false);
        CommonDataApi cancelReasonApi = new CommonDataApi(cacalback);
        // Cancel reasons are fetched again on every page load and every refresh.
        cancelReasonApi.getCommonData("saleOrderCancelReason");
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }

    /**
     * 初始化数据
     */
    @Override
    public void loadExtraBundle(Bundle saveInstance) {
        super.loadExtraBundle(saveInstance);

        int status = 0;
        // If the arguments or the key are missing, the status is 0.
        if (getArguments() != null && getArguments().containsKey("status")) {
            status = getArguments().getInt("status");
        }


        // It is saved as a string because loadListData reads it back with getSaveString.
        getSaveInstance().putString("status", String.valueOf(status));

    }

    @Override
    public void itemOnClickListener(View view, String code, String version, int state) {
    }

    @Override
    public void onRecycleItemClick(OrderListBean obj, int position) {
        // The order's fields are kept on the fragment, but only soCode is passed to the detail
        // screen.
        this.soCode = obj.getSoCode();
        this.version = obj.getVersion();
        this.orderStatus = obj.getOrderStatus();

        HashMap<String, String> map = new HashMap<>();
        map.put("soCode", String.valueOf(soCode));

        startClass(R.string.OrderDetailActivity, map);
    }

    public void onRefresh(boolean b) {
        // The three resets make the next load fetch a fresh first page and take a new refreshTime.
        refreshTime = 0;
        pageIndex = 0;
        loadingToEnd = false;
        loadListData(b);
    }

}
