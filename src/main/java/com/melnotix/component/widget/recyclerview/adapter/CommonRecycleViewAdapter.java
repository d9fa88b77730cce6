/*
 * Single-layout RecyclerView adapter: it inflates mLayoutId for every holder, keeps the items in
 * its own mDatas list and leaves binding to the subclass's convert. Item clicks are wired once per
 * holder and look up the holder's current position when the click happens; replaceAll swaps the
 * whole list and redraws every row.
 */
package com.melnotix.component.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的通用 RecyclerView 适配器：子类只需在 convert 里绑定数据。
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * The adapter owns this list; replaceAll and getAll are the ways in shown here.
     */
    protected final List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolderHelper helper, T item, int position);

    @Override
    public ViewHolderHelper onCreateViewHolder(final ViewGroup parent, int viewType) {
        // parent is passed with attach false, so the layout's params are resolved against the list
        // while RecyclerView adds the view itself.
        final ViewHolderHelper helper = new ViewHolderHelper(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because the holder
                // is reused for other rows; NO_POSITION, e.g. during a pending update, skips the
                // callback.
                int position = helper.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is copied; later changes to the argument are not seen.
     */
    public void replaceAll(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // Every row is redrawn, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list: changing its items and calling notifyDataSetChanged redraws them.
     */
    public List<T> getAll() {
        return mDatas;
    }
}
