/*
 * Shows a flash-sale topic: its name, a start or end prompt, a countdown and a horizontal row of
 * goods. refreshUi takes the VeryCheapPms from the bound mode, restores the row's saved scroll
 * position from it and binds the goods through the inner GoodsAdapter. A scroll listener writes
 * the first visible item's position and left offset back into that same pms, so a rebind returns
 * to the same place. onTimeChange only refreshes the countdown. Taps on a good, on the more layout
 * or on the last item's more icon, and an idle stop at the end after a leftward swipe, all open
 * the topic screen with topicId.
 */
package com.valnonia.cms.holder3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.modulebean.cms.service.VeryCheapPmInfo;
import com.melnotix.base.ui.BaseView;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.base.ITimerCMSViewHolder;
import com.valnonia.cms.bean.CmsVeryCheapPmsData;
import com.valnonia.cms.bean.VeryCheapPms;
import com.valnonia.cms.cms.weight.VeryCheapCountNoDayDownView;

import java.util.ArrayList;

/**
 * 限时抢购
 */

public class VeryCheapViewHolder extends CMSBaseViewHolder implements ITimerCMSViewHolder {
    /**
     * Read in afterView and put in front of both prices by the inner adapter.
     */
    public String currencySymbol;

    private VeryCheapCountNoDayDownView countDownView;
    private LinearLayoutManager goodsLayoutManager;
    private RecyclerView goodsView;
    /**
     * The pms of the current bind. The scroll listener writes the row position into it.
     */
    private VeryCheapPms pms;

    private TextView timePromptView;
    private TextView topicNameView;//专题名字
    private LinearLayout moreLayout;//查看更多的布局

    private ArrayList<VeryCheapPmInfo> pmInfos;

    private GoodsAdapter goodsAdapter;
    /**
     * The mode's id, set on every bind with a non-null mode. Click handlers read this field when
     * clicked, so they use the latest bound id.
     */
    private long topicId;
    /**
     * Kept so refreshUi can remove the previous listener before adding a new one. Without this,
     * each bind would add another listener that keeps writing into an older pms.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public VeryCheapViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_very_cheap);
    }

    @Override
    public void afterView(View view) {
        currencySymbol = getString(R2.string.rmb);
        topicNameView = view.findViewById(R2.id.tv_topic_name);
        timePromptView = view.findViewById(R2.id.tv_time_prompt);
        countDownView = view.findViewById(R2.id.ltdv_time);
        goodsView = view.findViewById(R2.id.rl_goods);
        goodsView.setFocusable(false);
        moreLayout = view.findViewById(R2.id.ll_more);
        goodsLayoutManager = new LinearLayoutManager(icmsView.getContext());
        goodsView.setHasFixedSize(true);
        goodsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsView.setLayoutManager(goodsLayoutManager);
        // The listener's state flag is true only when the last onScrolled moved more than 10 px in
        // dx. A settle at the last fully visible item opens the topic only while that flag is set.
        // For example, a fling ending with dx 25 at the last item opens it, while a 5 px drag
        // clears the flag and does nothing.
        goodsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean state = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    // 判断是否滑动到了最后一个item，并且是向左滑动
                    if (lastVisibleItem == (mLayoutManager.getItemCount() - 1) && state) {
                        //滑动到最后一个item跳转到专题
                        icmsView.startClassWithFlag(getString(R2.string.TopicActivity), UrlUtils.getHashObj(new String[]{"id", String.valueOf(topicId)}), Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }else {
                        state = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 10) {
                    state = true;
                }else {
                    state = false;
                }
            }
        });
    }

    /**
     * Returns null for any mode that is not a CmsVeryCheapPmsData. Callers then return early.
     */
    public VeryCheapPms getVeryCheapPms(CMSBaseMode cmsBaseBean) {
        if (cmsBaseBean instanceof CmsVeryCheapPmsData) {
            CmsVeryCheapPmsData data = (CmsVeryCheapPmsData) cmsBaseBean;
            if (data == null) return null;
            return data.getData();
        }
        return null;
    }

