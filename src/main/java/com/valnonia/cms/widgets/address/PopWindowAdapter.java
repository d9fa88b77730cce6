/*
 * Base list adapter that inflates a row layout holding one TextView, recycles rows through a
 * ViewHolder kept in the view's tag, and leaves content and styling to subclasses through
 * bindView. It also builds the pressed-state text colours and backgrounds subclasses use for
 * unselected rows.
 */
package com.valnonia.cms.widgets.address;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.component.baseui.BaseListAdapter;
import com.valnonia.cms.R2;

public abstract class PopWindowAdapter<T> extends BaseListAdapter {

    protected onItemSelect<T> select;
    protected T selectItem;


    public void setSelect(T selectItem) {
        this.selectItem = selectItem;
    }

    public PopWindowAdapter(Context context, onItemSelect<T> select) {
        super(context);
        this.select = select;
    }


    /**
     * A recycled convertView already carries its ViewHolder in its tag, so findViewById runs only
     * when a row is first inflated; the unchecked cast assumes the base list holds T items.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R2.layout.adapter_popwindow_list, null);  //控件布局文件
            holder.tvName = (TextView) view.findViewById(R2.id.text);
            view.setTag(holder);  //绑定ViewHolder对象

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();  //取出ViewHolder对象
        }

        bindView((T) mList.get(position), holder);

        return view;
    }


    /**
     * ColorStateList uses the first state set that matches, so pressed rows get the first colour
     * and all others the second.
     */
    protected ColorStateList textColorDrawable() {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},

                new int[]{-android.R.attr.state_pressed}
        };
        int[] colors = new int[]{0xffff9600, 0xff333333};

        return new ColorStateList(states, colors);
    }

    /**
     * A new drawable is built on each call, so each row that uses it gets its own instance.
     */
    protected StateListDrawable backgroundDrawable() {
        StateListDrawable bg = new StateListDrawable();

        // 未按下
        bg.addState(new int[]{-android.R.attr.state_pressed},
                mContext.getResources().getDrawable(R2.color.white));

        // pressed
        bg.addState(new int[]{android.R.attr.state_pressed},
                mContext.getResources().getDrawable(R2.color.list_border_gray));
        return bg;
    }


    protected abstract void bindView(T item, PopWindowAdapter<T>.ViewHolder holder);


    public class ViewHolder {
        public TextView tvName;
    }
}
