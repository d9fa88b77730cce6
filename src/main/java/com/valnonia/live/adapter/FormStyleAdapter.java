/*
 * Lists form templates by name in one row layout, with a divider under every row except the last.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.TempLateListBean;

import xrecycleview.OnRecycleViewItemClick;

public final class FormStyleAdapter extends StatusRecyclerAdapter<TempLateListBean> {
  public FormStyleAdapter(Context context, OnRecycleViewItemClick<TempLateListBean> listener) {
    // 0 and null go to the base adapter with the listener, so template clicks reach the listener
    // through StatusRecyclerAdapter.
    super(context, 0, listener, null);
  }

  @Override
  public int getAdapterViewId(int viewType) {
    return R.layout.item_form_style;
  }

  @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
    return new BaseViewHolder(view);
  }

  @Override
  public void bindAdapterView(RecyclerView.ViewHolder holder, TempLateListBean data, int position) {
    if (data == null) return;
    // The last row is judged by list.size(), so with 3 templates only position 2 hides its
    // view_line.
    if (position == list.size() - 1) {
      ((BaseViewHolder) holder).setVisible(R.id.view_line, false);
    } else {
      ((BaseViewHolder) holder).setVisible(R.id.view_line, true);
    }
    ((BaseViewHolder) holder).setText(R.id.tv_live_form, data.getName());
  }
}