    @Override
    public void refreshUi(CMSBaseMode cmsBaseBean, int position) {
        // topicId is set before the pms check, so it changes even when this bind shows nothing
        // else.
        if(cmsBaseBean != null){
            topicId = cmsBaseBean.getId();
        }
        pms = getVeryCheapPms(cmsBaseBean);
        if (null == pms) return;

        // Restores the position and pixel offset saved by the scroll listener from an earlier bind
        // of the same pms.
        int yunPosition = pms.getYunPosition();
        int offset = pms.getOffset();
        goodsLayoutManager.scrollToPositionWithOffset(yunPosition, offset);

        float calculateWidth = (float) (ScreenUtils.getScreenWidth() / 2.88);

        pmInfos = pms.getPmInfos();
        // With an empty goods list the bind stops here. The title, prompt, listeners and any
        // earlier adapter stay as the previous bind left them.
        if(!StringUtils2.ListNotNull(pmInfos)) return;

        long currentTime = pms.getCurrentTime();
        long endTime = pms.getTopicEndTime();
        long startTime = pms.getTopicStartTime();
        final String topicName = pms.getName();

        moreLayout.setOnClickListener(new View.OnClickListener() {//跳转更多专题
            @Override
            public void onClick(View v) {
                icmsView.startClass(getString(R2.string.TopicActivity), UrlUtils.getHashObj(new String[]{"id", String.valueOf(topicId)}));
            }
        });
        if (StringUtils2.StringNotNull(topicName)){
            topicNameView.setText(topicName);
        }

        // With start 100, current 150 and end 200, the prompt reads "距离结束". With current 80 it
        // reads "距离开始". Once current reaches end, the prompt is not touched.
        if (currentTime < endTime) {  // 活动没结束
            if (currentTime > startTime) { // 活动进行中
                timePromptView.setText("距离结束");
            } else {                      // 活动未开始
                timePromptView.setText("距离开始");
            }
        }

        if (StringUtils2.ListNotNull(pmInfos)){
            // The adapter is built again when the topicId or pms differs from the ones it holds.
            // Otherwise later binds only swap the item list.
            if (goodsAdapter == null || goodsAdapter.topicId != topicId || goodsAdapter.pms != pms) {
                goodsAdapter = new GoodsAdapter(icmsView.getContext(), pmInfos, calculateWidth, icmsView, topicId, pms);
                goodsView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyUI(pmInfos);
            }
        }

        // goodsAdapter is non-null here, because a non-empty list always either builds or reuses
        // it above.
        goodsAdapter.setOnItemClickLitener(new OnGoodsClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 点击商品直接跳到专题
                icmsView.startClass(getString(R2.string.TopicActivity), UrlUtils.getHashObj(new String[]{"id", String.valueOf(topicId)}));
            }
        });

        if (scrollListener != null) {
            goodsView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildAt(0) is the leftmost attached item. getLeft is negative when that item
                // is partly scrolled off, for example -120 px, and that value is later passed back
                // to scrollToPositionWithOffset.
                View f = goodsLayoutManager.getChildAt(0);
                int offset = f.getLeft();
                int position = goodsLayoutManager.getPosition(f);
                pms.setYunPosition(position);
                pms.setOffset(offset);
            }
        };
        goodsView.addOnScrollListener(scrollListener);
    }

    /**
     * Reads the pms from the given mode rather than the stored field, and shows its remaining
     * time.
     */
    @Override
    public void onTimeChange(CMSBaseMode cmsBaseBean) {
        VeryCheapPms pms = getVeryCheapPms(cmsBaseBean);
        if (null == pms) return;
        countDownView.showTime(pms.getLeftTime());
    }

    public interface OnGoodsClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * An inner, non-static adapter, so it can read currencySymbol and getString from the holder.
     */
    final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
        final BaseView navigator;
        private ArrayList<VeryCheapPmInfo> items;
        OnGoodsClickListener itemClickListener;
        /**
         * refreshUi compares topicId and pms with its own values to decide whether to reuse this
         * adapter.
         */
        final long topicId;//专题id
        private VeryCheapPms pms;
        /**
         * A field shared across binds, but it is recomputed at the start of every bind before it
         * is read.
         */
        private long remainingStock;

        public final void setOnItemClickLitener(OnGoodsClickListener mOnItemClickLitener) {
            this.itemClickListener = mOnItemClickLitener;
        }

        public GoodsAdapter(Context context, ArrayList<VeryCheapPmInfo> items, float calculateWidth, BaseView navigator, long topicId, VeryCheapPms pms) {
            this.items = items;
            this.navigator = navigator;
            this.topicId = topicId;
            this.pms = pms;
        }

        /**
         * Swaps in the new list and redraws every item, keeping the same topicId and pms.
         */
        public final void notifyUI(ArrayList<VeryCheapPmInfo> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        public final int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        public final GoodsAdapter.GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R2.layout.items_very_cheap, null);
            GoodsAdapter.GoodsViewHolder holder = new GoodsAdapter.GoodsViewHolder(view);
            holder.imageView = (ImageView) view.findViewById(R2.id.iv_goods);
            holder.saleCountView = (TextView) view.findViewById(R2.id.tv_sale_count);
            holder.finishLimitedView = (TextView) view.findViewById(R2.id.tv_finish_limited_top);
            holder.curPriceView = (TextView) view.findViewById(R2.id.tv_cur_limited_money);
            holder.oldPriceView = (TextView) view.findViewById(R2.id.tv_old_limited_money);
            // The strike-through flag marks the market price as the old price.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.moreIconView = (ImageView) view.findViewById(R2.id.iv_limited_lookmore);
            return holder;
        }

        /**
         * If reading the position throws, info stays null and nothing is rebound, so the recycled
         * views keep their old content.
         */
        public final void onBindViewHolder(final GoodsAdapter.GoodsViewHolder holder, final int position) {
            VeryCheapPmInfo info = null;
            try {
                info = items.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != info) {
                final String topicProductImage = info.getTopicProductImage();
                double marketPrice = info.getMarketPrice();
                double topicPrice = info.getTopicPrice();
                long originAmount = info.getOriginAmount();
                long salesAmount = info.getSalesAmount();

                // Remaining stock is origin minus sales. A non-positive origin counts as zero
                // stock, which shows the finished label below.
                if(originAmount > 0){
                    remainingStock = originAmount - salesAmount;
                } else {
                    remainingStock = 0;
                }

                GlideImageUtils.displayImage(topicProductImage, holder.imageView);

                holder.saleCountView.setVisibility(View.VISIBLE);
                if (originAmount != 0) {
                    // The sold share is sales divided by origin, times 100, truncated to an int.
                    // For example, 37 sold of 120 gives 30.83, shown as "已售30%".
                    int storage = (int) ((float) (salesAmount * 1.0) / (float) (originAmount * 1.0) * 100.0F);
                    try {
                        holder.saleCountView.setText("已售" + storage + "%");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.saleCountView.setText("已售0%");
                }
                // For example, origin 50 with 50 sold leaves 0, so the finished label is shown.
                if (remainingStock <= 0) {  // 结束了
                    holder.finishLimitedView.setVisibility(View.VISIBLE);
                } else {
                    holder.finishLimitedView.setVisibility(View.GONE);
                }

                long currentTime = pms.getCurrentTime();
                long endTime = pms.getTopicEndTime();
                long topicStartTime = pms.getTopicStartTime();
                holder.curPriceView.setText(currencySymbol + StringUtils2.addComma(topicPrice));

                // A topic that has not started hides the finished label even when stock is zero.
                if (currentTime < endTime) {  // 活动没结束
                    if (currentTime > topicStartTime) { // 活动进行中
                    } else {  // 活动未开始
                        holder.finishLimitedView.setVisibility(View.GONE);
                    }
                }

                // INVISIBLE rather than GONE keeps the old-price slot's space when no market price
                // is positive.
                if (marketPrice > 0) {
                    holder.oldPriceView.setText(currencySymbol + StringUtils2.addComma(marketPrice));
                    holder.oldPriceView.setVisibility(View.VISIBLE);
                } else {
                    holder.oldPriceView.setVisibility(View.INVISIBLE);
                    holder.oldPriceView.setText("");
                }

                // Only the last position shows the more icon, and tapping it opens the topic.
                if (position != items.size() - 1) {
                    holder.moreIconView.setVisibility(View.GONE);
                }else {
                    holder.moreIconView.setVisibility(View.VISIBLE);
                    holder.moreIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigator.startClass(getString(R2.string.TopicActivity), UrlUtils.getHashObj(new String[]{"id", String.valueOf(topicId)}));
                        }
                    });
                }
                // The click handler is attached only if a listener was already set when this item
                // was bound. It reports the position captured at bind time.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        /**
         * Its views are looked up and assigned in onCreateViewHolder rather than in the
         * constructor.
         */
        final class GoodsViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;                  //商品图片
            TextView saleCountView;               //卖出多少件商品
            TextView finishLimitedView;           //结束提示标签
            TextView curPriceView;       //现在价格
            TextView oldPriceView;     //商品原来的原价
            ImageView moreIconView;               //查看更多的icon

            public GoodsViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
