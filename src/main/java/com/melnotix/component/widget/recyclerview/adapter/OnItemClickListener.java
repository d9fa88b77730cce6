/*
 * Row tap callback that hands the listener the tapped view and the row index together with the
 * row's item.
 */
package com.melnotix.component.widget.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * CommonRecycleViewAdapter 的条目点击回调：parent 为 RecyclerView，t 为该位置的数据。
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
}
