/*
 * Base screen for a vertical list in an XRecyclerView that also listens for refresh and load-more
 * events. Subclasses supply the adapter and the view id. afterViews sets up the view and attaches
 * the adapter, then adds any queued items to it. onSaveInstanceState writes the page number, the
 * end-of-list flag and the adapter's list into the inherited bundle field before calling super.
 */
package com.melnotix.component.baseui.recycleview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melnotix.base.enums.ActivityExtraKey;
import com.melnotix.component.R;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.ValnoNiaActivity;

import java.util.ArrayList;

import xrecycleview.XRecyclerView;

/**
 * ListView 基础加载类
 */
public abstract class RecycleListViewActivity extends ValnoNiaActivity implements XRecyclerView.LoadingListener {
    protected XRecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;
    /**
     * Items queued before the views exist; afterViews adds them to the adapter and skips them when
     * this field is null.
     */
    protected ArrayList<Parcelable> pendingItems;
    /**
     * Current page number, starting at 0 and saved under PAGE_INDEX.
     */
    protected int pageIndex = 0;
    /**
     * End-of-list flag; it starts true and is passed to setNoMore both before and after the
     * adapter is filled.
     */
    protected boolean noMore = true;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        bundle.putBoolean(ActivityExtraKey.LIST_END.toString(), noMore);
        bundle.putInt(ActivityExtraKey.PAGE_INDEX.toString(), pageIndex);
        bundle.putBoolean(ActivityExtraKey.LIST_END.toString(), noMore);
        if (adapter != null)
            bundle.putParcelableArrayList(ActivityExtraKey.PARCELABLE_LIST.toString(), adapter.getList());
        super.onSaveInstanceState(outState);
    }
    @Override
    public void afterViews() {
        recyclerView = (XRecyclerView) findViewById(getRecyclerViewId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFootView(null);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.common_linear_divider_vertical);
        recyclerView.addItemDecoration(recyclerView.new DividerItemDecoration(divider));
        recyclerView.setNoMore(noMore);
        adapter = createAdapter();
        if (adapter != null)
            recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // Skipped when createAdapter returned null or nothing was queued; notifyDataSetChanged
        // redraws once after the bulk add.
        if (pendingItems != null && adapter != null){
            adapter.addAll(pendingItems);
            adapter.notifyDataSetChanged();
        }
        recyclerView.setNoMore(noMore);
    }
    /**
     * May return null, in which case no adapter is attached and queued items are ignored.
     */
    protected abstract BaseRecyclerAdapter createAdapter();
    protected abstract int getRecyclerViewId();
    /**
     * Empty here; subclasses override this and onLoadMore to react when the view reports a pull or
     * a scroll to the end.
     */
    @Override
    public void onRefresh() {
    }
    @Override
    public void onLoadMore() {
    }
}
