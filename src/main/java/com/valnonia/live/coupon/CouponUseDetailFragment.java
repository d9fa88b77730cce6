/*
 * Shows a paged list of usage records for one coupon activity of one live session. afterViews
 * reads couponActivityId and liveId from the URL parameters. loadListData sends them with the
 * token, the current pageIndex and a page size of 10 through CouponApi. Its callback appends the
 * returned rows and stops the list's refresh and load-more indicators.
 */
package com.valnonia.live.coupon;

import android.graphics.drawable.Drawable;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.CouponUseAdapter;
import com.valnonia.live.api.CouponApi;
import com.valnonia.live.bean.CouponUseBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class CouponUseDetailFragment extends PagedListFragment {

    private String couponActivityId;
    private String liveId;

    @Override
    public int getViewId() {
        return R.layout.fragment_coupon_use_detail;
    }

    @Override
    public BaseRecyclerAdapter initAdapter() {
        return new CouponUseAdapter(getContext());
    }

    @Override
    public Drawable initDividerDrawable() {
        return null;
    }

    @Override
    public void afterViews() {
        // Keys missing from the map leave the fields null. Both are read before super.afterViews()
        // so they are set before the base setup runs.
        HashMap params = getUrlParam();
        if (params != null) {
            if (params.containsKey("couponActivityId")) {
                couponActivityId = (String) params.get("couponActivityId");
            }
            if (params.containsKey("liveId")) {
                liveId = (String) params.get("liveId");
            }
        }
        super.afterViews();
    }

    @Override
    public void loadListData(boolean showDialog) {
        super.loadListData(showDialog);
        ModelCallback<CommonListMode<CouponUseBean>> callback = new ModelCallback<CommonListMode<CouponUseBean>>(new CommonListMode<>(new CouponUseBean()), this) {
            @Override
            public void onSuccess(CommonListMode<CouponUseBean> model, int id) {
                // A null model leaves the list unchanged. Otherwise initData(true) is called on
                // the adapter before the rows are appended, as it also is on error and on
                // connection failure.
                if (model != null) {
                    ArrayList<CouponUseBean> list = model.getRows();
                    ((StatusRecyclerAdapter) adapter).initData(true);
                    addResponseList(list);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                ((StatusRecyclerAdapter) adapter).initData(true);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
                ((StatusRecyclerAdapter) adapter).initData(true);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Both indicators are stopped, whichever kind of load started this request.
                if (recycleView != null) {
                    recycleView.loadMoreComplete();
                    recycleView.refreshComplete();
                }
            }
        };
        // setNeedDialog's return value goes straight into the CouponApi constructor, so showDialog
        // decides whether this request shows a dialog.
        CouponApi api = new CouponApi(callback.setNeedDialog(showDialog));
        api.getCouponUseDetail(getToken(), liveId, couponActivityId, String.valueOf(pageIndex),
                "10");
    }
}
