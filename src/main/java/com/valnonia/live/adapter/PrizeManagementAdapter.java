/*
 * Lists a room's lotteries, each with its name and one visible action button. Status 2 shows the
 * waiting button; status 3, and any status other than 1 or 2, shows the result button. Status 1
 * shows one of two start buttons, chosen by whether any lottery in the list has status 2. All four
 * buttons are registered as child click targets, so the host handles taps through
 * BaseQuickAdapter's child click callback.
 */
package com.valnonia.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnonia.live.R;
import com.valnonia.live.bean.PrizeManagementBean;

import java.util.List;

/*
* 奖品管理
*/

public final class PrizeManagementAdapter extends BaseQuickAdapter<PrizeManagementBean.LotteryListBean, BaseViewHolder> {

    /**
     * 是否有进行中的抽奖
     * */
    private boolean hasWaitingPrize = false;

    public PrizeManagementAdapter(Context context, List<PrizeManagementBean.LotteryListBean> datas) {
        super(R.layout.item_prize_management, datas);
    }

    @Override
    public final void convert(BaseViewHolder helper, PrizeManagementBean.LotteryListBean item) {

        // Hides the divider on the last row.
        if ((helper.getAdapterPosition()) == (mData.size() - 1)) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }

        // The flag is recomputed from the whole list on every bind. For statuses [1, 2], the
        // status-1 row shows tv_prize_start1; with no status 2 in the list, it shows
        // tv_prize_start2.
        hasWaitingPrize = false;
        for (PrizeManagementBean.LotteryListBean bean: mData){
            if (bean.getStatus() == 2){ //该直播间是否有进行中的抽奖
                hasWaitingPrize = true;
            }
        }

        //未开始
        if (1 == item.getStatus()){
            // In setGone, true shows the view and false hides it as GONE.
            helper.setGone(R.id.tv_prize_wait, false);

            if (hasWaitingPrize){//该直播间是否有进行中的抽奖,根据此标识展示开始抽奖按钮样式
                helper.setGone(R.id.tv_prize_start1, true);
                helper.setGone(R.id.tv_prize_start2, false);
            }else{
                helper.setGone(R.id.tv_prize_start1, false);
                helper.setGone(R.id.tv_prize_start2, true);
            }

            helper.setGone(R.id.tv_prize_result, false);
            //开奖中
        }else if (2 == item.getStatus()){
            helper.setGone(R.id.tv_prize_wait, true);
            helper.setGone(R.id.tv_prize_start1, false);
            helper.setGone(R.id.tv_prize_start2, false);
            helper.setGone(R.id.tv_prize_result, false);
            //开奖结果
        }else {
            helper.setGone(R.id.tv_prize_wait, false);
            helper.setGone(R.id.tv_prize_start1, false);
            helper.setGone(R.id.tv_prize_start2, false);
            helper.setGone(R.id.tv_prize_result, true);
        }

        //抽奖名称
        helper.setText(R.id.tv_prize_name, item.getLotteryName())
                //开始抽奖
                .addOnClickListener(R.id.tv_prize_start1)
                .addOnClickListener(R.id.tv_prize_wait)
                .addOnClickListener(R.id.tv_prize_start2)
                .addOnClickListener(R.id.tv_prize_result);

    }
}
