/*
 * Lists reward entries of four kinds, each with its own row layout: a redeem code with copy and
 * instructions buttons, a cash balance, a spend-threshold coupon and a discount coupon. The item's
 * show type serves as both the view type reported to the list and the switch key in getView. A
 * first switch inflates the matching layout and caches its views in a RewardViewHolder, or reuses
 * the holder from a recycled view, and a second switch fills it. The theme picks between two fixed
 * colour and drawable sets, and taps on the copy and instructions buttons go to a RewardListener
 * set through setOnDirectRewardListener.
 */
package com.valnonia.cms.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnotix.base.modulebean.cms.DirectReward;
import com.melnotix.base.utils.DecimalFormatUtils;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.base.utils.TimeUtils;
import com.melnotix.component.widget.DashedView;
import com.valnonia.cms.R2;

import java.util.ArrayList;

public final class RewardAdapter extends BaseAdapter {
    /**
     * Currency symbol, read once from the string resources in the constructor and put before every
     * amount.
     */
    private String rmbSymbol = "";
    /**
     * Palette switch: 0 selects the first value of every theme ternary below, and any other value
     * selects the second.
     */
    private int theme;
    private ArrayList<DirectReward> rewards = new ArrayList<>();

    public RewardAdapter(ArrayList<DirectReward> rewards, Context context, int theme) {
        this.theme = theme;
        rmbSymbol = context.getResources().getString(R2.string.rmb);
        this.rewards = rewards;
        // The inflater is kept so that getView needs no context of its own.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as no rows.
        if (rewards == null) {
            return 0;
        }
        return rewards.size();
    }

    @Override
    public final DirectReward getItem(int postion) {
        return rewards.get(postion);
    }

    @Override
    public final long getItemId(int postion) {
        return postion;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns the raw show type, so each of types 1 to 4 gets its own pool of recycled views,
        // and a recycled row matches the layout its type inflates.
        return rewards.get(position).getShowType();
//        type: 1(兑换码即券码)、2(现金即现金余额image)、3(满减)、4(折扣)
    }
    @Override
    public final int getViewTypeCount() {
        // Android requires every view type to be below this count; 5 leaves room for types 0 to 4,
        // which covers the four handled here.
        return 5;
    }

    private LayoutInflater inflater;

