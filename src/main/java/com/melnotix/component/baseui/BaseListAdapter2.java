/*
 * Generic ListView/GridView adapter that keeps a list of items, inflates one fixed layout per row
 * and hands each row's ViewHolder, item and position to the subclass's onBindDataToView. Every
 * mutator changes the list and then calls notifyDataSetChanged so the attached view redraws. The
 * ViewHolder is stored as the row view's tag when the row is first inflated and read back when the
 * row is recycled, so its per-id view cache survives reuse.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T> extends BaseAdapter {
    /**
     * Starts empty. The constructors and replaceData copy elements into it, while setData swaps in
     * the caller's list itself, which may be null.
     */
    protected List<T> items = new ArrayList<>();
    private int layoutResId = -1;
    protected Context context;

    /**
     * A null mData leaves the list empty; otherwise its elements are copied, so later changes to
     * mData don't reach the adapter.
     */
    public BaseListAdapter2(Context mContext, int layoutResId, List<T> mData) {
        this.layoutResId = layoutResId;
        context = mContext;
        if (mData != null) {
            items.clear();
            items.addAll(mData);
        }
    }

    public BaseListAdapter2(Context mContext, int layoutResId) {
        this(mContext, layoutResId, null);
    }

    /**
     * Clears and refills the adapter's current list, so data must not be null, and the caller's
     * list object is not kept.
     */
    public void replaceData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to data, so later edits to it show on the next redraw; passing null makes
     * getCount report 0.
     */
    public void setData(List<T> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * index may range from 0 to the current size inclusive; anything outside throws
     * IndexOutOfBoundsException.
     */
    public void addAt(int index, T cls) {
        items.add(index, cls);
        notifyDataSetChanged();
    }

    public void replaceAt(int index, T cls) {
        items.set(index, cls);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to cls and changes nothing if none matches, but still
     * notifies.
     */
    public void remove(T cls) {
        items.remove(cls);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they don't stay with an item across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        // A null view means no recycled row is available, so a new one is inflated without
        // attaching it to parent, because the list adds it itself, and it gets a fresh holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        onBindDataToView(vh, getItem(position), position);
        return view;
    }

    public abstract void onBindDataToView(ViewHolder vh, T item, int position);

    /**
     * Inner class bound to one row view. It caches findViewById results by id in a SparseArray, so
     * repeat lookups on a recycled row skip the tree search.
     */
    public final class ViewHolder {
        private View convertView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View view) {
            convertView = view;
        }

        /**
         * 通过viewId获取控件，并缓存
         */
        public final <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        /**
         * 给TextView设置内容
         */
        public final void setText(int viewId, String str) {
            TextView tv = (TextView) getView(viewId);
            tv.setText(str);
        }

        public final void setText(int viewId, CharSequence str) {
            TextView tv = (TextView) getView(viewId);
            tv.setText(str);
        }


        /**
         * 给view设置可见/不可见
         */

        public final void setVisibility(int viewId, boolean visibility) {
            View view = getView(viewId);
            // false uses GONE, so the hidden view also gives up its layout space.
            if (visibility) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * 给view设置监听事件
         */
        public final void setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
        }

        /**
         * 获取convertView
         */
        public final View getConvertView() {
            return convertView;
        }
    }

}
