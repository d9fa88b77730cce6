/*
 * Renders a CMS block with a header above a horizontal strip of product cards. The header is a
 * banner image, or fallback text when there is no image, and its height is a fixed share of the
 * screen width. afterView wires the views and a scroll listener once, then refreshUi fills them
 * from each CMSAppCategoryData, and the nested MarketAdapter draws one card per
 * HappyPmMerchantInfo. Three actions lead to the same link: a header click, the look-more icon on
 * the last card, and a drag that ends on the last card. That link is held in the linkUrl field,
 * which refreshUi sets from the advert. The adapter is created on the first bind that has products
 * and is reused afterwards.
 */
package com.valnonia.cms.holder2;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.CMSAppCategoryData;
import com.valnonia.cms.bean.happy.CmsAdvert;
import com.valnonia.cms.bean.happy.HappyCmsDataItem;
import com.valnonia.cms.bean.happy.HappyPmInfo;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;

import java.util.ArrayList;

public class MarketHolder extends CMSBaseViewHolder {

    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageView bigImage;
    private float imageHeight;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily by refreshUi on the first bind that has a product list, and after that only
     * given new lists, so the listeners stay on one instance.
     */
    private MarketAdapter adapter;
    /**
     * Same list that was last handed to the adapter; the item click callback indexes into this
     * field, not into the adapter's copy of the reference.
     */
    private ArrayList<HappyPmMerchantInfo> merchants;
    //链接url
    private String linkUrl;

