/*
 * Renders lottery entries as cards whose background, button label and button color follow the
 * entry's status (1 not started, 2 drawing, 3 result). Button taps go to the PrizeActionListener
 * method matching that status. createViewHolder returns a PrizeViewHolder on every call, and
 * bindAdapterView fills only holders of that type.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.PrizeManagementBean;

/**
 * Description: 奖品列表Adapter
 */
public final class PrizeListAdapter extends StatusRecyclerAdapter<PrizeManagementBean.LotteryListBean> {


    /**
     * The listener may be null; it is checked at tap time, so taps then do nothing.
     */
    PrizeActionListener listener;
    public PrizeListAdapter(Context ctx, PrizeActionListener actionListener) {
        super(ctx);
        listener=actionListener;
    }

    @Override
    public int getAdapterViewId(int viewType) {
        return R.layout.recycle_view_prize_item;
    }

    @Override
    public boolean isContentView(int viewType) {
        return super.isContentView(viewType);
    }

    @Override
    public final void bindAdapterView(RecyclerView.ViewHolder holder1, final PrizeManagementBean.LotteryListBean bean, int position) {
        // Null beans and any holder that is not a PrizeViewHolder are left untouched.
        if (bean == null || !(holder1 instanceof PrizeViewHolder)) {
            return;
        }

        PrizeViewHolder holder = (PrizeViewHolder) holder1;
        holder.titleView.setText(bean.getLotteryName());
        holder.numView.setText(context.getString(R.string.lottery_people_num)+bean.getLotteryNum());
        // The click listener is replaced on every bind, so a recycled button dispatches for the
        // bean it currently shows, using that bean's status at tap time.
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    // Statuses outside 1 to 3 dispatch nothing.
                    switch (bean.getStatus()) {
                        case 1:
                            listener.startPrize(bean);
                            break;
                        case 2:
                            listener.waitPrize(bean);
                            break;
                        case 3:
                            listener.resultPrize(bean);
                            break;
                    }
                }
            }
        });
        // Styling follows the same three statuses as the click dispatch; any other status leaves
        // the card's styling unchanged.
        switch (bean.getStatus()){
            case 1://未开始
                holder.mainLayout.setBackgroundResource(R.mipmap.prize_start);
                holder.btnView.setText(R.string.prize_start);
                holder.btnView.setTextColor(ContextCompat.getColor(context,R.color.green_2EB6AA));
                break;
            case 2://开奖中
                holder.mainLayout.setBackgroundResource(R.mipmap.prize_wait);
                holder.btnView.setText(R.string.prize_wait);
                holder.btnView.setTextColor(ContextCompat.getColor(context,R.color.orange_FA6A37));
                break;
            case 3://开奖结果
                holder.mainLayout.setBackgroundResource(R.mipmap.prize_result);
                holder.btnView.setText(R.string.prize_result);
                holder.btnView.setTextColor(ContextCompat.getColor(context,R.color.text888888));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return new PrizeViewHolder(v);
    }

    final class PrizeViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout mainLayout;
        TextView titleView,numView,btnView;

        public PrizeViewHolder(View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            titleView= (TextView) itemView.findViewById(R.id.tv_title);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            btnView = (TextView) itemView.findViewById(R.id.tv_btn);
        }
    }

    /**
     * One callback per status, so the host decides what each button does.
     */
    public interface PrizeActionListener
    {
        //未开始，开始抽奖
        void startPrize(PrizeManagementBean.LotteryListBean bean);
        //开奖中，查看结果
        void waitPrize(PrizeManagementBean.LotteryListBean bean);
        //开奖结果
        void resultPrize(PrizeManagementBean.LotteryListBean bean);
    }
}
