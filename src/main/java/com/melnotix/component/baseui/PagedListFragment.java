/*
 * Drives a vertical paged list on top of the shared recycler setup. Both refresh and load-more
 * call loadListData, which subclasses override to fetch a page and then report back through
 * addResponseList or showNetError. pageIndex counts the pages already received and loadingToEnd
 * marks the last page; together they decide whether rows are replaced or appended and whether the
 * footer shows no more. retryClickListener restarts from page zero when the network is up.
 */
package com.melnotix.component.baseui;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnotix.base.utils.NetworkUtils;
import com.melnotix.component.R;

import java.util.ArrayList;

/**
 * 加载分页列表类
 */
public abstract class PagedListFragment extends ParcelableListFragment {

    protected LinearLayoutManager layoutManager;

    @Override
    protected final int getListViewId() {
        return R.id.recycle_list_view;
    }

    @Override
    protected LinearLayoutManager initLayoutManager() {
        // The manager is kept in a protected field as well as returned, so subclasses can reach it
        // later.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public int getViewId() {
        return R.layout.common_recycleview_list;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        //如果是第一页并且需要第一次刷新，那么禁止下拉刷新，并列表显示已经全部加载完成了
        if (pageIndex == 0 && isNeedFirstRefresh()) {
            // Only a fresh first page shows the loading state and requests data here; a restored
            // fragment whose pageIndex is above zero skips the request.
            recycleView.setPullRefreshEnabled(false);
            recycleView.setNoMore(true);
            adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LOADING);
            recycleView.hideFootView();
            loadListData(false);
        }

        // When load-more is disabled, the no-more flag is cleared whatever loadingToEnd holds.
        if (moreLoading)
            recycleView.setNoMore(loadingToEnd);
        else
            recycleView.setNoMore(false);
    }

    protected boolean isNeedFirstRefresh() {
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting pageIndex before loading makes the next addResponseList replace the rows
        // rather than append to them.
        pageIndex = 0;
        loadingToEnd = false;
        loadListData(false);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadListData(false);
    }

    /**
     * 加载列表数据
     *
     * @param more
     */
    protected void loadListData(boolean more) {

    }

    /**
     * Removes one data row and shifts the notifications past any header rows. E.g. with 5 rows and
     * one header, removing position 2 leaves 4 rows, so item 3 is reported removed and a range of
     * 2 starting at 3 is reported changed. Removing the last row instead clears the laid-out
     * views, refreshes everything and hides the footer.
     */
    public final void removeAt(int position) {
        adapter.removeAt(position);
        if (adapter.getListSize() == 0) {
            recycleView.getLayoutManager().removeAllViews();
            adapter.notifyDataSetChanged();
            recycleView.hideFootView();
        } else {
            adapter.notifyItemRemoved(position + adapter.getHeadViewCount());
            adapter.notifyItemRangeChanged(position + adapter.getHeadViewCount(), adapter.getList().size() - position);
        }
    }

    /**
     * 分页加载
     * @param list
     */
    public final void addResponseList(ArrayList list) {
        boolean hasData = false;

        if (list != null && list.size() > 0) {

            // Rows are appended only when a later page arrives on a non-empty list; on page zero,
            // or with an empty adapter, everything is replaced and the laid-out views are cleared
            // first.
            if (pageIndex != 0 && adapter.getListSize() != 0) {
                adapter.addAllAndNotify(list);
            } else {
                recycleView.getLayoutManager().removeAllViews();
                adapter.removeAll();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            }
            this.pageIndex++;
            // A page shorter than 10 rows is taken as the last one, e.g. 7 rows sets loadingToEnd,
            // while exactly 10 keeps loading open.
            loadingToEnd = list.size() < 10;//10代表每页的数量
        } else {
            // An empty response on a later page keeps the existing rows; on page zero it clears
            // the list. In both cases loading is marked finished.
            if (pageIndex != 0 && adapter.getListSize() != 0) {

            } else {
                recycleView.getLayoutManager().removeAllViews();
                adapter.removeAll();
                adapter.notifyDataSetChanged();
            }
            loadingToEnd = true;
        }
        if (adapter.getListSize() > 0) {
            hasData = true;
        }

        // View updates are skipped when the fragment is not attached, but the no-more flag below
        // is still set.
        if (this.isAdded()) {
            recycleView.setPullRefreshEnabled(pullRefreshEnable);
            if (hasData) {
                // The footer is created once, on demand, and is shown only while rows exist.
                if (!recycleView.hasFootView())
                    recycleView.setFootView(initFootLoadingView());
                recycleView.showFootView();
            } else recycleView.hideFootView();
            adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
            adapter.notifyDataSetChanged();
        }
        recycleView.setNoMore(loadingToEnd);
    }

    protected View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry reloads from page zero only when connected; otherwise a no-network toast is
            // shown and the paging state is left untouched.
            if (NetworkUtils.isNetworkConnected(getContext())) {
                pageIndex = 0;
                loadingToEnd = false;
                loadListData(true);
            } else {
                toast(getString(R.string.no_network), R.drawable.tip_info_xhdip);
            }
        }
    };

    public final void showNetError() {
        if (isAdded()) {
            @DrawableRes int imgRes = R.drawable.no_network;
            String errorText = getString(R.string.no_network);
            if (isAdded()) {
                // Errors on later pages leave the shown rows and footer as they are; only a
                // first-page failure switches the adapter to the error view with a reload button.
                if (pageIndex == 0) { //第一页请求就错误了。设置
                    recycleView.getLayoutManager().removeAllViews();
                    adapter.removeAll();
                    adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_NET_ERROR); //设置错误类型
                    recycleView.setNoMore(moreLoading);
                    recycleView.setPullRefreshEnabled(pullRefreshEnable);

                    adapter.setNetErrorButton("重新加载");//set到网络错误视图
                    adapter.setNetErrorImageResource(imgRes);
                    adapter.setNetErrorText(errorText);
                    recycleView.hideFootView();//隐藏尾部加载图标视图
                    adapter.notifyDataSetChanged();//刷新视图和数据
                }
            }
        }
    }
}
