/*
 * Shows a paged list of live plans filtered by a status code. newInstance puts the status into the
 * arguments Bundle. loadExtraBundle copies it into the saved-instance values as a string, and
 * loadListData reads it from there for each page request. The response callback adds the rows, or
 * shows a network error, and then always ends the recycler's refresh and load-more animations and
 * clears the loading flag. Tapping a plan opens its details with the plan's live id.
 */
package com.valnonia.live.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.utils.LogUtils;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.PagedListFragment;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.adapter.LivePlanAdapter;
import com.valnonia.live.api.LiveApi;
import com.valnonia.live.bean.LivePlanBean;

import java.util.ArrayList;
import java.util.HashMap;

import xrecycleview.OnRecycleViewItemClick;

public final class LivePlanListFragment extends PagedListFragment implements OnRecycleViewItemClick<LivePlanBean> {
    /**
     * Set by onRefresh and cleared in onAfter, so refreshes do not overlap. loadListData itself
     * does not check this flag.
     */
    boolean loading = false;
    /**
     * Held only in the field, not in the arguments Bundle, so an instance built with the
     * no-argument constructor reports false.
     */
    private boolean needFirstRefresh = false;

    public LivePlanListFragment() {
    }

    public LivePlanListFragment(boolean needFirstRefresh) {
        this.needFirstRefresh = needFirstRefresh;
    }

    public static LivePlanListFragment newInstance(int status, boolean needFirstRefresh) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        LivePlanListFragment livePlanListFragment = new LivePlanListFragment(needFirstRefresh);
        livePlanListFragment.setArguments(bundle);
        return livePlanListFragment;
    }

    public final void loadExtraBundle(Bundle bundle) {
        super.loadExtraBundle(bundle);
        // A missing arguments Bundle or a missing key gives status 0. For example, newInstance(2,
        // true) stores "2" under "status", which loadListData later sends as the filter.
        getSaveInstance().putString("status", String.valueOf((getArguments() == null || !getArguments().containsKey("status")) ? 0 : getArguments().getInt("status")));
    }

    public final BaseRecyclerAdapter initAdapter() {
        return new LivePlanAdapter(getActivity(), this);
    }

    public final boolean isNeedFirstRefresh() {
        return this.needFirstRefresh;
    }

    public final void afterViews() {
        super.afterViews();
        this.adapter.setEmptyImageResource(R.mipmap.live_empty);
        this.adapter.setEmptyText(getString(R.string.player_no_data));
    }

    public final void onRefresh(boolean needDialog) {
        // The page index and end-of-list flag are reset before the loading check, so even a
        // refresh that is skipped for an in-flight load still rewinds the paging state.
        this.pageIndex = 0;
        this.loadingToEnd = false;
        if (!this.loading) {
            this.loading = true;
            loadListData(needDialog);
        }
    }

    public final void loadListData(boolean needDialog) {
        super.loadListData(needDialog);
        if (getContext() != null) {
            ModelCallback callback = new ModelCallback<CommonListMode<LivePlanBean>>(new CommonListMode(new LivePlanBean()), this) {
                public final void onSuccess(CommonListMode<LivePlanBean> commonListMode, int statusCode) {
                    ((StatusRecyclerAdapter) LivePlanListFragment.this.adapter).initData(true);
                    // When there is no response body, null is passed to addResponseList.
                    ArrayList collection = null;
                    if (commonListMode != null) {
                        collection = commonListMode.getRows();
                    }
                    LivePlanListFragment.this.addResponseList(collection);
                }

                public final void onError(String error, String errorCode) {
                    super.onError(error, errorCode);
                    ((StatusRecyclerAdapter) LivePlanListFragment.this.adapter).initData(true);
                    LivePlanListFragment.this.showNetError();
                }

                public final void onConnectFail() {
                    ((StatusRecyclerAdapter) LivePlanListFragment.this.adapter).initData(true);
                    LivePlanListFragment.this.showNetError();
                }

                public final void onAfter(int id) {
                    super.onAfter(id);
                    // onAfter runs after the other callbacks, so both recycler animations are
                    // stopped and the loading flag is cleared on every outcome.
                    if (LivePlanListFragment.this.recycleView != null) {
                        LivePlanListFragment.this.recycleView.loadMoreComplete();
                        LivePlanListFragment.this.recycleView.refreshComplete();
                    }
                    LivePlanListFragment.this.loading = false;
                }

                public final boolean isAllowNullParams() {
                    return true;
                }
            };
            callback.setNeedDialog(needDialog);
            // Requests pages of "10" items, using the current page index as a string together with
            // the stored status and the token.
            new LiveApi(callback).getLivePlanList(getToken(), getSaveString("status"), "10", String.valueOf(this.pageIndex));
        }
    }

    public final void onRecycleItemClick(LivePlanBean livePlanBean, int position) {
        LogUtils.e("获取的直播id=" + livePlanBean.getLiveId());
        HashMap hashMap = new HashMap();
        // The live id is passed as a string extra under "liveId" to the details screen.
        hashMap.put("liveId", String.valueOf(livePlanBean.getLiveId()));
        startClass(R.string.LiveDetailsActivity, hashMap);
    }

    public final Drawable initDividerDrawable() {
        return null;
    }
}