    @Override
    public final View getView(int postion, View convertView, ViewGroup parent) {
        DirectReward itemBeen;
        try {
            // A failed lookup leaves itemBeen null, and the recycled view is returned unchanged.
            itemBeen = rewards.get(postion);
        } catch (Exception e) {
            e.printStackTrace();
            itemBeen = null;
        }
        // Starts as the recycled view and is replaced only when a new layout is inflated.
        View returnView =convertView;
        if (itemBeen != null) {
            int type = itemBeen.getShowType();
            RewardViewHolder holder = null;
            // Builds or reuses the holder for this type; reuse depends on getItemViewType, which
            // hands back a convertView inflated by this same case.
            switch (type) {
                case 1:
                    //兑换码即券码
                    if (convertView == null) {
                        holder = new RewardViewHolder();
                        returnView = inflater.inflate(R2.layout.items_dialog_quanma, null);
                        holder.quanmaDash = (DashedView) returnView.findViewById(R2.id.dv_quanma);
                        holder.quanmaIcon = (ImageView) returnView.findViewById(R2.id.iv_icon_quanma);
                        holder.quanmaText = (TextView) returnView.findViewById(R2.id.tv_quanma);
                        // Bold is set once at inflation and carries over when the view is
                        // recycled, since a recycled view keeps its type.
                        holder.quanmaText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.quanmaCopy = (TextView) returnView.findViewById(R2.id.tv_copy);
                        holder.quanmaInstructions = (TextView) returnView.findViewById(R2.id.tv_instructions);
                        returnView.setTag(holder);
                    } else {
                        holder = (RewardViewHolder) convertView.getTag();
                    }
                    break;
                case 2:
                    //现金即现金余额
                    if (convertView == null) {
                        holder = new RewardViewHolder();
                        returnView = inflater.inflate(R2.layout.items_dialog_xianjin, null);
                        holder.xianjinDash = (DashedView) returnView.findViewById(R2.id.dv_xianjin);
                        holder.xianjinMoney = (TextView) returnView.findViewById(R2.id.tv_money_xianjin);
                        holder.xianjinRmb = (TextView) returnView.findViewById(R2.id.tv_money_xianjin_rmb);
                        holder.xianjinIcon = (ImageView) returnView.findViewById(R2.id.iv_xianjin);
                        holder.xianjinText = (TextView) returnView.findViewById(R2.id.tv_xianjin);
                        holder.xianjinMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.xianjinRmb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        returnView.setTag(holder);
                    } else {
                        holder = (RewardViewHolder) convertView.getTag();
                    }
                    break;
                case 3:
                    //满减
                    if (convertView == null) {
                        holder = new RewardViewHolder();
                        returnView = inflater.inflate(R2.layout.items_dialog_manjian, null);
                        holder.manjianDash = (DashedView) returnView.findViewById(R2.id.dv_manjian);
                        holder.manjianIcon = (ImageView) returnView.findViewById(R2.id.iv_manjian);
                        holder.manjianMoney = (TextView) returnView.findViewById(R2.id.tv_money_manjian);
                        holder.manjianRmb = (TextView) returnView.findViewById(R2.id.tv_money_manjian_rmb);
                        holder.manjianMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.manjianRmb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.manjianFullMoney = (TextView) returnView.findViewById(R2.id.tv_full_money_manjian);
                        holder.manjianTime = (TextView) returnView.findViewById(R2.id.tv_time_manjian);
                        returnView.setTag(holder);
                    } else {
                        holder = (RewardViewHolder) convertView.getTag();
                    }
                    break;
                case 4:
                    //折扣
                    if (convertView == null) {
                        holder = new RewardViewHolder();
                        returnView = inflater.inflate(R2.layout.items_dialog_zhekou, null);
                        holder.zhekouDash = (DashedView) returnView.findViewById(R2.id.dv_zhekou);
                        holder.zhekouIcon = (ImageView) returnView.findViewById(R2.id.iv_zhekou);
                        holder.zhekouRate = (TextView) returnView.findViewById(R2.id.tv_money_zhekou_zhe);
                        holder.zhekouMoney = (TextView) returnView.findViewById(R2.id.tv_money_zhekou);
                        holder.zhekouRate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.zhekouMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        holder.zhekouFullMoney = (TextView) returnView.findViewById(R2.id.tv_full_money_zhekou);
                        holder.zhekouTime = (TextView) returnView.findViewById(R2.id.tv_time_zhekou);
                        returnView.setTag(holder);
                    } else {
                        holder = (RewardViewHolder) convertView.getTag();
                    }
                    break;
                default:
                    break;
            }
            // Fills the cached views; each property is written on every bind, so a recycled row
            // shows only the current item's data.
            switch (type) {
                case 1:
                    //兑换码即券码
                    holder.quanmaDash.setColor(theme == 0 ? 0xFFDDDDDD : 0xFFFFD8B9);
                    final String cdkCode = itemBeen.getCdkCode();
                    final String cdkIcon = itemBeen.getCdkIcon();
                    final String cdkInstrucUrl = itemBeen.getCdkInstrucUrl();
                    GlideImageUtils.displayImage(cdkIcon, holder.quanmaIcon, theme == 0 ?
                            R2.drawable.dialog_quanma_icon : R2.drawable.coupon_quanma_icon);
                    holder.quanmaText.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.quanmaText.setText("券码：" + cdkCode);
                    holder.quanmaCopy.setTextColor(theme == 0 ? 0xFF633500 : 0xFFFFD8B9);
                    holder.quanmaCopy.setBackgroundResource(theme == 0 ? R2.drawable.shape_dialog_award
                            : R2.drawable.shape_dialog_award2);
                    // A new listener on each bind captures the current code, so a recycled button
                    // copies the code of the row it now shows.
                    holder.quanmaCopy.setOnClickListener(new RewardCopyClickListener(this, cdkCode));
                    // The instructions button shows only when an instructions URL is present,
                    // though its listener is attached either way.
                    holder.quanmaInstructions.setVisibility(StringUtils2.StringNotNull(cdkInstrucUrl) ? View.VISIBLE : View.GONE);
                    holder.quanmaInstructions.setTextColor(theme == 0 ? 0xFF633500 : 0xFFFFD8B9);
                    holder.quanmaInstructions.setBackgroundResource(theme == 0 ? R2.drawable.shape_dialog_award
                            : R2.drawable.shape_dialog_award2);
                    holder.quanmaInstructions.setOnClickListener(new RewardInstructionsClickListener(this, cdkInstrucUrl));
                    break;
                case 2:
                    //现金即现金余额
                    holder.xianjinDash.setColor(theme == 0 ? 0xFFDDDDDD : 0xFFFFD8B9);
                    final double balance = itemBeen.getBalance();
                    holder.xianjinRmb.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.xianjinRmb.setText(rmbSymbol);
                    holder.xianjinMoney.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    // The balance is formatted by DecimalFormatUtils.rahToStr before display.
                    holder.xianjinMoney.setText(DecimalFormatUtils.rahToStr(balance));
                    holder.xianjinIcon.setImageResource(theme == 0 ? R2.drawable.dialog_balance_icon
                            : R2.drawable.coupon_balance_icon);
                    holder.xianjinText.setTextColor(theme == 0 ? 0xFF999999 : 0xFFFFD8B9);
                    break;
                case 3:
                    //满减
                    holder.manjianDash.setColor(theme == 0 ? 0xFFDDDDDD : 0xFFFFD8B9);
                    // The par value is the amount shown large, and the meet value is the spend
                    // shown in the threshold line; both go through rahToStr.
                    final double parValue = itemBeen.getParValue();
                    final double meetValue = itemBeen.getMeetValue();
                    final long useCreateTime = itemBeen.getUseCreateTime();
                    final long useEndTime = itemBeen.getUseEndTime();
                    holder.manjianRmb.setText(rmbSymbol);
                    holder.manjianRmb.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.manjianMoney.setText(DecimalFormatUtils.rahToStr(parValue));
                    holder.manjianMoney.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.manjianFullMoney.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.manjianFullMoney.setText("满" + rmbSymbol + DecimalFormatUtils.rahToStr(meetValue) + "可用");
                    // Start and end times are each formatted by TimeUtils.covertDateToString and
                    // joined as a validity range.
                    String manjianCreateTime = TimeUtils.covertDateToString(useCreateTime);
                    String manjianEndTime = TimeUtils.covertDateToString(useEndTime);
                    holder.manjianTime.setText("有效期：" + manjianCreateTime + " - " + manjianEndTime);
                    holder.manjianIcon.setImageResource(theme == 0 ? R2.drawable.dialog_mamzeng_icon
                            : R2.drawable.coupon_manzeng_icon);
                    holder.manjianTime.setTextColor(theme == 0 ? 0xFF999999 : 0xFFFFD8B9);
                    break;
                case 4:
                    //折扣
                    holder.zhekouDash.setColor(theme == 0 ? 0xFFDDDDDD : 0xFFFFD8B9);
                    int discount = itemBeen.getDiscount();
                    double discountMaxPrice = itemBeen.getDiscountMaxPrice();
                    long zheCreateTime = itemBeen.getUseCreateTime();
                    long zheEndTime = itemBeen.getUseEndTime();
                    String zheCreateTimeStr = TimeUtils.covertDateToString(zheCreateTime);
                    String zheEndTimeStr = TimeUtils.covertDateToString(zheEndTime);
                    // The discount is divided by 10, so 85 becomes 8.5; that is turned into the
                    // string "8.5", parsed back to a double and formatted by
                    // StringUtils2.radixToStr.
                    holder.zhekouMoney.setText(StringUtils2.radixToStr(Double.parseDouble(discount / 10.0 + "")));
                    holder.zhekouMoney.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.zhekouRate.setText("折");
                    holder.zhekouRate.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    holder.zhekouFullMoney.setTextColor(theme == 0 ? 0xFF633400 : Color.WHITE);
                    // The cap line shows the discount's maximum price, with the currency symbol in
                    // front.
                    holder.zhekouFullMoney.setText("最高折扣" + rmbSymbol + DecimalFormatUtils.rahToStr(discountMaxPrice));
                    holder.zhekouTime.setText("有效期：" + zheCreateTimeStr + " - " + zheEndTimeStr);
                    holder.zhekouTime.setTextColor(theme == 0 ? 0xFF999999 : 0xFFFFD8B9);
                    // The discount row uses the same two icons as the threshold row.
                    holder.zhekouIcon.setImageResource(theme == 0 ? R2.drawable.dialog_mamzeng_icon
                            : R2.drawable.coupon_manzeng_icon);
                    break;
                default:
                    break;
            }
        }
        return returnView;
    }

