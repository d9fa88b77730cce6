/*
 * Binds a list of items to rows inflated from one layout resource. getView asks CommonViewHolder
 * for a holder, reusing convertView when one is given, then hands the holder and the item to the
 * subclass's convert. changeDataUi swaps the list and refreshes the view, and a null list is shown
 * as zero rows.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    public void changeDataUi(List<T> itemDatas) {
        this.mDatas = itemDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem has no such guard and reads the list
        // directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // The holder is fetched before convert, so the subclass fills either a recycled row or a
        // freshly inflated one, and the holder's convert view is the row that is returned.
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(CommonViewHolder helper, T item);

}
