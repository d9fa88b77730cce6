/*
 * Displays a grouped coupon list from a fixed in-memory data set. Rows are drawn by
 * CouponSpanAdapter, with one layout for group titles and one for coupon rows, and spaced by
 * SpanDecoration. afterViews builds and adds the whole list once. loadListData only calls super
 * and logs, so it fetches nothing.
 */
package com.valnonia.live.coupon;

import android.util.Log;

import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.CouponSpanAdapter;
import com.valnonia.live.bean.CouponContentBean;
import com.valnonia.live.bean.CouponTitleBean;
import com.valnonia.live.widget.spanview.SpanDecoration;

import java.util.ArrayList;

/**
 * @Description 优惠券分组model
 */
public final class CouponSampleListFragment extends PagedListFragment {

    @Override
    public final BaseRecyclerAdapter initAdapter() {
        // The adapter receives a title layout and a content layout, matching the two bean types
        // mixed in the list.
        return new CouponSpanAdapter(getContext(), R.layout.rv_coupon_title_item, R.layout.rv_coupon_content_item);
    }

    @Override
    public final void afterViews() {
        super.afterViews();
        // The decoration is added once here; running afterViews again would stack a second one.
        recycleView.addItemDecoration(new SpanDecoration(getContext()));
        ((StatusRecyclerAdapter) adapter).initData(true);
        // A raw list holds both bean types. Order matters: each CouponTitleBean is followed by the
        // three CouponContentBean rows of its group, ten groups in all, so 10 titles plus 30
        // contents give 40 items.
        ArrayList baseSpanBeans = new ArrayList<>();
        baseSpanBeans.add(new CouponTitleBean("直播间1"));
        baseSpanBeans.add(new CouponContentBean("优惠券1", "2020年06月10日"));
        baseSpanBeans.add(new CouponContentBean("优惠券2", "2020年06月11日"));
        baseSpanBeans.add(new CouponContentBean("优惠券3", "2020年06月12日"));
        baseSpanBeans.add(new CouponTitleBean("直播间2"));
        baseSpanBeans.add(new CouponContentBean("优惠券4", "2020年06月10日"));
        baseSpanBeans.add(new CouponContentBean("优惠券5", "2020年06月11日"));
        baseSpanBeans.add(new CouponContentBean("优惠券6", "2020年06月12日"));
        baseSpanBeans.add(new CouponTitleBean("直播间3"));
        baseSpanBeans.add(new CouponContentBean("优惠券7", "2020年06月10日"));
        baseSpanBeans.add(new CouponContentBean("优惠券8", "2020年06月11日"));
        baseSpanBeans.add(new CouponContentBean("优惠券9", "2020年06月12日"));
        baseSpanBeans.add(new CouponTitleBean("直播间4"));
        baseSpanBeans.add(new CouponContentBean("优惠券10", "2020年06月10日"));
        baseSpanBeans.add(new CouponContentBean("优惠券11", "2020年06月11日"));
        baseSpanBeans.add(new CouponContentBean("优惠券12", "2020年06月12日"));
        baseSpanBeans.add(new CouponTitleBean("直播间5"));
        baseSpanBeans.add(new CouponContentBean("优惠券13", "2020年06月10日"));
        baseSpanBeans.add(new CouponContentBean("优惠券14", "2020年06月11日"));
        baseSpanBeans.add(new CouponContentBean("优惠券15", "2020年06月12日"));
        baseSpanBeans.add(new CouponTitleBean("直播间6"));
        baseSpanBeans.add(new CouponContentBean("优惠券16", "2020年06月13日"));
        baseSpanBeans.add(new CouponContentBean("优惠券17", "2020年06月14日"));
        baseSpanBeans.add(new CouponContentBean("优惠券18", "2020年06月15日"));
        baseSpanBeans.add(new CouponTitleBean("直播间7"));
        baseSpanBeans.add(new CouponContentBean("优惠券19", "2020年06月16日"));
        baseSpanBeans.add(new CouponContentBean("优惠券20", "2020年06月17日"));
        baseSpanBeans.add(new CouponContentBean("优惠券21", "2020年06月18日"));
        baseSpanBeans.add(new CouponTitleBean("直播间8"));
        baseSpanBeans.add(new CouponContentBean("优惠券22", "2020年06月19日"));
        baseSpanBeans.add(new CouponContentBean("优惠券23", "2020年06月20日"));
        baseSpanBeans.add(new CouponContentBean("优惠券24", "2020年06月21日"));
        baseSpanBeans.add(new CouponTitleBean("直播间9"));
        baseSpanBeans.add(new CouponContentBean("优惠券25", "2020年06月22日"));
        baseSpanBeans.add(new CouponContentBean("优惠券26", "2020年06月23日"));
        baseSpanBeans.add(new CouponContentBean("优惠券27", "2020年06月24日"));
        baseSpanBeans.add(new CouponTitleBean("直播间10"));
        baseSpanBeans.add(new CouponContentBean("优惠券28", "2020年06月25日"));
        baseSpanBeans.add(new CouponContentBean("优惠券29", "2020年06月26日"));
        baseSpanBeans.add(new CouponContentBean("优惠券30", "2020年06月27日"));
        // All 40 items are added in one call; there is no further page.
        addResponseList(baseSpanBeans);
    }

    @Override
    public final void loadListData(boolean loadMore) {
        super.loadListData(loadMore);
        // Only logs; no request is made, so the list keeps what afterViews added.
        Log.e("loadListData", "loadListData");
    }
}
