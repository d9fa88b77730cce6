/*
 * Sets up an XRecyclerView with the layout manager, divider and adapter that subclasses supply,
 * and registers itself as the loading listener. Its refresh and load-more hooks are empty here.
 * The loadingToEnd, moreLoading and pullRefreshEnable switches live in fields: they are read back
 * from the arguments or the saved state, and afterViews pushes them to the view. Their setters
 * also update the view once it exists.
 */
package com.melnotix.component.baseui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.component.R;

import xrecycleview.BaseFootLoading;
import xrecycleview.XRecyclerView;

/**
 * recycleview 基本类
 */
public abstract class RecycleListFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * 是否全部加载
     */
    protected boolean loadingToEnd = true;

    public boolean isLoadingToEnd() {
        return loadingToEnd;
    }

    public void setLoadingToEnd(boolean loadingToEnd) {
        // This setter forwards the flag through setLoadingData, while the paging subclasses use
        // setNoMore for the same field.
        this.loadingToEnd = loadingToEnd;
        if (recycleView != null)//是否全部加载
            recycleView.setLoadingData(loadingToEnd);
    }


    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * 允许下拉刷新
     * @param pullRefreshEnable
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;

        if (recycleView != null) {
            recycleView.setPullRefreshEnabled(pullRefreshEnable);
        }
    }

    public boolean isMoreLoading() {
        return moreLoading;
    }

    public void setMoreLoading(boolean moreLoading) {
        this.moreLoading = moreLoading;
        if (recycleView != null) {
            recycleView.setLoadingMoreEnabled(moreLoading);
        }
    }

    /**
     * 是否允许下拉刷新
     */
    protected boolean pullRefreshEnable = true;
    protected boolean moreLoading = true;

    public BaseRecyclerAdapter adapter;
    public XRecyclerView recycleView;

    @Override
    protected void loadExtraBundle(Bundle savedInstanceState) {
        super.loadExtraBundle(savedInstanceState);
        Bundle b = null;
        if (savedInstanceState == null) {
            b = getArguments();
        } else {
            b = savedInstanceState.getBundle(ActivityExtraKey.BUNDLE.toString());
        }
        if (b != null) {
            // A missing key keeps the current field value, so each switch stays true unless the
            // bundle overrides it.
            loadingToEnd = b.getBoolean(ActivityExtraKey.LIST_END.toString(), loadingToEnd);
            moreLoading = b.getBoolean(ActivityExtraKey.LIST_MORE_LOADING.toString(), moreLoading);
            pullRefreshEnable = b.getBoolean(ActivityExtraKey.LIST_PULL_REFRESH_ENABLE.toString(), pullRefreshEnable);
        } else {
            // Without any bundle, the list starts as fully loaded.
            loadingToEnd = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        bundle.putBoolean(ActivityExtraKey.LIST_END.toString(), loadingToEnd);
        bundle.putBoolean(ActivityExtraKey.LIST_MORE_LOADING.toString(), moreLoading);
        bundle.putBoolean(ActivityExtraKey.LIST_PULL_REFRESH_ENABLE.toString(), pullRefreshEnable);
        super.onSaveInstanceState(outState);
    }

    protected abstract int getListViewId();

    protected abstract LinearLayoutManager initLayoutManager();

    protected abstract BaseRecyclerAdapter initAdapter();

    @Override
    protected void afterViews() {
        // The view id comes from the subclass, and the cast requires that view to be an
        // XRecyclerView.
        recycleView = (XRecyclerView) findViewById(getListViewId());
        recycleView.setLayoutManager(initLayoutManager());
        recycleView.setLoadingListener(this); //实现下拉刷新更多的接口
        Drawable drawable = initDividerDrawable();
        if (drawable!=null){
            recycleView.addItemDecoration(recycleView.new DividerItemDecoration(drawable)); //分割线
        }


        recycleView.setPullRefreshEnabled(pullRefreshEnable);
        recycleView.setLoadingMoreEnabled(moreLoading);
        adapter = initAdapter(); //和adapter绑定
        // A subclass may return null from initAdapter; that leaves the view without an adapter and
        // the adapter field null, which is why subclasses check the field before using it.
        if (adapter!=null){
            recycleView.setAdapter(adapter);
        }

        recycleView.setLoadingListener(this);
    }


    protected Drawable initDividerDrawable() {
        // Returns no divider when the fragment is detached from an activity, and afterViews then
        // adds no decoration.
        if (getActivity()==null)
            return null;
        return ContextCompat.getDrawable(getActivity(),R.drawable.common_linear_divider_vertical);
    }


    //获取到更多数据
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Subclasses can override this to supply a different footer; PagedListFragment installs it the
     * first time rows exist.
     */
    protected BaseFootLoading initFootLoadingView() {
        return new CommonRecycleFootLoadingView(getContext());
    }
}
