/*
 * Fills live-plan list rows from LivePlanBean items: title, anchor name, cover image, a status
 * label chosen by liveStatus, and a start time only for plans that have not begun. Rows use the
 * library's BaseViewHolder, so views are set by id through its chained setters, and item clicks go
 * to the OnRecycleViewItemClick handed to the base adapter.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.LivePlanBean;

import xrecycleview.OnRecycleViewItemClick;

public final class LivePlanAdapter extends StatusRecyclerAdapter<LivePlanBean> {

    public LivePlanAdapter(Context context, OnRecycleViewItemClick<LivePlanBean> onListItemClick) {
        super(context, 0, onListItemClick, null);
    }

    @Override
    public final int getAdapterViewId(int viewType) {
        return R.layout.item_live_style;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    public final void bindAdapterView(RecyclerView.ViewHolder holder, LivePlanBean bean, int position) {
        // A null bean skips binding and the reused row keeps its earlier content.
        if (bean != null) {
            BaseViewHolder helper = ((BaseViewHolder) holder)
                    .setText(R.id.tv_live_style_name, bean.getTitle())
                    .setText(R.id.tv_anchor_name, bean.getAnchorName());
            TextView tv_live_time = ((TextView) helper.getView(R.id.tv_live_time));
            // Status 1 shows the formatted start time; every other status hides the view with
            // INVISIBLE, which keeps its space so the row layout does not shift.
            if (bean.getLiveStatus() == 1) {//待开始
                tv_live_time.setVisibility(View.VISIBLE);
                String coverDateToString = com.valnonia.live.utils.DateUtils.covertDateToString(bean.getTime());
                tv_live_time.setText("" + coverDateToString);
            } else {
                tv_live_time.setVisibility(View.INVISIBLE);
            }

            // Each status from 1 to 6 maps to its own string resource; any other value matches no
            // case and leaves tv_live_type with the text from the row this holder showed before.
            switch (bean.getLiveStatus()) {
                case 1://待开始
                    helper.setText(R.id.tv_live_type,R.string.state_not_Start);
                    break;
                case 2://进行中
                    helper.setText(R.id.tv_live_type,R.string.state_living);
                    break;
                case 3://暂停中
                    helper.setText(R.id.tv_live_type,R.string.state_pause);
                    break;
                case 4://已结束
                    helper.setText(R.id.tv_live_type,R.string.state_end);
                    break;
                case 5://无直播
                    helper.setText(R.id.tv_live_type,R.string.state_no_live);
                    break;
                case 6://已过期
                    helper.setText(R.id.tv_live_type,R.string.state_past_due);
                    break;
            }
            GlideImageUtils.displayImage(bean.getImgUrl(), (ImageView) helper.getView(R.id.iv_live_style), R.drawable.loading_picture);
        }
    }


}
