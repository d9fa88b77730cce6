/*
 * Binds wish-order rows for a RecyclerView. Each row shows the buyer's avatar, nickname and
 * intention-money total, plus a status text derived from order and pay status. An order with
 * exactly one item shows its name, a styled price per unit, its quantity and an optional remark.
 * An order with more items shows a kind count instead, and a more arrow beyond three items. A
 * horizontal nested list shows thumbnails of at most the first three items through a
 * BaseListAdapter.
 */
package com.valnonia.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import xrecycleview.OnRecycleViewItemClick;

/**
 * Rows are built as BaseViewHolder, and bindAdapterView skips holders of any other type.
 */
public final class WishListAdapter extends StatusRecyclerAdapter<OrderListBean> {

    public WishListAdapter(final Context context, final int itemLayoutId, final OnRecycleViewItemClick<OrderListBean> itemClickListener) {
        super(context, itemLayoutId, itemClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new BaseViewHolder(view);
    }

    @Override
    public final int getAdapterViewId(int viewType) {
        return R.layout.recycle_wish_item;
    }

    @Override
    public final void bindAdapterView(final RecyclerView.ViewHolder holder,  final OrderListBean dataInfo, final int position) {
        Log.e("WishListAdapter","bindAdapterView");
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        BaseViewHolder orderViewHolder = (BaseViewHolder) (holder);


        //获取购买者头像、名称、意向金、折扣后价格、订单状态
        ImageView headImg=orderViewHolder.getView(R.id.iv_user_icon);
        RecyclerView picList=orderViewHolder.getView(R.id.rv_image);
        TextView singleName=orderViewHolder.getView(R.id.tv_single_name);
        TextView singleUnit=orderViewHolder.getView(R.id.tv_single_unit);
        TextView singleNum=orderViewHolder.getView(R.id.tv_single_num);
        RelativeLayout singleOrder=orderViewHolder.getView(R.id.rl_single_order);
        RelativeLayout moreLayout=orderViewHolder.getView(R.id.rl_more);
        ImageView moreImg=orderViewHolder.getView(R.id.iv_more);
        TextView countTv=orderViewHolder.getView(R.id.tv_count);
        LinearLayout remarkLayout=orderViewHolder.getView(R.id.ll_remark);
        TextView remarkTv=orderViewHolder.getView(R.id.tv_remark);

        //购买者信息
        GlideImageUtils.displayCicleImage(dataInfo.getWxImageUrl(), headImg);
        orderViewHolder.setText(R.id.tv_name,dataInfo.getWxNickName() );
        orderViewHolder.setText(R.id.tv_amount,"意向金合计  "+context.getString(R.string.rmb)+dataInfo.getMoney());

        //订单状态
        switch (dataInfo.getOrderStatus()) {
            case 1:
                //待支付
                orderViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.order_wait_payment));
                break;
            case 2:
                //待发货
                orderViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.order_wait_send));
                break;
            case 3:
                //待收货
                orderViewHolder.setText(R.id.tv_status, context.getResources().getString(R.string.order_put));
                break;
            case 4:
                //关闭
                if(dataInfo.getPayStatus()==3){
                    orderViewHolder.setText(R.id.tv_status,context.getResources().getString(R.string.order_refund));
                } else if(dataInfo.getPayStatus()==4){
                    orderViewHolder.setText(R.id.tv_status,context.getResources().getString(R.string.order_already_refund));
                } else {
                    orderViewHolder.setText(R.id.tv_status,context.getResources().getString(R.string.order_close));
                }

                break;
        }

        //订单列表
        List<OrderListBean.OrderItemsBean> orderItems=dataInfo.getOrderItems();

        // A null item list leaves the item views and thumbnails untouched. An empty list only
        // hides the remark, because it matches neither size branch.
        if(orderItems!=null){

            if(orderItems.size()==1){
                //只有一个商品
                String price;
                singleName.setText(orderItems.get(0).getProductName());
                price=orderItems.get(0).getProductPrice();

                SpannableBuilder priceB = new SpannableBuilder();
                priceB.addText(10, ContextCompat.getColor(getContext(), R.color.gray_BDC3D2), getContext().getString(R.string.rmb));
                // Example: "12.50" becomes the currency sign at 10, "12" at 13 and ".50" at 10.
                // "12" with no dot is added whole at 13. "12." splits into one piece, so no digits
                // are added.
                if (price.contains(".")) {
                    String[] priceArr = price.split("\\.");
                    if (priceArr.length > 1) {
                        priceB.addText(13, ContextCompat.getColor(getContext(), R.color.gray_BDC3D2), priceArr[0]);
                        priceB.addText(10, ContextCompat.getColor(getContext(), R.color.gray_BDC3D2), "." + priceArr[1]);
                    }
                } else {
                    priceB.addText(13, ContextCompat.getColor(getContext(), R.color.gray_BDC3D2), price);
                }
                SpannableString priceSS = priceB.toSpannableString();

                SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
                spanStringBuilder.append(priceSS);
                spanStringBuilder.append("/"+(StringUtils2.StringNotNull(orderItems.get(0).getProductUnit())?orderItems.get(0).getProductUnit():"件"));
                //第一个参数是颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                // The gray foreground span is set over the whole text, price and unit alike.
                spanStringBuilder.setSpan(foregroundColorSpan, 0, spanStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //第一个参数是大小，第二个参数是单位(true为dip，false为像素)
                AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(13, true);
                // The 13dip span covers the two characters right after the price, i.e. the slash
                // and the first unit character, as in "/件".
                spanStringBuilder.setSpan(textSpan, priceSS.length(), priceSS.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                singleUnit.setText(spanStringBuilder);


                singleNum.setText("x"+orderItems.get(0).getOrderItemNum());
                singleOrder.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
                if(StringUtils2.StringNotNull(orderItems.get(0).getProductRemark())){
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkTv.setText(orderItems.get(0).getProductRemark());
                }else{
                    remarkLayout.setVisibility(View.GONE);
                }

            }else{
                remarkLayout.setVisibility(View.GONE);
            }

            // Multi-item rows show getOrderCount, not the list size. The more arrow appears only
            // above three items, matching the three thumbnails shown below.
            if (orderItems.size()>1) {

                if(orderItems.size()>3){
                    moreImg.setVisibility(View.VISIBLE);
                }else{
                    moreImg.setVisibility(View.GONE);
                }
                countTv.setText(String.format(context.getString(R.string.order_goods_kind),String.valueOf(dataInfo.getOrderCount())));

                moreLayout.setVisibility(View.VISIBLE);
                singleOrder.setVisibility(View.GONE);
            }

            //列表
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            picList.setLayoutManager(layoutManager);
            List<String> stringList=new ArrayList<>();
            List<OrderListBean.OrderItemsBean> subList;
            // subList is a view of the first three items, so an order with five items shows
            // thumbnails for items one to three.
            if(orderItems.size()>3){
                subList=orderItems.subList(0,3);
            }else{
                subList=orderItems;
            }

            BaseListAdapter itemListAdapter = new BaseListAdapter<OrderListBean.OrderItemsBean>(context, R.layout.item_order_pic_list, subList) {
                @Override
                public final void convert(ViewHolder holder, final OrderListBean.OrderItemsBean item, int position) {
                    // Each thumbnail loads the item's picture URL, with loading_picture as the
                    // placeholder.
                    GlideImageUtils.displayImage(item.getPicUrl(), (ImageView) holder.getView(R.id.item_order_pic), R.drawable.loading_picture);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            };
            picList.setAdapter(itemListAdapter);
        }



    }
}
