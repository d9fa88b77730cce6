/*
 * Binds one promotion merchandise row: its image, name, per-person limit, promotional price,
 * struck-through original price and a quantity selector whose cart changes go through a
 * CartPresenter. refreshUi stores the item and its pmId in fields that the selector callbacks and
 * onClick read later, so every click acts on the most recently bound item. A zero buy count shows
 * the buy-now button. Pressing it swaps in the selector and adds to the cart, and when the
 * selector reports zero the button comes back. Tapping the row opens a detail page keyed by pmId.
 */
package com.valnonia.cms.holder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.UrlUtils;
import com.melnotix.component.widget.CountSelectView;
import com.melnotix.component.widget.onSelectViewClick;
import com.valnonia.cms.R2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.CMSBaseViewHolder;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;
import com.valnonia.cms.cms.CartPresenter;

public class MerchViewHolder extends CMSBaseViewHolder implements View.OnClickListener {
    private ImageView merchImage;
    private TextView merchNameView, nowPriceView, oldPriceView, buyNowButton, maxBuyView;
    private CountSelectView countView;
    private LinearLayout container;
    private CartPresenter cartHelper;

    public MerchViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R2.layout.holder_cms_merch_normal);
    }

    @Override
    public void afterView(View view) {
        merchImage = (ImageView) view.findViewById(R2.id.iv_merch);
        merchNameView = (TextView) view.findViewById(R2.id.tv_merch_name);
        nowPriceView = (TextView) view.findViewById(R2.id.tv_now_price);
        oldPriceView = (TextView) view.findViewById(R2.id.tv_old_price);
        // Crosses out the original price once here, since the paint flag stays set across rebinds.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        maxBuyView = (TextView) view.findViewById(R2.id.text_max_buy);
        countView = (CountSelectView) view.findViewById(R2.id.count_view);
        buyNowButton = (TextView) view.findViewById(R2.id.tv_buy_now);
        buyNowButton.setOnClickListener(this);
        container = (LinearLayout) view.findViewById(R2.id.ll_container);
        container.setOnClickListener(this);
        // The presenter is created once per holder and reused on every rebind.
        if (cartHelper == null) {
            cartHelper = new CartPresenter(getIcmsView());
        }
    }

    /**
     * pmId and merchInfo hold the bound item's id and model, which the click handlers read after
     * binding.
     */
    private long pmId;

    private HappyPmMerchantInfo merchInfo;

    @Override
    public void refreshUi(CMSBaseMode cmsBaseMode, int position) {
        final Context context = getIcmsView().getContext();
        if (cmsBaseMode instanceof HappyPmMerchantInfo) {
            merchInfo = (HappyPmMerchantInfo) cmsBaseMode;
            // Items already in the cart show the selector, and all others show only the buy-now
            // button.
            if (merchInfo.getBuyNum() == 0) {
                buyNowButton.setVisibility(View.VISIBLE);
                countView.setVisibility(View.INVISIBLE);
            } else {
                buyNowButton.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.VISIBLE);
            }
            pmId = merchInfo.getPmId();
            try {
                // Image failures are caught and logged so the rest of the row still binds.
                GlideImageUtils.displayImage(StringUtils2.getImgURL(merchInfo.getPmImage()), merchImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils2.StringNotNull(merchInfo.getPmName()))
                merchNameView.setText(merchInfo.getPmName());
            else
                merchNameView.setText("");
            // A limit of zero or less clears the text. Otherwise the count is followed by the unit
            // name, or by a default unit when the name is null.
            if (merchInfo.getPmLimit() > 0) {
                if (merchInfo.getUnitName() != null) {
                    maxBuyView.setText("每人限购" + merchInfo.getPmLimit() + merchInfo.getUnitName());
                } else {
                    maxBuyView.setText("每人限购" + merchInfo.getPmLimit() + "件");
                }
            } else {
                maxBuyView.setText("");
            }
            String rmb = context.getString(R2.string.rmb);
            // A zero promotional price leaves the text empty. Otherwise the currency symbol, the
            // comma-grouped amount and the per-unit suffix are added with separate sizes and
            // colours.
            if (merchInfo.getPmTopicPrice() != 0) {
                SpannableBuilder span = new SpannableBuilder();
                span.addText(12, Color.parseColor("#FF6600"), rmb);
                span.addText(16, Color.parseColor("#FF6600"), StringUtils2.addComma(merchInfo.getPmTopicPrice()));
                if (merchInfo.getUnitName() != null) {
                    span.addText(12, Color.parseColor("#999999"), "/" + merchInfo.getUnitName());
                } else {
                    span.addText(12, Color.parseColor("#999999"), "/件");
                }
                nowPriceView.setText(span.toSpannableString());
            } else {
                nowPriceView.setText("");
            }
            if (merchInfo.getPmPrice() != 0)
                oldPriceView.setText(rmb + " " + StringUtils2.addComma(merchInfo.getPmPrice()));
            else
                oldPriceView.setText("");
            countView.setCountValue(merchInfo.getBuyNum());
            countView.setPurchaseTimes(merchInfo.getPurchaseTimes());
            // realCount is the unsold promotion stock, and pmStock is added on top of the capped
            // value. Example: topic stock 10, sold 4, limit 3 and pmStock 5 give realCount 6,
            // which exceeds 3, so the max is 3 + 5 = 8. With limit 0 the max would be 6 + 5 = 11.
            long realCount = merchInfo.getPmTopicStock() - merchInfo.getPmTopicSaleAmount();
            long pmStock = merchInfo.getPmStock();
            long pmLimit = merchInfo.getPmLimit();
            if (realCount > 0) {
                if (pmLimit > 0) {
                    if (realCount > pmLimit)
                        countView.setMaxValue(pmLimit + pmStock);
                    else {
                        countView.setMaxValue(realCount + pmStock);
                    }
                } else {
                    countView.setMaxValue(realCount + pmStock);
                }
            } else {
                if (pmStock > 0) {
                    countView.setMaxValue(pmStock);
                } else {
                    // With no promotion stock and no regular stock the maximum is zero. The
                    // selector is then forced visible in place of the button, whatever the buy
                    // count.
                    countView.setMaxValue(0);
                    countView.setVisibility(View.VISIBLE);
                    buyNowButton.setVisibility(View.INVISIBLE);
                }
            }

            // A new listener is set on each bind. Its callbacks read the merchInfo and pmId
            // fields, so they follow the latest bound item.
            countView.setOnSelectViewClick(new onSelectViewClick() {
                @Override
                public void onAddClick(long value) {
                    cartHelper.addProCart(countView, pmId, merchInfo, null, getIcmsView());
                }

                @Override
                public void onReduceClick(long value) {
                    cartHelper.subProCart(countView, pmId, merchInfo, null, getIcmsView());
                }

                @Override
                public void onInputClick() {
                    cartHelper.showEditDialog(countView, pmId, merchInfo, null, getIcmsView());
                }

                @Override
                public void noReduceClick() {

                }

                @Override
                public void noAddClick() {
                    // The toast text depends on whether the purchase-times value is above one.
                    if (merchInfo.getPurchaseTimes() > 1) {
                        getIcmsView().toast(context.getString(R2.string.most), R2.drawable.tip_info_xhdip);
                    } else {
                        getIcmsView().toast(context.getString(R2.string.must), R2.drawable.tip_info_xhdip);
                    }
                }

                @Override
                public void onBuyNum(long num) {
                    // The count reported by the selector is written back into the model, so a
                    // rebind shows the same state.
                    merchInfo.setBuyNum(num);
                    if (num == 0) {
                        countView.setVisibility(View.INVISIBLE);
                        buyNowButton.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onInputCount(long inputNum) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        final Context context = getIcmsView().getContext();
        if (id == R2.id.tv_buy_now) {
            // The selector is made visible before the add so that the presenter works on the shown
            // widget.
            buyNowButton.setVisibility(View.INVISIBLE);
            countView.setVisibility(View.VISIBLE);
            cartHelper.addProCart(countView, pmId, merchInfo, null, getIcmsView());
        } else if (id == R2.id.ll_container) {
            // The topic id is passed only when the item has an exclusive price; otherwise that
            // parameter is an empty string.
            getIcmsView().startClass(context.getString(R2.string.HappyBuyMerchDetailActivity),
                    UrlUtils.getHashObj(new String[]{"merchId", pmId + "", "tp_ti", merchInfo.isExclusivePrice() ? merchInfo.getTopicId() + "" : ""}));
        }
    }
}
