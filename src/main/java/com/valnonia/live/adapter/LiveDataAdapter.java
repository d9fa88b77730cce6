/*
 * Binds rows of up to three value and caption pairs, left, centre and right, from LiveDataBean2
 * items, hiding the right or centre panel when its value is empty.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnonia.live.R;

import java.util.List;

public final class LiveDataAdapter extends BaseQuickAdapter<LiveDataBean2, BaseViewHolder> {


    public LiveDataAdapter(List<LiveDataBean2> data, Context context) {
        super(R.layout.item_recycle_live_data, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, LiveDataBean2 item) {
        RelativeLayout rl_item_recycle_right = helper.getView(R.id.rl_item_recycle_right);
        RelativeLayout rl_item_recycle_center = helper.getView(R.id.rl_item_recycle_center);
        View view_cross_line = helper.getView(R.id.view_cross_line);

        // Only the empty string hides a panel; a null value is not equal to "" and leaves it
        // visible.
        if ("".equals(item.getRightString())) {
            rl_item_recycle_right.setVisibility(View.GONE);
            view_cross_line.setVisibility(View.GONE);
        } else {
            rl_item_recycle_right.setVisibility(View.VISIBLE);
            view_cross_line.setVisibility(View.VISIBLE);
        }
        // The centre check runs last and sets view_cross_line again, so the centre value alone
        // decides the line: right empty with centre "5" still shows it.
        if ("".equals(item.getCenterString())) {
            rl_item_recycle_center.setVisibility(View.GONE);
            view_cross_line.setVisibility(View.GONE);
        } else {
            rl_item_recycle_center.setVisibility(View.VISIBLE);
            view_cross_line.setVisibility(View.VISIBLE);
        }

        // Text is set on every bind, hidden panels included, so a reused row never keeps an
        // earlier item's values.
        helper.setText(R.id.tv_item_recycle_live_data_left, item.getLeftString())
                .setText(R.id.tv_item_recycle_live_data_right, item.getRightString())
                .setText(R.id.tv_item_recycle_live_data_left_text, item.getLeftText())
                .setText(R.id.tv_item_recycle_live_data_right_text, item.getRightText())
                .setText(R.id.tv_item_recycle_live_data_center_text, item.getCenterText())
                .setText(R.id.tv_item_recycle_live_data_center, item.getCenterString());
    }
}
