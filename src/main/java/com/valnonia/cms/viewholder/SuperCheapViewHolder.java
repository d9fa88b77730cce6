/*
 * Shows a timed discount topic. It has a title, a countdown, a "more" link, and a horizontally
 * scrolling strip of promotion cards. Each card shows the current price, a struck-through market
 * price, a preset ratio label and a finished marker. refreshUi stores a SuperCheapBean. setData
 * then restores the strip's scroll position from that bean, creates or refreshes the
 * PromotionAdapter, and installs a new scroll listener that writes the position back into the same
 * bean. The countdown is updated separately through onTimeChange, which reads the left time from
 * the bean it is given. Tapping a card opens either the discount screen or the merchandise detail
 * screen, depending on the promotion's status.
 */
package com.valnonia.cms.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.enums.DataType;
import com.melnotix.base.modulebean.cms.home.Promotion;
import com.melnotix.base.utils.AnalyticsUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.widget.GainCheapTimeDownView;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.base.ITimerCMSViewHolder;
import com.valnonia.cms.bean.HomeSuperCheap;
import com.valnonia.cms.bean.SuperCheapBean;
import com.valnonia.cms.path.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperCheapViewHolder extends CMSBaseViewHolder implements ITimerCMSViewHolder, View.OnClickListener {
    private float itemWidth;
    private TextView moreText;
    private TextView tipText;
    private GainCheapTimeDownView timeDownView;

    private RecyclerView recyclerView;
    private PromotionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String fieldId;
    /**
     * The bean bound last. The scroll listener writes the strip's position into it, and setData
     * reads that position back on the next bind.
     */
    private SuperCheapBean data;
    private RecyclerView.OnScrollListener scrollListener;

    public SuperCheapViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.giant_cms_cheap_recycler_view);
    }

    @Override
    public void afterView(View layout) {
        timeDownView = layout.findViewById(R2.id.tv_time_left);

        moreText = layout.findViewById(R2.id.text_more);
        tipText = layout.findViewById(R2.id.text_tip);

        recyclerView = (RecyclerView) layout.findViewById(R2.id.mrl_view);
        layoutManager = new LinearLayoutManager(icmsView.getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        moreText.setOnClickListener(this);
    }

    @Override
    public void refreshUi(CMSBaseMode data, int index) {
        if (data instanceof SuperCheapBean) {
            this.data = (SuperCheapBean) data;
            setData();
        }
    }

    /**
     * Needs data to be set first by refreshUi, since every step reads from it.
     */
    public void setData() {
        final int yunPosition = data.getYunPosition();
        final int offset = data.getOffset();
        // The position is restored before the topic checks, so it applies even when the topic has
        // no promotions.
        layoutManager.scrollToPositionWithOffset(yunPosition, offset);

        final HomeSuperCheap topicInfo = data.getTopicInfo();
        fieldId = data.getFieldId();

        if(topicInfo != null) {
            // Stored in a field because the click callback below indexes into it by position at
            // tap time.
            promotions = topicInfo.getPromotionItems();
            if (promotions != null && promotions.size() > 0) {
                String topicName = topicInfo.getTopicName();
                if (topicName != null) {
                    tipText.setText(topicName);
                }
                // Card width is the screen width divided by 3.33. For example, 720 / 3.33 ≈ 216.2,
                // so each card is 216 px wide. The RecyclerView's height is left to the layout.
                itemWidth = (float) (ScreenUtils.getScreenWidth() / 3.33);
                if (adapter == null) {
                    adapter = new PromotionAdapter(icmsView.getContext(), promotions, itemWidth);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyUI(promotions);
                }

                adapter.setOnItemClickLitener(new PromotionAdapter.PromotionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Promotion promotion = null;
                        try {
                            promotion = promotions.get(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (promotion != null) {
                            String merchId = promotion.getMerchId();
                            if(merchId != null) {
                                AnalyticsUtils.onEventKeyClick("clickOnNewIndex", icmsView.getContext(), "gaintCheap", "gc_" + merchId);
                                int status = promotion.getStatus();
                                // Status 0 opens the discount screen instead of the item. Any
                                // other status reports a product-to-product click with the merchId
                                // and opens that item's detail screen under the key merchId.
                                if (status == 0) {
                                    icmsView.startClass(icmsView.getContext().getString(R2.string.GiantCheapActivity), null);
                                } else {
                                    ClickTracker.trackClickByUrl(String.valueOf(DataType.TRACK_PRODUCT_TO_PRODUCT), merchId);
                                    HashMap obj = new HashMap();
                                    obj.put("merchId", merchId);
                                    icmsView.startClass(icmsView.getContext().getString(R2.string.MerchDetailActivity), obj);
                                }
                            }
                        }
                    }
                });
            }
        }
        // The previous listener is removed before a new one is added, so repeated calls to setData
        // leave one listener from this holder attached.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the first child's adapter position and left edge. For example, a card
                // scrolled 40 px off the left edge gives an offset of -40 for the next
                // scrollToPositionWithOffset.
                View currentView = layoutManager.getChildAt(0);
                int i = currentView.getLeft();

                final int currentPos = layoutManager.getPosition(currentView);
                data.setYunPosition(currentPos);
                data.setOffset(i);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v) {
        icmsView.startClass(icmsView.getContext().getString(R2.string.GiantCheapActivity), null);
    }

    /**
     * Declared here but shared by setData, which fills it, and by the click callback, which reads
     * it.
     */
    private ArrayList<Promotion> promotions;
    @Override
    public void onTimeChange(CMSBaseMode data) {
        // Null and non-SuperCheapBean data are ignored. The bean read here is the argument, not
        // the one stored by refreshUi.
        if (data == null) {
            return;
        }

        if (data instanceof SuperCheapBean) {
            SuperCheapBean bean = (SuperCheapBean) data;
            if(bean.getTopicInfo() != null) {
                timeDownView.showTime(bean.getTopicInfo().getLeftTime());
            }
        }
    }

    static final class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionHolder> {

        PromotionAdapter.PromotionClickListener listener;
        ArrayList<Promotion> promotions;
        private String saleFormat;
        private final float itemWidth;

        public final void setOnItemClickLitener(PromotionAdapter.PromotionClickListener listener) {
            this.listener = listener;
        }

        public interface PromotionClickListener {
            void onItemClick(View view, int position);
        }

        public PromotionAdapter(Context context, ArrayList<Promotion> promotions, float itemWidth) {
            this.promotions = promotions;
            this.itemWidth = itemWidth;
            // The sale format is read once from resources. Binding formats it with a single
            // argument, the ratio plus a percent sign, so 30 becomes "30%".
            saleFormat = context.getResources().getString(R2.string.sale_percentage);
        }

        public final void notifyUI(ArrayList<Promotion> promotions) {
            this.promotions = promotions;
            notifyDataSetChanged();
        }

        @Override
        public PromotionAdapter.PromotionHolder onCreateViewHolder(ViewGroup parent, int position) {
            View inflate = View.inflate(parent.getContext(), R2.layout.nv_view_rob_grid_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            inflate.setLayoutParams(params);

            PromotionAdapter.PromotionHolder holder = new PromotionAdapter.PromotionHolder(inflate);
            holder.image = inflate.findViewById(R2.id.image_shop);
            holder.curPriceText = inflate.findViewById(R2.id.text_cur_money);
            holder.oldPriceText = inflate.findViewById(R2.id.text_old_money);
            // The strike-through is set when the holder is created, so every reused card keeps it.
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.saleCountText = inflate.findViewById(R2.id.text_sale_count);
            holder.finishText = inflate.findViewById(R2.id.text_finish_top);
            return holder;
        }

        @Override
        public void onBindViewHolder(final PromotionAdapter.PromotionHolder holder, final int position) {
            Promotion promotion = null;
            try {
                promotion = promotions.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(promotion != null) {
                try {
                    String image = promotion.getMerchImage();
                    String imgURL = StringUtils2.getImgURL(image);
                    GlideImageUtils.displayImage(imgURL, holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both prices are formatted by addComma and prefixed with a literal ¥ sign.
                holder.curPriceText.setText("¥" + StringUtils2.addComma(promotion.getPrice()));
                holder.oldPriceText.setText("¥" + StringUtils2.addComma(promotion.getMarketPrice()));
                final int preRatio = promotion.getPresetRatio();
                holder.saleCountText.setText(String.format(saleFormat, preRatio + "%"));

                // A card counts as available only when stock remains and sales are below the
                // initial stock. For example, stock 5 with 100 of 100 sold still shows the
                // finished marker.
                if (promotion.getStockNum() > 0 && promotion.getSaleNum() < promotion.getInitStock()) {
                    holder.finishText.setVisibility(View.GONE);
                } else {
                    holder.finishText.setVisibility(View.VISIBLE);
                }

                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured at bind time.
                            listener.onItemClick(holder.itemView, position);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return promotions == null ? 0 : promotions.size();
        }

        final class PromotionHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView curPriceText;
            public TextView oldPriceText;
            public TextView saleCountText;
            public TextView finishText;

            public PromotionHolder(View view) {
                super(view);
            }
        }
    }
}