    public MarketHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_market_hb);
    }

    @Override
    public void afterView(View itemView) {
        titleLayout = (RelativeLayout) itemView.findViewById(R2.id.rl_title);
        titleText = (TextView) itemView.findViewById(R2.id.tv_title);
        bigImage = (ImageView) itemView.findViewById(R2.id.iv_big_image);
        recyclerView = (RecyclerView) itemView.findViewById(R2.id.mrl_view);
        //添加LinearLayoutManager
        layoutManager = new LinearLayoutManager(getIcmsView().getContext());
        //优化
        recyclerView.setHasFixedSize(true);
        //设置布局的排列方式：水平第0     垂直第1
        layoutManager.setOrientation(0);
        // Orientation 0, set just above, is LinearLayoutManager.HORIZONTAL, so the cards scroll
        // sideways; setHasFixedSize tells RecyclerView that adapter changes do not resize the
        // strip itself.
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the strip from taking focus when it is laid out inside the outer list.
        recyclerView.setFocusable(false);
        // Treats a drag that ends on the last card as a request to see more: wasScrolled records
        // whether the most recent scroll step moved more than 10 px forward. The idle callback
        // opens linkUrl only when that last step was such a step and the last item is fully
        // visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //最近一次横向滑动距离是否大于10
            boolean wasScrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 6 cards, the link opens when item 5 is completely visible and
                    // the final onScrolled had a dx of, say, 14; any other idle outcome clears the
                    // flag.
                    if (position == layoutManager.getItemCount() - 1 && wasScrolled) {//滑动到尾部
                        if (linkUrl != null)
                            getIcmsView().startClass(linkUrl, null);
                    } else {
                        wasScrolled = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each callback overwrites the flag, so only the last step counts: a fling whose
                // final frame moves 4 px leaves it false even after large earlier steps, and a
                // negative dx (scrolling back) also clears it.
                if (dx > 10) {
                    wasScrolled = true;
                } else {
                    wasScrolled = false;
                }
            }
        });
    }

    @Override
    public void refreshUi(CMSBaseMode baseModel, int parentPosition) {
        if (baseModel instanceof CMSAppCategoryData) {
            final CMSAppCategoryData categoryData = ((CMSAppCategoryData) baseModel);
            HappyCmsDataItem cmsDataItem = categoryData.getData();
            // Header height comes from the screen width, e.g. a screen 1080 px wide gives 1080 /
            // 2.5 = 432 px; the cast below truncates it to whole pixels.
            imageHeight = (float)(ScreenUtils.getScreenWidth()/2.5);
            CmsAdvert advert = cmsDataItem.getAdvert();
            if (advert != null) {
                String image = advert.getImageUrl();
                // Stored in the field rather than a local because the header click, the scroll
                // listener and the adapter's goto callback all read it later.
                linkUrl = advert.getLinkUrl();
                String text = advert.getText();
                //设置图片比例
                LinearLayout.LayoutParams titleLayoutLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                // The cast assumes rl_title sits directly inside a LinearLayout in the holder
                // layout.
                titleLayoutLayoutParams.height = (int) imageHeight;
                titleLayout.setLayoutParams(titleLayoutLayoutParams);
                //有图片url显示图片
                if (StringUtils2.StringNotNull(image)) {
                    // Image mode: the title text is hidden and cleared so a recycled holder never
                    // keeps the previous title.
                    GlideImageUtils.displayImage(image, bigImage);
                    bigImage.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.GONE);
                    titleText.setText("");
                }
                //无图片显示标题文字
                else {
                    // Text mode: a missing or empty advert text still clears the view rather than
                    // leaving an earlier value.
                    bigImage.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    if (StringUtils2.StringNotNull(text)) {
                        titleText.setText(text);
                    } else {
                        titleText.setText("");
                    }
                }
                // The listener is replaced on every bind and reads linkUrl at click time, so it
                // follows the latest advert.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (linkUrl != null)
                            getIcmsView().startClass(linkUrl, null);
                    }
                });
            }
            HappyPmInfo pmInfo = cmsDataItem.getPmInfo();
            if (pmInfo != null) {
                int position = categoryData.getYunPosition();
                int offset = categoryData.getOffset();
                // Restores the strip's horizontal position from the item index and pixel offset
                // carried by the category data, since this holder and its strip are reused across
                // binds.
                layoutManager.scrollToPositionWithOffset(position, offset);
                merchants = pmInfo.getPmList();
                // When this check fails, the adapter is neither created nor updated and keeps
                // whatever it showed before.
                if (StringUtils2.ListNotNull(merchants)) {
                    if (adapter == null) {
                        adapter = new MarketAdapter(getIcmsView().getContext(), merchants);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Later binds swap in the new list instead of recreating the adapter.
                        adapter.notifyUI(merchants);
                    }
                }
            }
            //还没有商品列表时不设置监听
            if (adapter == null) {
                // With no adapter yet there is nothing to attach the callbacks to.
                return;
            }
            // Both callbacks are attached again on every bind so that they read this bind's
            // merchants and linkUrl.
            adapter.setOnItemClickLitener(new MarketAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    HappyPmMerchantInfo model = null;
                    try {
                        // Reads from the holder's field, not the adapter's; an out-of-range
                        // position is caught and logged, and model stays null.
                        model = merchants.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (model != null) {
                        model.getPmId();
                    }
                }
            });
            adapter.setOnGotoUrlLitener(new MarketAdapter.GotoUrlListener() {
                @Override
                public void onGotoUrl() {
                    if (linkUrl != null)
                        getIcmsView().startClass(linkUrl, null);
                }
            });
        }
    }

    /**
     * Binds HappyPmMerchantInfo items to cards showing an image, a name, the topic price, a
     * struck-through original price and, on the last card only, a look-more icon. Clicks are
     * reported through the two listener interfaces that the owning holder sets.
     */
    final static class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.MarketItemHolder> {

        private ArrayList<HappyPmMerchantInfo> merchants;
        /**
         * Read once from resources in the constructor and put in front of every price.
         */
        private String currencySymbol;

        // 点击事件接口变量
        ItemClickListener itemClickListener;

        /**
         * 添加方法 使用此方法来配置接口变量
         */
        public final void setOnItemClickLitener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }

        // 点击事件接口变量
        GotoUrlListener gotoUrlListener;

        /**
         * 添加方法 使用此方法来配置接口变量
         */
        public final void setOnGotoUrlLitener(GotoUrlListener listener) {
            this.gotoUrlListener = listener;
        }

        public interface GotoUrlListener {
            void onGotoUrl();
        }

        /**
         * Keeps the caller's list reference; notifyUI later replaces it.
         */
        public MarketAdapter(Context context, ArrayList<HappyPmMerchantInfo> merchants) {
            this.merchants = merchants;
            currencySymbol = context.getString(R2.string.rmb);
        }

        /**
         * Replaces the list and redraws every card, with no per-item diffing.
         */
        public final void notifyUI(ArrayList<HappyPmMerchantInfo> pyMerchants) {
            this.merchants = pyMerchants;
            this.notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            // A null list counts as empty.
            if (merchants == null) {
                return 0;
            }
            return merchants.size();
        }

        @Override
        public final MarketItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            View view = View.inflate(viewGroup.getContext(), R2.layout.items_recylcleview_market_hb, null);
            MarketItemHolder holder = new MarketItemHolder(view);
            holder.image = (ImageView) view.findViewById(R2.id.iv_goods);
            //产品名称
            holder.nameText = (TextView) view.findViewById(R2.id.tv_name);
            //团购价
            holder.curPriceText = (TextView) view.findViewById(R2.id.tv_cur_money);
            //价格
            holder.oldPriceText = (TextView) view.findViewById(R2.id.tv_old_money);
            //添加删除线
            TextPaint tp2 = holder.oldPriceText.getPaint();
            // Applied once, when the holder is created; recycled holders keep the strike-through,
            // so binding never has to set it again.
            tp2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.lookMoreIcon = (ImageView) view.findViewById(R2.id.iv_market_lookmore);
            return (holder);
        }

        @Override
        public final void onBindViewHolder(final MarketItemHolder holder, final int i) {
            //获得当前的model
            HappyPmMerchantInfo model = null;
            try {
                // An out-of-range index is caught and logged, and the card then keeps whatever an
                // earlier bind put in it.
                model = merchants.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (model != null) {
                String merchantName = model.getPmName();
                String imgUrl = model.getPmImage();
                double price = model.getPmPrice();
                double groupPrice = model.getPmTopicPrice();
                GlideImageUtils.displayImage(imgUrl, holder.image);
                if (StringUtils2.StringNotNull(merchantName)) {
                    holder.nameText.setText(merchantName);
                } else {
                    holder.nameText.setText("");
                }
                // The topic price always shows, e.g. the symbol followed by addComma(19.9); the
                // original price below appears only when it is above zero.
                holder.curPriceText.setText(this.currencySymbol + StringUtils2.addComma(groupPrice));
                if (price > 0) {
                    holder.oldPriceText.setVisibility(View.VISIBLE);
                    holder.oldPriceText.setText(this.currencySymbol + StringUtils2.addComma(price));
                } else {
                    // INVISIBLE rather than GONE, so the view keeps its space in the card layout.
                    holder.oldPriceText.setVisibility(View.INVISIBLE);
                    holder.oldPriceText.setText("");
                }
                //查看更多点击
                if (i != merchants.size() - 1) {
                    // Only the card at index size - 1 shows the icon, e.g. index 4 of 5; recycled
                    // cards at other positions hide it again.
                    holder.lookMoreIcon.setVisibility(View.GONE);
                } else {
                    holder.lookMoreIcon.setVisibility(View.VISIBLE);
                    // Forwards to gotoUrlListener, which the holder points at linkUrl.
                    holder.lookMoreIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gotoUrlListener != null)
                                gotoUrlListener.onGotoUrl();
                        }
                    });
                }
                // 如果设置了监听器，则调用此方法
                if (itemClickListener != null) {
                    // Attached only when a listener exists at bind time; the captured i is the
                    // position this card was bound at.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(holder.itemView, i);
                        }
                    });
                }
            }
        }

        /**
         * The view references are filled in by onCreateViewHolder, not by this constructor.
         */
        final class MarketItemHolder extends RecyclerView.ViewHolder {

            //商品图片
            ImageView image;
            //产品名称
            TextView nameText;
            //团购价
            TextView curPriceText;
            //原价
            TextView oldPriceText;
            //查看更多
            ImageView lookMoreIcon;

            public MarketItemHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
