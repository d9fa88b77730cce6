/*
 * Adds page restoration to the recycler list. The loaded rows, page index and end flag are saved
 * as a parcelable list and restored from the arguments or the saved state, and afterViews then
 * refills the adapter from them. Each restore step runs after the parent's, so these values
 * override the parent's.
 */
package com.melnotix.component.baseui;

import android.os.Bundle;
import android.os.Parcelable;

import com.melnotix.base.enums.ActivityExtraKey;

import java.util.ArrayList;

/**
 * 列表基类
 */
public abstract class ParcelableListFragment<D extends Parcelable> extends RecycleListFragment {

    protected int pageIndex = 0;
    protected ArrayList<D> items;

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
            items = (ArrayList<D>) b.getParcelableArrayList(ActivityExtraKey.PARCELABLE_LIST
                    .toString());
            // A bundle without the list still yields an empty list, so afterViews refills the
            // adapter whenever a bundle was found.
            if (items == null)
                items = new ArrayList<D>();
            pageIndex = b.getInt(ActivityExtraKey.PAGE_INDEX.toString(), 0);
            loadingToEnd = b.getBoolean(ActivityExtraKey.LIST_END.toString(), false);
        } else {
            // Without a bundle, items stays null, so afterViews skips the refill.
            pageIndex = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        bundle.putInt(ActivityExtraKey.PAGE_INDEX.toString(), pageIndex);
        bundle.putBoolean(ActivityExtraKey.LIST_END.toString(), loadingToEnd);
        if (adapter != null) {
            bundle.putParcelableArrayList(ActivityExtraKey.PARCELABLE_LIST.toString(),
                    adapter.getList());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // StatusRecyclerAdapter instances are initialised first; the restored rows are then
        // appended and shown as a list, and the no-more flag follows the restored end state.
        if (items != null && adapter != null) {
            if (adapter instanceof StatusRecyclerAdapter) {
                ((StatusRecyclerAdapter) adapter).initData(true);
            }
            adapter.setShowType(BaseRecyclerAdapter.SHOW_TYPE_LIST);
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
            recycleView.setNoMore(loadingToEnd);
        }
    }

}
