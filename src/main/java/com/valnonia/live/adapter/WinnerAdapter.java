/*
 * Lists lottery winners, each row showing the winner's avatar as a circle, nickname and winning
 * code from a WinBean.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.live.R;
import com.valnonia.livestream.bean.WinBean;

import java.util.List;

public final class WinnerAdapter extends  BaseQuickAdapter<WinBean,BaseViewHolder> {

    public WinnerAdapter(Context context, List<WinBean> data) {
        super(R.layout.item_recycle_winner_list,data);
    }

    @Override
    public final void convert(BaseViewHolder helper, WinBean item) {
        GlideImageUtils.displayCicleImage(item.getWxImageUrl(), (ImageView) helper.getView(R.id.iv_item_winner_list), R.mipmap.live_user_def);
        // The label is joined to the code by string concatenation, so a null code shows as the
        // word null after it.
        helper.setText(R.id.tv_item_winner_name,item.getWxNickName())
                .setText(R.id.tv_item_winner_proof,"中奖口令："+item.getCdk());
    }
}
