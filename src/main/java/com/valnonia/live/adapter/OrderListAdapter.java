/*
 * Binds one order card per row: a status label chosen from orderStatus and payStatus, three price
 * lines built as styled currency text, the wx nickname and image, and a product block. The product
 * block is either a single-product block or a horizontal strip of up to three thumbnails, chosen
 * by how many order items the bean carries; the unused block is hidden. buildPriceText supplies
 * every price span. createViewHolder returns the BaseViewHolder that bindAdapterView casts to, so
 * the two must change together. Tapping a thumbnail opens the order detail screen, keyed by
 * soCode, through startClass.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.StatusRecyclerAdapter;
import com.valnonia.live.R;
import com.valnonia.live.bean.OrderListBean;
import com.valnonia.livestream.chat.BaseListAdapter;
import com.valnonia.livestream.chat.ViewHolder;

import java.util.HashMap;
import java.util.List;

import xrecycleview.OnRecycleViewItemClick;

public final class OrderListAdapter extends StatusRecyclerAdapter<OrderListBean> {
    /**
     * Context taken from the constructor and used for string lookups. It hides the base class's
     * own context field, which the thumbnail adapter reads through super.context.
     */
    Context context;
    public OrderListAdapter(Context context, OnRecycleViewItemClick<OrderListBean> onRecycleViewItemClick) {
        super(context, 0, onRecycleViewItemClick, null);
        this.context = context;
    }

    @Override
    public int getAdapterViewId(int viewType) {
        return R.layout.item_order_list;
    }

    @Override
    public void bindAdapterView(RecyclerView.ViewHolder holder, final OrderListBean item, int position) {
        // The cast holds because createViewHolder returns a BaseViewHolder for every view type.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        List<OrderListBean.OrderItemsBean> orderItems = item.getOrderItems();
        // Statuses 1 to 3 map to one label each. Status 4 is split by payStatus: 3 and 4 give the
        // two refund labels, and any other payStatus gives the closed label. Any other orderStatus
        // sets no label here.
        switch (item.getOrderStatus()){
            case 1:
                viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_wait_payment));
                break;
            case 2:
                viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_wait_send));
                break;
            case 3:
                viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_shipped));
                break;
            case 4:
                if (item.getPayStatus() == 3) {
                    viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_refund));
                }else if (item.getPayStatus() ==4){
                    viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_already_refund));
                }else {
                    viewHolder.setText(R.id.tv_order_list_type, context.getResources().getString(R.string.order_close));
                }
                break;
        }
       //商品总价
        SpannableString total_price = buildPriceText(String.valueOf(item.getOrderAmount()), 2);
        // The total and the discount use the gray styling (isBlack 2), while the amount line below
        // uses orange (isBlack 1), so the amount stands out.
        String totalPrice_string = context.getResources().getString(R.string.order_total) +" ";
        SpannableStringBuilder spannableTotalPrice_string = new SpannableStringBuilder(totalPrice_string);
        spannableTotalPrice_string.append(total_price);


        //优惠价格
        SpannableString discounts_price = buildPriceText(String.valueOf(item.getOrderCouponDiscount()), 2);
        String discountsPrice_string = context.getResources().getString(R.string.order_discounts) +" ";
        SpannableStringBuilder spannableDiscountsPrice_string = new SpannableStringBuilder(discountsPrice_string);
        spannableDiscountsPrice_string.append(discounts_price);

        //实付款
        SpannableString full_price = buildPriceText(String.valueOf(item.getMoney()), 1);
        // Label for the amount line. Order status 1 reads as amount due. Status 4 reads as due for
        // payStatus 1 or 5, as actually paid for 2, 3 or 4, and stays empty for any other
        // payStatus. Every other order status reads as actually paid. For example, orderStatus 4
        // with payStatus 3 gives the actual-pay label plus a space.
        String fullPrice_string = "";
        int orderStatus = item.getOrderStatus();
        int payStatus = item.getPayStatus();
        if(orderStatus ==1){
            fullPrice_string  = getContext().getString(R.string.order_should_pay)+" ";
        }else  if(orderStatus ==4){
            switch(payStatus){
                case 1:
                    fullPrice_string  = getContext().getString(R.string.order_should_pay)+" ";
                    break;
                case 2:
                    fullPrice_string  = getContext().getString(R.string.order_actual_pay)+" ";
                    break;
                case 3:
                    fullPrice_string  = getContext().getString(R.string.order_actual_pay)+" ";
                    break;
                case 4:
                    fullPrice_string  = getContext().getString(R.string.order_actual_pay)+" ";
                    break;
                case 5:
                    fullPrice_string  = getContext().getString(R.string.order_should_pay)+" ";
                    break;
            }
        }else{
            fullPrice_string  = getContext().getString(R.string.order_actual_pay)+" ";
        }
        SpannableStringBuilder spannablefullPrice_string = new SpannableStringBuilder(fullPrice_string);
        spannablefullPrice_string.append(full_price);




        // Each price field gets its label-plus-price builder rather than a plain string, so the
        // size and color spans survive into the TextView.
        viewHolder.setText(R.id.tv_order_list_wx_name, item.getWxNickName())
                .setText(R.id.tv_order_list_total_price,spannableTotalPrice_string)
                .setText(R.id.tv_order_list_discounts_price, spannableDiscountsPrice_string)
                .setText(R.id.tv_order_list_full_price,spannablefullPrice_string);



        // The avatar shows the loading picture until the image arrives.
        GlideImageUtils.displayImage(item.getWxImageUrl(), (ImageView) viewHolder.getView(R.id.ri_order_list_WX_img), R.drawable.loading_picture);
        final RelativeLayout inch_one =  ((RelativeLayout) viewHolder.getView(R.id.ic_order_list_one));
        // With a null item list, neither product block has its visibility or content changed here.
        if (orderItems != null) {
            RelativeLayout inch_more = ((RelativeLayout) viewHolder.getView(R.id.ic_order_list_more));
            RecyclerView inch_more_recycle = (RecyclerView) inch_more.findViewById(R.id.recycle_order_list_more);
            TextView inch_more_goods_type = (TextView) inch_more.findViewById(R.id.tv_item_order_list_more_goods_type);
            //设置横向
            Context ct = getContext();
            // A new horizontal LinearLayoutManager is installed on every bind, replacing whatever
            // this row's strip held before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ct);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            inch_more_recycle.setLayoutManager(linearLayoutManager);

            // Two or more items show the thumbnail strip and hide the single-product block; zero
            // or one item takes the else branch.
            if (orderItems.size() > 1) {
                inch_more.setVisibility(View.VISIBLE);
                inch_more_recycle.setVisibility(View.VISIBLE);
                inch_one.setVisibility(View.GONE);


                // The ellipsis icon follows getOrderCount, not the list size. INVISIBLE rather
                // than GONE keeps its space, so the strip does not shift between rows.
                if(item.getOrderCount()>3){
                    inch_more.findViewById(R.id.iv_order_list_omit).setVisibility(View.VISIBLE);
                }else{
                    inch_more.findViewById(R.id.iv_order_list_omit).setVisibility(View.INVISIBLE);
                }
                inch_more_goods_type.setText(String.format(context.getString(R.string.order_goods_kind), item.getOrderCount()+""));


                //只保留前三个商品
                for(int i= orderItems.size()-1;i>2;i--){
                    orderItems.remove(i);
                }

                Context context = super.context;
                // A fresh thumbnail adapter over the trimmed list is built on every bind. Each
                // cell loads its picture and opens the detail screen when tapped.
                BaseListAdapter<OrderListBean.OrderItemsBean> orderPicListAdapter =  new BaseListAdapter<OrderListBean.OrderItemsBean>(
                        context,  R.layout.item_order_pic_list, orderItems){

                    @Override
                    public void convert(ViewHolder holder,final OrderListBean.OrderItemsBean itemsBean, int position) {
                        GlideImageUtils.displayImage(itemsBean.getPicUrl(),(ImageView)  holder.getView(R.id.item_order_pic), R.drawable.loading_picture);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { //加入订单号的跳转方式
                                // The detail screen receives the order's soCode under the "soCode"
                                // key; the + "" turns a null soCode into the text "null". The
                                // activity is named by a string resource and launched through
                                // startClass.
                                HashMap<String,String> hashMap=new HashMap<>();
                                hashMap.put("soCode",item.getSoCode()+"");
                                OrderListAdapter.this.startClass(OrderListAdapter.this.getContext().getString(R.string.OrderDetailActivity),hashMap);
                            }
                        });
                    }
                };
                inch_more_recycle.setAdapter(orderPicListAdapter);




            } else {
                // The single-product block is shown for zero or one item, but its fields are
                // filled only when the list passes ListNotNull.
                inch_one.setVisibility(View.VISIBLE);
                inch_more.setVisibility(View.GONE);
                inch_more_recycle.setVisibility(View.GONE);
                if(StringUtils2.ListNotNull(orderItems)){
                    // Unit price in gray styling, then "/" and the product unit, falling back to 件
                    // when the unit fails StringNotNull.
                    SpannableString unitPriceSpanna =buildPriceText(orderItems.get(0).getProductPrice(),2) ;

                    SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
                    priceBuilder.append(unitPriceSpanna);
                    priceBuilder.append("/" + (StringUtils2.StringNotNull(orderItems.get(0).getProductUnit())?orderItems.get(0).getProductUnit():"件"));
                    int color = Color.parseColor("#666666");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    // A #666666 color span covers the whole price-and-unit text.
                    priceBuilder.setSpan(colorSpan, 0, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                    // The 13 dip size span covers the two characters right after the price, the
                    // slash and the first unit character. For a price text of length 5, that is
                    // offsets 5 to 7.
                    priceBuilder.setSpan(absoluteSizeSpan, unitPriceSpanna.length(), unitPriceSpanna.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((TextView) inch_one.findViewById(R.id.tv_order_detail_name)).setText(orderItems.get(0).getProductName());
                    ((TextView) inch_one.findViewById(R.id.tv_order_detail_unit)).setText(priceBuilder);
                    ((TextView) inch_one.findViewById(R.id.tv_order_detail_num)).setText("x" + orderItems.get(0).getOrderItemNum());
                    // The remark row, its label and its text are shown together only when the
                    // first item's remark passes StringNotNull; otherwise all three are GONE. The
                    // row is looked up from the card holder, while the two texts come from the
                    // single-product block.
                    if (StringUtils2.StringNotNull(orderItems.get(0).getProductRemark())) {
                        ((RelativeLayout) viewHolder.getView(R.id.rl_order_detail_remark)).setVisibility(View.VISIBLE);
                        ((TextView) inch_one.findViewById(R.id.tv_order_detail_remark)).setVisibility(View.VISIBLE);
                        ((TextView) inch_one.findViewById(R.id.tv_order_list_remark)).setVisibility(View.VISIBLE);
                        ((TextView) inch_one.findViewById(R.id.tv_order_detail_remark)).setText(orderItems.get(0).getProductRemark());
                    }else{
                        ((RelativeLayout) viewHolder.getView(R.id.rl_order_detail_remark)).setVisibility(View.GONE);
                        ((TextView) inch_one.findViewById(R.id.tv_order_detail_remark)).setVisibility(View.GONE);
                        ((TextView) inch_one.findViewById(R.id.tv_order_list_remark)).setVisibility(View.GONE);
                    }
                    GlideImageUtils.displayImage(orderItems.get(0).getPicUrl(), (ImageView) inch_one.findViewById(R.id.iv_order_detail_goods), R.drawable.loading_picture);


                }
            }
        }

    }




    /**
     * 构造人民币价格样式
     *
     * @param price 金额，单位元
     * @param isBlack 是否显示字体贴近颜色(主题颜色)
     * @return 富文本
     */
    private SpannableString buildPriceText(String price,int isBlack) {
        // Builds the currency symbol followed by the amount, in orange when isBlack is 1 and gray
        // otherwise. The symbol is added at size 10, the integer part at 13, and the dot with the
        // fraction at 10. For example, "12.5" becomes the symbol, then "12" at 13, then ".5" at
        // 10. A price such as "12." splits into one part, so only the symbol is added.
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        spannableBuilder.addText(10, ContextCompat.getColor(getContext(), isBlack==1?R.color.color_text_orange:R.color.gray_BDC3D2), getContext().getString(R.string.rmb));
        if(price.contains(".")){
            String[] s_money = price.split("\\.");
            if(s_money.length>1){
                spannableBuilder.addText(13, ContextCompat.getColor(getContext(),  isBlack==1?R.color.color_text_orange:R.color.gray_BDC3D2), s_money[0]);
                spannableBuilder.addText(10, ContextCompat.getColor(getContext(),  isBlack==1?R.color.color_text_orange:R.color.gray_BDC3D2), "." + s_money[1]);
            }
        }else{
            spannableBuilder.addText(13, ContextCompat.getColor(getContext(), isBlack==1?R.color.color_text_orange:R.color.gray_BDC3D2), price);
        }
        return spannableBuilder.toSpannableString();
    }




    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new BaseViewHolder(itemView);
    }

    private OnItemClickListener2 itemListener;
    public void setmItemOnClickListener(OnItemClickListener2 listener) {
        this.itemListener = listener;
    }



    //订单详情的回调
    public interface OnItemClickListener2 {
        void itemOnClickListener(View view, String linkUrl, String barcode,int position);
    }
}
