/*
 * Gives RecyclerView lists a base adapter in which every row uses one layout and subclasses only
 * fill in each row through convert.
 */
package com.valnonia.livestream.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class
BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder>{
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Held by reference, not copied, so after changing this list the caller must notify the
     * adapter; a null list shows zero rows.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public List<T> getmDatas() {
        return mDatas;
    }

    public BaseListAdapter(Context context, int layoutId, List<T> datas){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, mLayoutId, inflated through ViewHolder.get.
        ViewHolder holder = ViewHolder.get(mContext, parent, mLayoutId);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.updatePosition(position);
        // convert receives the item and its position; mDatas must hold at least position + 1 items
        // at this point.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
