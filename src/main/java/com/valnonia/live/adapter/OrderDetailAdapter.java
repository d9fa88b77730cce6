/*
 * Binds the goods lines of one order detail: name, quantity, unit price per unit, optional remark
 * and image for every line, plus a subtotal block shown only when the order has more than one
 * line. The subtotal block builds three money strings through formatPrice and puts a label before
 * each, and the paid-amount label depends on whether the adapter serves a normal or a wish order
 * and, for normal orders, on the item's order and pay status. The list passed to the constructor
 * is both the adapter data and the list whose size convert checks.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.R;
import com.valnonia.live.bean.OrderDetailBean;

import java.util.List;

public final class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.OrderItemsBean, BaseViewHolder> {
    /**
     * Used to resolve every string, colour and drawable in convert and formatPrice.
     */
    Context context;
    List<OrderDetailBean.OrderItemsBean> orderItems;
    /**
     * Any value other than 1 takes the wish-order label path in convert.
     */
    private int type = 1; //默认类型-普通订单 2-心愿订单

    public OrderDetailAdapter(Context context, List<OrderDetailBean.OrderItemsBean> orderItems, int type) {
        super(R.layout.item_order_list_detail_one_goods, orderItems);
        this.context = context;
        this.orderItems = orderItems;
        this.type = type;
    }

    @Override
    public final void convert(BaseViewHolder helper, OrderDetailBean.OrderItemsBean item) {
        // The check is on the whole list, not the row, so with two or more lines every row shows
        // its own subtotal block and with one line none does.
        if (orderItems.size() > 1) {
            RelativeLayout rl_order_detail_subtotal = helper.getView(R.id.rl_order_detail_subtotal);
            rl_order_detail_subtotal.setVisibility(View.VISIBLE);
            // Order amount and discount use the grey style 2, the payable amount the black style
            // 1.
            SpannableString orderAmount = formatPrice(String.valueOf(item.getOrderItemAmount()), 2);
            SpannableString promotionAmount = formatPrice(String.valueOf(item.getPromotionAmount()), 2);
            SpannableString payableAmount = formatPrice(String.valueOf(item.getPayableAmount()), 1);

            String ordersubtotal = context.getResources().getString(R.string.subtotal);
            SpannableStringBuilder builderTotalOrder = new SpannableStringBuilder(ordersubtotal);
            builderTotalOrder.append(orderAmount);

            String orderDiscounts = context.getResources().getString(R.string.order_discounts);
            SpannableStringBuilder builderOrderDiscounts = new SpannableStringBuilder(orderDiscounts);
            builderOrderDiscounts.append(promotionAmount);
            SpannableStringBuilder builderFullMoney;
            if (type == 1) {
                //根据订单状态和支付状态选择应付或实付文案
                int orderStatus = item.getOrderStatus();
                int payStatus = item.getPayStatus();

                String orderActualPay = "";
                // Order status 1 uses the should-pay label and any status other than 1 or 4 the
                // actual-pay label; status 4 defers to pay status, where 1 and 5 mean should-pay,
                // 2 to 4 actual-pay, and any other pay status leaves the label empty so only the
                // amount shows.
                if (orderStatus == 1) {
                    orderActualPay = context.getString(R.string.order_should_pay);
                } else if (orderStatus == 4) {
                    switch (payStatus) {
                        case 1:
                        case 5:
                            orderActualPay = context.getString(R.string.order_should_pay);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            orderActualPay = context.getString(R.string.order_actual_pay);
                            break;
                        default:
                            break;
                    }
                } else {
                    orderActualPay = context.getString(R.string.order_actual_pay);
                }
                builderFullMoney = new SpannableStringBuilder(orderActualPay);
            } else {
                // Wish orders always use the wish-money label, whatever the statuses.
                String wishPaidMoney = context.getString(R.string.wish_money);
                builderFullMoney = new SpannableStringBuilder(wishPaidMoney);
            }
            builderFullMoney.append(payableAmount);

            helper.setText(R.id.tv_order_list_detail_subtotal_total_price, builderTotalOrder);
            helper.setText(R.id.tv_order_list_detail_subtotal_discounts_price, builderOrderDiscounts);
            helper.setText(R.id.tv_order_list_detail_subtotal_full_price, builderFullMoney);
        } else {
            RelativeLayout rl_order_detail_subtotal = helper.getView(R.id.rl_order_detail_subtotal);
            rl_order_detail_subtotal.setVisibility(View.GONE);
        }

        // The "" prefix turns a null name into the text null rather than passing null to setText.
        helper.setText(R.id.tv_order_detail_name, "" + item.getProductName())
                .setText(R.id.tv_order_detail_num,
                        "x"  + item.getOrderItemNum());
        //处理价格显示
        SpannableBuilder builder = new SpannableBuilder();
        builder.addText(10, ContextCompat.getColor(context, R.color.gray_666666), context.getResources().getString(R.string.rmb));
        //判断是否带小数
        if (item.getProductPrice().contains(".")) {
            // Same split as formatPrice but in grey 666666: for "8.50" the symbol and ".50" are
            // added with 10 and "8" with 13, then "/" and the unit.
            String[] prices = item.getProductPrice().split("\\.");
            if (prices.length > 1) {
                builder.addText(13, ContextCompat.getColor(context, R.color.gray_666666), prices[0]);
                builder.addText(10, ContextCompat.getColor(context, R.color.gray_666666), "." + prices[1]);
            }
        } else {
            builder.addText(13, ContextCompat.getColor(context, R.color.gray_666666), item.getProductPrice());
        }
        builder.addText(13, ContextCompat.getColor(context, R.color.gray_666666), "/" + item.getProductUnit());
        SpannableString str = builder.toSpannableString();

        helper.setText(R.id.tv_order_detail_unit, str);
        // The remark row, its text and its label are shown or hidden together, so a reused row
        // never keeps another line's remark.
        if (StringUtils2.StringNotNull(item.getProductRemark())) {
            ((RelativeLayout) helper.getView(R.id.rl_order_detail_remark)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_order_detail_remark)).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_order_list_remark)).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_order_detail_remark, item.getProductRemark());
        } else {
            ((RelativeLayout) helper.getView(R.id.rl_order_detail_remark)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_order_detail_remark)).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_order_list_remark)).setVisibility(View.GONE);
        }
        ImageView iv_order_detail_goods = helper.getView(R.id.iv_order_detail_goods);
        GlideImageUtils.displayImage(item.getPicUrl(), iv_order_detail_goods, R.drawable.loading_picture);
    }

    /**
     * 格式化金额
     *
     * @param type  1 黑色 2 灰色
     */
    private SpannableString formatPrice(String price, int type) {
        // Builds an amount led by the currency symbol: the symbol and any fraction get 10, the
        // integer part 13, and the colour is black for type 1 and grey for any other type; "120.5"
        // gives the symbol, "120" and ".5".
        SpannableBuilder builder = new SpannableBuilder();
        builder.addText(10, ContextCompat.getColor(context, type == 1 ? R.color.black_333333 : R.color.gray_BDC3D2), context.getString(R.string.rmb));
        //判断是否带小数
        if (price.contains(".")) {
            String[] prices = price.split("\\.");
            if (prices.length > 1) {
                builder.addText(13, ContextCompat.getColor(context, type == 1 ? R.color.black_333333 : R.color.gray_BDC3D2), prices[0]);
                builder.addText(10, ContextCompat.getColor(context, type == 1 ? R.color.black_333333 : R.color.gray_BDC3D2), "." + prices[1]);
            }
        } else {
            builder.addText(13, ContextCompat.getColor(context, type == 1 ? R.color.black_333333 : R.color.gray_BDC3D2), price);
        }
        return builder.toSpannableString();
    }
}
