/*
 * Shows the coupon list for one live room. afterViews reads liveId and liveStatus from the
 * arguments, then asks the store check API for storeSpecial. loadListData fetches the list. When
 * liveStatus is 1, 2 or 3, a local entry of type 2 is put at the top, whether the request
 * succeeds, returns no rows or fails. Tapping that entry opens the add screen, and tapping a type
 * 1 row opens its details. An AddCouponEvent refetches the live details to update liveStatus and
 * then reloads the list.
 */
package com.valnonia.live.coupon;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.CouponListAdapter;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.CouponApi;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.CouponListBean;
import com.valnonia.live.bean.LiveDetailsBean;
import com.valnonia.live.bean.event.AddCouponEvent;
import com.valnonia.live.bean.im.StoreBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xrecycleview.OnRecycleViewItemClick;

/**
 * @Description 优惠券列表
 */
public final class CouponListFragment extends PagedListFragment implements OnRecycleViewItemClick<CouponListBean> {
    private String liveId;
    /**
     * A value of 1, 2 or 3 adds the local add entry; it is updated from the live details after an
     * AddCouponEvent.
     */
    int liveStatus;
    /**
     * Set from isSpecially in the verifyStore response; it stays 0 if the call fails or returns
     * null data.
     */
    int storeSpecial;

    @Override
    public final BaseRecyclerAdapter initAdapter() {
        CouponListAdapter baseRecyclerAdapter = new CouponListAdapter(getContext(), this);
        baseRecyclerAdapter.setEmptyText("暂无优惠券");
        baseRecyclerAdapter.setEmptyImageResource(R.mipmap.iv_order_empty);
        return baseRecyclerAdapter;
    }

    @Override
    public final void afterViews() {
        Bundle bundle = getArguments();
        // getArguments must return a bundle; a missing liveStatus reads as 0, so no add entry is
        // shown.
        liveId = bundle.getString("liveId");
        liveStatus = bundle.getInt("liveStatus");
        super.afterViews();
        // Pull refresh and load more are switched off after super.afterViews, so the list is one
        // page, reloaded through onRefresh.
        setPullRefreshEnable(false);
        setMoreLoading(false);
        ModelCallback<StoreBean> callback = new ModelCallback<StoreBean>(new StoreBean(),this) {
            @Override
            public void onSuccess(StoreBean data, int id) {
                if (data != null) {
                    storeSpecial = data.getIsSpecially();
                }
            }
        };
        // setNeedDialog(false) keeps this background store check from showing a loading dialog.
        new CommonDataApi(callback.setNeedDialog(false)).verifyStore(getToken());
    }

    @Override
    public final void loadListData(boolean loadMore) {
        super.loadListData(loadMore);
        ModelCallback<CommonListMode<CouponListBean>> callback = new ModelCallback<CommonListMode<CouponListBean>>( new CommonListMode<>(new CouponListBean()),this) {
            @Override
            public final void onSuccess(CommonListMode<CouponListBean> data, int id) {
                if (data != null) {
                    ArrayList<CouponListBean> couponBeans = data.getRows();
                    ((StatusRecyclerAdapter) adapter).initData(true);
                    if (couponBeans != null) {
                        // Example: liveStatus 2 and three rows from the server give four items,
                        // with the add entry first; liveStatus 0 or 4 gives just the three rows.
                        if ((liveStatus == 1 || liveStatus == 2 || liveStatus == 3)) {
                            couponBeans.add(0, new CouponListBean(2));
                        }
                        addResponseList(couponBeans);
                    } else {
                        // With null rows a list is still built, so the add entry appears even when
                        // the room has no coupons.
                        ArrayList<CouponListBean> rowList = new ArrayList<>();
                        if ((liveStatus == 1 || liveStatus == 2 || liveStatus == 3)) {
                            rowList.add(0, new CouponListBean(2));
                        }
                        addResponseList(rowList);
                    }
                }
            }

            @Override
            public final void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ((StatusRecyclerAdapter) adapter).initData(true);
                ((StatusRecyclerAdapter) adapter).initData(true);
                // A failed request still shows the add entry where the status allows it, and then
                // the network error view.
                ArrayList<CouponListBean> rowList = new ArrayList<>();
                if ((liveStatus == 1 || liveStatus == 2 || liveStatus == 3)) {
                    rowList.add(0, new CouponListBean(2));
                }
                addResponseList(rowList);
                showNetError();
            }

            @Override
            public final void onConnectFail() {
                super.onConnectFail();
                ((StatusRecyclerAdapter) adapter).initData(true);
                ((StatusRecyclerAdapter) adapter).initData(true);
                ArrayList<CouponListBean> rowList = new ArrayList<>();
                if ((liveStatus == 1 || liveStatus == 2 || liveStatus == 3)) {
                    rowList.add(0, new CouponListBean(2));
                }
                addResponseList(rowList);
                showNetError();
            }

            @Override
            public final void onAfter(int id) {
                super.onAfter(id);
            }
        };
        new CouponApi(callback).getCouponList(getToken(), liveId);
    }


    @Override
    public final void onRecycleItemClick(CouponListBean data, int position) {
        // Type 2 is the local entry built with CouponListBean(2); type 1 rows carry a
        // couponActivityId for the detail screen. Other types do nothing.
        if (data.getLocalType() == 2) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("liveId", liveId);
            startClass(R.string.CouponAddActivity, paramsMap);
        } else if (data.getLocalType() == 1) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("liveId", liveId);
            paramsMap.put("couponActivityId", String.valueOf(data.getCouponActivityId()));
            startClass(R.string.CouponDetailActivity, paramsMap);
        }
    }

    /**
     * The list is not reloaded directly: onRefresh runs only after the live details succeed, so
     * the add entry follows the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AddCouponEvent event) {
        if (event != null) {
            ModelCallback<LiveDetailsBean> callback = new ModelCallback<LiveDetailsBean>(new LiveDetailsBean(),this) {
                @Override
                public final void onSuccess(LiveDetailsBean data, int id) {
                    if (data != null) {
                        liveStatus = data.getLiveStatus();
                        onRefresh();
                    }
                }
            };
            new LiveApi(callback).getLiveDetails(getToken(), liveId);
        }
    }

    @Override
    public final Drawable initDividerDrawable() {
        // Returning null gives no divider between rows.
        return null;
    }
}
