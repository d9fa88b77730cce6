/*
 * Shows one product of a timed sale: its image, name, sale and original prices, a sold-percentage
 * bar and a per-person limit line. It also shows one purchase control: a buy-now button, a
 * quantity stepper or a buy-at-original-price icon. afterView wires the views once and routes the
 * three clickable views to onClick. refreshUi first hides every optional control, then reveals
 * some of them according to the sale's end flag, the stock and the quantity already chosen.
 * refreshUi leaves the product, its id, its exclusive-price flag and a sale state in fields that
 * onClick and the stepper callbacks read later, and all cart changes go through a single
 * CartPresenter per holder.
 */
package com.valnonia.cms.holder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.dialog.CommonDialog;
import com.melnotix.component.widget.CountSelectView;
import com.melnotix.component.widget.onSelectViewClick;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.cms.CartPresenter;

public class MerchProgressHolder extends CMSBaseViewHolder implements View.OnClickListener {

    private ImageView merchImage;
    private TextView noMoreText;
    private TextView finishText;
    private TextView merchNameText;
    private TextView nowPriceText;
    private TextView oldPriceText;
    private TextView maxBuyText;
    private ProgressBar progressBar;
    private CountSelectView countView;
    private ImageView oldPriceBuyIcon;
    private TextView buyNowText;
    /***
     * 商品容器
     */
    private LinearLayout container;
    /**
     * Last product bound; onClick reads it, while the stepper callbacks use their own captured
     * copy.
     */
    private HappyPmMerchantInfo merchant;

    public MerchProgressHolder(ViewGroup itemView) {
        super(itemView, R2.layout.holder_cms_merch_with_progress);
    }

    @Override
    public void afterView(View itemView) {
        merchImage = (ImageView) itemView.findViewById(R2.id.iv_merch);
        noMoreText = (TextView) itemView.findViewById(R2.id.tv_no_more_merch);
        finishText = (TextView) itemView.findViewById(R2.id.tv_finish);
        merchNameText = (TextView) itemView.findViewById(R2.id.tv_merch_name);
        nowPriceText = (TextView) itemView.findViewById(R2.id.tv_now_price);
        oldPriceText = (TextView) itemView.findViewById(R2.id.tv_old_price);
        //添加删除线
        TextPaint tp2 = oldPriceText.getPaint();
        tp2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        maxBuyText = (TextView) itemView.findViewById(R2.id.text_max_buy);
        progressBar = (ProgressBar) itemView.findViewById(R2.id.pb_sell);
        countView = (CountSelectView) itemView.findViewById(R2.id.count_view);
        oldPriceBuyIcon = (ImageView) itemView.findViewById(R2.id.iv_buy_old_price);
        // All three clickable views share this holder's onClick, which tells them apart by view
        // id.
        oldPriceBuyIcon.setOnClickListener(this);
        buyNowText = (TextView) itemView.findViewById(R2.id.tv_buy_now);
        buyNowText.setOnClickListener(this);
        container = (LinearLayout) itemView.findViewById(R2.id.ll_container);
        container.setOnClickListener(this);
        waitText = (TextView) itemView.findViewById(R2.id.tv_wait);
        // Created once per holder; the stepper callbacks and onClick reuse it.
        if (cartHelper == null)
            cartHelper = new CartPresenter(getIcmsView());
    }

