/*
 * Shows one row per lottery draw record: the nickname, the CDK label followed by the code, and the
 * wx avatar, which falls back to the default user image.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.valnonia.live.R;
import com.valnonia.live.bean.PrizePlanDetailBean;

import java.util.List;

/*
* 奖品计划-奖品计划详情
*/

public final class PrizePlanDetailAdapter extends BaseQuickAdapter<PrizePlanDetailBean.LotteryDrawRecordBean, BaseViewHolder> {

    public PrizePlanDetailAdapter(Context context, List<PrizePlanDetailBean.LotteryDrawRecordBean> datas) {
        super(R.layout.item_prize_plan_detail, datas);
    }

    @Override
    public final void convert(BaseViewHolder helper, PrizePlanDetailBean.LotteryDrawRecordBean itemBean) {
        // The + "" turns a null nickname into the text "null".
        helper.setText(R.id.tv_nick_name, itemBean.getNickName()+"")
                .setText(R.id.tv_prize_plan_cdk, mContext.getResources().getString(R.string.prize_cdk)+itemBean.getCdkCode());

        GlideImageUtils.displayImage(itemBean.getWxImage(),(ImageView)helper.getView(R.id.rd_wx_Img), R.mipmap.live_user_def);
    }
}
