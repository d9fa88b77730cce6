/*
 * Keeps adapter rows in an ArrayList that subclasses fill and render. The add and remove methods
 * only change the list and never call notifyDataSetChanged, so callers must notify after edits.
 * getCount and getItem read the same list, and getItemId is simply the position.
 */
package com.melnotix.component.baseui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 适配器基类
 * 
 * @param <S>
 */
public abstract class BaseListAdapter<S> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<S> mList;
    protected LayoutInflater mInflate;

    public BaseListAdapter(Context context) {
        mContext = context;
        // The inflater is created only when a context is given; with a null context mInflate stays
        // null, and subclasses must not inflate through it.
        if (mContext != null)
            mInflate = LayoutInflater.from(mContext);
        mList = new ArrayList<S>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing, e.g. size 3 and position 3
        // returns null; a negative position still reaches get and throws.
        if (mList.size() <= position)
            return null;
        return mList.get(position);
    }

    public ArrayList<S> getList() {
        return mList;
    }

    public void setList(ArrayList<S> list) {
        // Replaces the list reference itself, so later edits go to the caller's list; passing null
        // makes getCount and every mutator throw.
        this.mList = list;
    }

    public void remove(S data) {
        mList.remove(data);
    }

    public void removeAll() {
        mList.clear();
    }

    /**
     * 添加数据
     *
     * @param data
     * @param position
     */
    public void addItem(S data, int position) {
        mList.add(position, data);
    }

    public void addList(ArrayList<S> dataList, int position) {
        mList.addAll(position, dataList);
    }

    public void add(S data) {
        mList.add(data);
    }

    public void addAll(ArrayList<S> list) {
        mList.addAll(list);
    }

    public void addList(ArrayList<S> dataList) {
        mList.addAll(dataList);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