    @Override
    public void refreshUi(CMSBaseMode baseModel, int pos) {
        // Hides every optional control first, because the holder is reused and each branch below
        // only turns on what it needs.
        finishText.setVisibility(View.GONE);
        noMoreText.setVisibility(View.GONE);
        oldPriceBuyIcon.setVisibility(View.GONE);
        buyNowText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        // Other model types stop here with all of those controls hidden.
        if (!(baseModel instanceof HappyPmMerchantInfo)) {
            return;
        }
        merchant = (HappyPmMerchantInfo) baseModel;
        if (merchant != null) {
            //产品id
            merchId = merchant.getPmId();
            //是否专享价
            exclusivePrice = merchant.isExclusivePrice();
            String merchImageUrl = merchant.getPmImage();
            try {
                // Any exception while resolving or loading the URL is logged, and the image is
                // left as it was.
                merchImageUrl = StringUtils2.getImgURL(merchImageUrl);
                GlideImageUtils.displayImage(merchImageUrl, merchImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils2.StringNotNull(merchant.getPmName()))
                merchNameText.setText(merchant.getPmName());
            else
                merchNameText.setText("");
            String symbol = getIcmsView().getContext().getString(R2.string.rmb);
            //现价
            double nowPrice = merchant.getPmTopicPrice();
            // A zero price clears nowPriceText, and the same holds for oldPriceText below.
            if (nowPrice != 0.0) {
                // Builds, e.g., the symbol at size 12, addComma(9.9) at size 16 and "/kg" in grey;
                // when there is no unit name the suffix is "/件".
                SpannableBuilder nowPriceBuilder = new SpannableBuilder();
                nowPriceBuilder.addText(12, Color.parseColor("#FF6600"), symbol);
                nowPriceBuilder.addText(16, Color.parseColor("#FF6600"), StringUtils2.addComma(merchant.getPmTopicPrice()));
                if (merchant.getUnitName() != null)
                    nowPriceBuilder.addText(12, Color.parseColor("#999999"), "/" + merchant.getUnitName());
                else
                    nowPriceBuilder.addText(12, Color.parseColor("#999999"), "/件");
                nowPriceText.setText(nowPriceBuilder.toSpannableString());
            } else {
                nowPriceText.setText("");
            }
            //商品原价格
            double oldPrice = merchant.getPmPrice();
            // Plain text with a space after the symbol, unlike the spannable sale price above.
            if (oldPrice != 0.0)
                oldPriceText.setText(symbol + " " + StringUtils2.addComma(merchant.getPmPrice()));
            else
                oldPriceText.setText("");
            //销售百分比 =售出/库存
            int percent = (int) ((float) (merchant.getPmTopicSaleAmount() * 1.0) / (float) (merchant.getPmTopicStock() * 1.0) * 100f);
            // Sold share truncated to a whole percent: 37 sold of 120 gives 37 / 120 * 100 = 30.8,
            // shown as 30.
            progressBar.setProgress(percent);
            SpannableBuilder maxBuyBuilder = new SpannableBuilder();
            // With a limit of 2 and the unit "kg" this puts "每人限购2kg," (per-person limit) before
            // the status text; with no limit there is no prefix.
            if (merchant.getPmLimit() > 0) {
                maxBuyBuilder.addText(11, Color.parseColor("#999999"), "每人限购");
                maxBuyBuilder.addText(11, Color.parseColor("#999999"), String.valueOf(merchant.getPmLimit()));
                if (merchant.getUnitName() != null) {
                    maxBuyBuilder.addText(11, Color.parseColor("#999999"), merchant.getUnitName());
                } else {
                    maxBuyBuilder.addText(11, Color.parseColor("#999999"), "件");
                }
                maxBuyBuilder.addText(11, Color.parseColor("#999999"), ",");
            }

            //是否售卖完结
            if (merchant.getIsEnd()==1) {
                // Ended sale (isEnd 1): the finished label, the progress bar and the
                // original-price icon as the only way to buy.
                state = 1;
                finishText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                oldPriceBuyIcon.setVisibility(View.VISIBLE);
                maxBuyBuilder.addText(11, Color.parseColor("#FF6600"), "已售" + percent + "%");
            } else if(merchant.getIsEnd()==0){
                // Running sale (isEnd 0): sold out once sales reach stock; otherwise the buy-now
                // button for a zero quantity, or the stepper when a quantity is already chosen.
                state = 1;
                progressBar.setVisibility(View.VISIBLE);
                //是否卖完
                if (merchant.getPmTopicSaleAmount() >= merchant.getPmTopicStock()) {
                    noMoreText.setVisibility(View.VISIBLE);
                    oldPriceBuyIcon.setVisibility(View.VISIBLE);
                } else {
                    if (merchant.getBuyNum() == 0) {
                        buyNowText.setVisibility(View.VISIBLE);
                        countView.setVisibility(View.GONE);
                    } else {
                        buyNowText.setVisibility(View.GONE);
                        countView.setVisibility(View.VISIBLE);
                    }
                }
                maxBuyBuilder.addText(11, Color.parseColor("#FF6600"), "已售" + percent + "%");
            }
            //即将开始
            else {
                // Any other isEnd value is treated as not yet started: state 0, the wait label,
                // and the bar hidden but keeping its space. The limit line shows "限量" (limited
                // quantity) with the total stock.
                state = 0;
                waitText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                if (merchant.getUnitName() != null) {
                    maxBuyBuilder.addText(11, Color.parseColor("#FF6600"), "限量" + merchant.getPmTopicStock() + merchant.getUnitName());
                } else {
                    maxBuyBuilder.addText(11, Color.parseColor("#FF6600"), "限量" + merchant.getPmTopicStock() + "件");
                }
            }
            maxBuyText.setText(maxBuyBuilder.toSpannableString());
            // Value and purchase times are set on every bind even when the stepper is hidden, so a
            // later switch to the stepper shows the model's quantity.
            countView.setCountValue(merchant.getBuyNum());
            countView.setPurchaseTimes(merchant.getPurchaseTimes());
            //最大购买数 =产品库存-销量 产品限量  选小的
            long limte = merchant.getPmTopicStock() - merchant.getPmTopicSaleAmount();
            long pmLimit = merchant.getPmLimit();
            // The maximum is the smaller of the remaining stock and the per-person limit. For
            // example, stock 100, sold 95 and limit 10 gives 5, while sold 50 gives 10. A limit of
            // 0 means only the stock counts.
            if (limte > 0) {
                if (pmLimit > 0) {
                    if (limte > pmLimit) {
                        countView.setMaxValue(pmLimit);
                    } else {
                        countView.setMaxValue(limte);
                    }
                } else {
                    countView.setMaxValue(limte);
                }
            } else {
                // No remaining stock overrides the branches above, even for a sale that has not
                // started: the stepper and buy-now vanish, the wait label is hidden and only the
                // original-price icon remains.
                countView.setMaxValue(0L);
                countView.setVisibility(View.INVISIBLE);
                buyNowText.setVisibility(View.INVISIBLE);
                oldPriceBuyIcon.setVisibility(View.VISIBLE);
                waitText.setVisibility(View.INVISIBLE);
            }
            // Captured so the callbacks keep acting on this bind's product even after the holder
            // is rebound and merchant changes.
            final HappyPmMerchantInfo current = merchant;
            countView.setOnSelectViewClick(new onSelectViewClick() {
                @Override
                public void onAddClick(long countValue) {
                    // Quantity changes are handed to CartPresenter together with the stepper, the
                    // product and the host view.
                    cartHelper.addProCart(countView, merchId, current, null, getIcmsView());
                }

                @Override
                public void onReduceClick(long countValue) {
                    cartHelper.subProCart(countView, merchId, current, null, getIcmsView());
                }

                @Override
                public void onInputCount(long countValue) {

                }

                @Override
                public void onInputClick() {
                    cartHelper.showEditDialog(countView, merchId, current, null, getIcmsView());
                }

                @Override
                public void noAddClick() {
                    if (exclusivePrice) {
                        // One dialog per holder, created on first need; an open one is dismissed
                        // before it is shown again.
                        if (dialog == null) {
                            dialog = new CommonDialog(getIcmsView());
                        }
                        if (dialog.isShowing())
                            dialog.dismiss();
                        dialog.show("提示", "超过可购买数量,是否原价购买", "取消", "原价购买", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming opens the product detail page with merchId alone,
                                // without a topic id, then closes the dialog.
                                getIcmsView().startClass(getIcmsView().getContext().getString(com.valnonia.cms.R2.string.HappyBuyMerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", "" + merchId}));
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Without an exclusive price a toast is shown instead; its string depends
                        // on whether purchaseTimes is above 1.
                        if (current.getPurchaseTimes()>1)
                            getIcmsView().toast(getIcmsView().getContext().getString(R2.string.most), R2.drawable.tip_info_xhdip);
                        else
                            getIcmsView().toast(getIcmsView().getContext().getString(R2.string.must), R2.drawable.tip_info_xhdip);
                    }
                }

                @Override
                public void onBuyNum(long countValue) {
                    // Writes the count back into the model so the next bind restores the same
                    // quantity.
                    current.setBuyNum(countValue);
                    // Reaching zero swaps the stepper back to the buy-now button, matching
                    // refreshUi's rule for a buyNum of 0.
                    if (countValue == 0) {
                        countView.setVisibility(View.GONE);
                        buyNowText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void noReduceClick() {

                }
            });
        }
    }

    /***
     * 0产品即将出现
     * 1产品售卖中
     ***/
    private int state;
    /**
     * 产品id
     */
    private long merchId;
    /**
     * 专属价
     **/
    private boolean exclusivePrice;
    private CommonDialog dialog;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Context context = getIcmsView().getContext();
        if (viewId == R2.id.tv_buy_now) {
            // Buy now swaps in the stepper and asks CartPresenter to add to the cart straight
            // away.
            buyNowText.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            cartHelper.addProCart(countView, merchId, merchant, null, getIcmsView());
        } else if (viewId == R2.id.iv_buy_old_price) {
            // Buying at the original price opens the detail page with merchId alone.
            getIcmsView().startClass(context.getString(R2.string.HappyBuyMerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", "" + merchId}));
        } else if (viewId == R2.id.ll_container) {
            // A product on sale (state 1) with an exclusive price also passes its topic id as
            // tp_ti, and otherwise tp_ti is empty; products not yet started pass only merchId.
            if (state == 1)
                getIcmsView().startClass(context.getString(R2.string.HappyBuyMerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", "" + merchId,"tp_ti",merchant.isExclusivePrice()?String.valueOf(merchant.getTopicId()):""}));
            else
                getIcmsView().startClass(context.getString(R2.string.HappyBuyMerchDetailActivity), UrlUtils.getHashObj(new String[]{"merchId", "" + merchId}));
        }
    }

    private TextView waitText;
    private CartPresenter cartHelper;
}
