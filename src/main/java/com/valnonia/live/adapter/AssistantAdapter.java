/*
 * Shows assistants as list rows: each row inflates one item layout, is wrapped in a generic
 * BaseViewHolder, and takes its nickname, phone and picture from the bean, with GlideImageUtils
 * loading the picture and falling back to a default user image.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.AssistantBean;

import xrecycleview.OnRecycleViewItemClick;

/**
 * 助理适配器
 *
 */
public final class AssistantAdapter extends StatusRecyclerAdapter<AssistantBean> {

    public AssistantAdapter(Context context,OnRecycleViewItemClick<AssistantBean> listener) {
        // The 0 and null go to the base adapter along with the click listener, so row clicks reach
        // the listener through StatusRecyclerAdapter.
        super(context,0,listener,null);
    }

    @Override
    public int getAdapterViewId(int viewType) {
        return R.layout.item_compile_assistant;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    public void bindAdapterView(RecyclerView.ViewHolder holder, AssistantBean data, int position) {
        // A null bean leaves the recycled row as it was, still showing its previous text and
        // image.
        if (data != null) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.setText(R.id.tv_assistant_name,data.getNickName()).setText(R.id.tv_assistant_phone,data.getPhone());
            ImageView imageView = baseViewHolder.getView(R.id.rd_user_photo);
            GlideImageUtils.displayImage(data.getImage(),imageView,R.mipmap.live_user_def);
        }
    }
}