    /**
     * One holder class serves all four layouts; only the fields of the inflated type are set, and
     * the rest stay null.
     */
    public static final class RewardViewHolder {
        DashedView quanmaDash;
        ImageView quanmaIcon;
        TextView quanmaText;
        TextView quanmaCopy;
        TextView quanmaInstructions;

        DashedView xianjinDash;
        TextView xianjinMoney;
        TextView xianjinRmb;
        ImageView xianjinIcon;
        TextView xianjinText;

        DashedView manjianDash;
        ImageView manjianIcon;
        TextView manjianMoney;
        TextView manjianRmb;
        TextView manjianFullMoney;
        TextView manjianTime;

        DashedView zhekouDash;
        ImageView zhekouIcon;
        TextView zhekouRate;
        TextView zhekouMoney;
        TextView zhekouFullMoney;
        TextView zhekouTime;
    }


    /**
     * Package-private so that the click listener classes read it at tap time; a listener set after
     * rows are bound still receives their taps.
     */
    RewardListener listener;

    public final void setOnDirectRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons on a redeem-code row.
     */
    public interface RewardListener {
        /**
         * Receives the redeem code of the row whose copy button was tapped.
         */
        void copy(String cdkCode);

        /**
         * Receives the instructions URL of the row whose instructions button was tapped.
         */
        void instructions(String instructionsUrl);
    }
}
