/*
 * Shows a prize plan list with two row types taken from each bean: type 1 is a plan row with a
 * name and a status badge, and type 2 is the add-plan footer. When the loaded data is only the
 * footer, addAll inserts an empty-state entry after it and hides the footer's divider. The footer
 * holder records its measured height in selectedHeight, and the empty holder waits for that value
 * to shrink itself by it. The two holders therefore share that field, and the empty view resizes
 * only after the footer has been measured.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.BaseRecyclerAdapter;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.PrizeBean;

import java.util.ArrayList;

import xrecycleview.OnRecycleViewItemClick;

/**
 * Description: 奖品计划Adapter
 */
public final class PrizeAdapter extends StatusRecyclerAdapter<PrizeBean> {

    final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView,statusView;
        View lineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            lineView =  itemView.findViewById(R.id.lineView);
        }
    }

    /**
     * -1 means no footer has been measured yet; the empty view's layout listener does nothing
     * until the value changes.
     */
    int selectedHeight = -1;
    final class FooterViewHolder extends RecyclerView.ViewHolder {
        View lineView ;
        public FooterViewHolder(View itemView) {
            super(itemView);
                // The listener removes itself on its first callback, so each footer holder
                // captures its height once.
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        selectedHeight = itemView.getMeasuredHeight();
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            lineView =  itemView.findViewById(R.id.lineView);
        }
    }

    public PrizeAdapter(Context context, OnRecycleViewItemClick<PrizeBean> onRecycleViewItemClick) {
        super(context, 0, onRecycleViewItemClick, null);
    }

    @Override
    public void addAll(ArrayList<PrizeBean> dataList) {
        super.addAll(dataList);
        // Reset on each load so a footer-only state from an earlier load does not carry over.
        showLastLine = true;
        // Example: data holding just the footer bean (type 2) becomes [footer, empty entry] with
        // the footer divider hidden.
        if(list.size()==1&&list.get(0).getType()==2){
            showLastLine=false;
            list.add(1,new PrizeBean(VIEW_HOLDER_EMPTY));
        }
    }

    @Override
    public int getAdapterViewId(int viewType) {
        // viewType 1 uses the plan row layout; any other type passed here, such as the footer's 2,
        // uses the footer layout.
        return viewType==1?R.layout.recycle_view_prize_items:R.layout.foot_view_add_prize_plan;
    }

    private boolean showLastLine = true;
    @Override
    public void bindAdapterView(RecyclerView.ViewHolder holder1, final PrizeBean bean, int position) {
        if (bean == null) {
            return;
        }
        if (holder1 instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) holder1;
            View lineView = holder.lineView;
            // The divider is hidden only on the last adapter position.
            if((getItemCount()-1)==position){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }
            holder.nameView.setText(bean.getName());
            // Status "1" (not started), "2" (drawing) and "3" (finished) each set the badge text,
            // color and background together; other values leave the badge as it was.
            if(StringUtils2.StringNotNull(bean.getStatus())) {
                switch (bean.getStatus()) {
                    case "1"://未开始
                        holder.statusView.setText(context.getString(R.string.prize_not_start));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.green_FF4FBEB3));
                        holder.statusView.setBackgroundResource(R.drawable.status_style3);
                        break;
                    case "2"://开奖中
                        holder.statusView.setText(context.getString(R.string.prize_wait));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.blue_FF1677FF));
                        holder.statusView.setBackgroundResource(R.drawable.status_style2);
                        break;
                    case "3"://开奖结果
                        holder.statusView.setText(context.getString(R.string.prize_finish));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.orange_FFFF6010));
                        holder.statusView.setBackgroundResource(R.drawable.status_style1);
                        break;
                }
            }
        }

        if(holder1 instanceof FooterViewHolder){
            FooterViewHolder holder = (FooterViewHolder) holder1;
            if(showLastLine){
                holder.lineView.setVisibility(View.VISIBLE);
            }else {
                holder.lineView.setVisibility(View.GONE);
            }
        }

        // The empty holder is bound only while the base class's showStatusView is set.
        if ((holder1 instanceof BaseRecyclerAdapter.EmptyViewHolder) && showStatusView) {
            bindEmptyView(holder1);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        if(viewType==2){
            return new FooterViewHolder(v);
        }else {
            return new ItemViewHolder(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(View v) {
        // The listener stays attached until selectedHeight is known. It then sets the height to
        // the measured height minus the footer's height, for example 900 - 120 = 780, and removes
        // itself.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(selectedHeight!=-1) {
                    int h = v.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    //减去底部视图的高度
                    layoutParams.height = h - selectedHeight;
                    v.setLayoutParams(layoutParams);
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        return super.createEmptyViewHolder(v);
    }

    @Override
    public int getContentViewType(int position) {
        // For a non-empty list the row type comes from each bean's getType, which routes plan rows
        // and the footer to their holders.
        if(StringUtils2.ListNotNull(list)){
            return list.get(position).getType();
        }
        return super.getContentViewType(position);
    }

    @Override
    public boolean isContentView(int viewType) {
        // Types 1 and 2 count as content; any other type is left to the base class.
        if((viewType==1)||(viewType==2)){
            return true;
        }else{
            return super.isContentView(viewType);
        }
    }
}
