/*
 * Shows one sales order, looked up by its "soCode" URL parameter, and lets the seller ship or
 * close it. Each onResume sends two requests: one for the order detail, whose callback fills every
 * view, and one for the list of cancel reasons. In the detail callback, the order status, pay
 * status and cancel type decide which time rows, labels, logistics, promotion and button areas are
 * visible. The callbacks use the views bound in afterViews, the item list shared with the adapter,
 * and the version and cancelReasons fields, which the ship and close dialogs read later. A
 * successful ship or close request posts a RefreshOrderEvent and finishes the screen.
 */
package com.valnonia.live.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnotix.base.bean.base.CommonListMode;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.GlideImageUtils;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.OrderDetailAdapter;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.OrderApi;
import com.valnonia.live.bean.CommonBean;
import com.valnonia.live.bean.OrderDetailBean;
import com.valnonia.live.bean.event.RefreshOrderEvent;
import com.valnonia.live.dialog.CloseOrderDialog;
import com.valnonia.live.dialog.LogisticsDialog;
import com.valnonia.live.utils.DateUtils;
import com.valnonia.live.widget.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ValnoNiaActivity implements View.OnClickListener {
    // 主界面滑动
    ScrollView contentScrollView;
    // 收件人姓名
    TextView buyerNameText;
    // 收件人手机号
    TextView buyerPhoneText;
    //收件人地址
    TextView buyerAddressText;
    // 商品列表
    RecyclerView orderList;
    /**
     * Backing list handed to the adapter in afterViews; each detail response clears and refills
     * it.
     */
    List<OrderDetailBean.OrderItemsBean> orderItems = new ArrayList<>();
    // 订单号
    TextView soCodeText;
    // 订单创建时间
    TextView createTimeText;
    // 操作布局
    RelativeLayout operateLayout;
    // 订单金额
    TextView totalPriceText;
    // 折扣金额
    TextView discountsPriceText;
    //最终金额
    TextView fullPriceText;
    //昵称
    TextView wxNameText;
    //头像
    RoundImageView avatarImage;
    //订单状态
    TextView typeText;
    //付款时间
    TextView payTimeText;
    //付款、发货时间布局
    RelativeLayout payTimeLayout;
    /**
     * Rows for the delivery and close times; the detail callback turns them on or off by order
     * status and cancel type.
     */
    RelativeLayout deliveryTimeLayout;
    TextView deliveryTimeText;
    RelativeLayout closeTimeLayout;
    TextView closeTimeText;
    TextView roomTitleText;
    LinearLayout promotionLayout;
    //优惠
    LinearLayout platformPromotionLayout;
    LinearLayout vendorPromotionLayout;
    TextView platformPromotionText;
    TextView vendorPromotionText;
    // 退款时间布局
    RelativeLayout refundTimeLayout;
    // 退款时间
    TextView refundTimeText;
    // 关闭原因布局
    RelativeLayout closeReasonLayout;
    // 取消原因
    TextView cancelText;
    // 物流信息布局
    LinearLayout logisticsLayout;
    // 确认订单
    TextView affirmButton;
    // 关闭订单
    private TextView closeButton;
    // 弹框
    CloseOrderDialog closeOrderDialog;
    /**
     * Ship dialog for company and tracking number, created on the first tap of the affirm button
     * and reused after that.
     */
    LogisticsDialog confirmOrderDialog;
    // 订单版本号
    String version;
    /**
     * Replaced by the cancel-reasons response on each resume and passed to the close dialog; until
     * that response arrives it is the empty list set here.
     */
    ArrayList<CommonBean> cancelReasons = new ArrayList<>();
    // 订单适配器
    OrderDetailAdapter orderItemAdapter;

    /**
     * Layout inflated for this screen, whose view ids afterViews looks up.
     */
    @Override
    public int getViewId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Binds every view and sets up the item list; the request callbacks in onResume assume these
     * fields are already assigned.
     */
    @Override
    public void afterViews() {
        //标题
        valnoNiaTitle.init(getResources().getString(R.string.order_detail), true);
        contentScrollView = (ScrollView) findViewById(R.id.sl_order_detail);
        // Hidden until the first detail response makes it visible, so the layout's default content
        // is never shown.
        contentScrollView.setVisibility(View.INVISIBLE);
        buyerNameText = (TextView) findViewById(R.id.tv_order_detail_name);
        buyerPhoneText = (TextView) findViewById(R.id.tv_order_detail_phone);
        buyerAddressText = (TextView) findViewById(R.id.tv_order_detail_address);
        orderList = (RecyclerView) findViewById(R.id.recycle_order_detail_list);
        soCodeText = (TextView) findViewById(R.id.tv_order_detail_order_number);
        createTimeText = (TextView) findViewById(R.id.tv_order_detail_creat_time);

        operateLayout = (RelativeLayout) findViewById(R.id.rl_order_list_btn);

        totalPriceText = (TextView) findViewById(R.id.tv_order_list_total_price);
        discountsPriceText = (TextView) findViewById(R.id.tv_order_list_discounts_price);
        fullPriceText = (TextView) findViewById(R.id.tv_order_list_full_price);
        wxNameText = (TextView) findViewById(R.id.tv_order_list_wx_name);
        avatarImage = (RoundImageView) findViewById(R.id.ri_order_list_WX_img);
        typeText = (TextView) findViewById(R.id.tv_order_list_type);

        payTimeLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_pay_time);
        deliveryTimeLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_delivery_Time);
        deliveryTimeText = (TextView) findViewById(R.id.tv_order_detail_delivery_Time);
        closeTimeLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_close_Time);
        closeTimeText = (TextView) findViewById(R.id.tv_order_detail_close_Time);
        payTimeText = (TextView) findViewById(R.id.tv_order_detail_pay_time);
        roomTitleText = (TextView) findViewById(R.id.tv_order_detail_room_title);

        promotionLayout = (LinearLayout) findViewById(R.id.ll_order_detail_promotion);
        platformPromotionLayout = (LinearLayout) findViewById(R.id.ll_promotion_platform);
        vendorPromotionLayout = (LinearLayout) findViewById(R.id.ll_promotion_vendor);
        platformPromotionText = (TextView) findViewById(R.id.tv_promotion_platform);
        vendorPromotionText = (TextView) findViewById(R.id.tv_promotion_vendor);

        refundTimeLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_refund_time);
        refundTimeText = (TextView) findViewById(R.id.tv_order_detail_refund_Time);
        closeReasonLayout = (RelativeLayout) findViewById(R.id.rl_order_detail_close_reason);
        cancelText = (TextView) findViewById(R.id.tv_order_detail_cancel);
        logisticsLayout = (LinearLayout) findViewById(R.id.ll_order_detail_logistics);


        affirmButton = (TextView) findViewById(R.id.btn_item_order_affirm);
        closeButton = (TextView) findViewById(R.id.btn_item_order_close);
        affirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        // Created only once, so the same adapter and the orderItems list stay in use across
        // recreations of the list setup.
        if (orderItemAdapter == null)
            orderItemAdapter = new OrderDetailAdapter(this, orderItems, 1);
        orderList.setAdapter(orderItemAdapter);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the outer ScrollView moves the whole page and the list does
        // not scroll on its own.
        orderList.setHasFixedSize(true);
        orderList.setNestedScrollingEnabled(false);
    }

    /**
     * Both requests are sent on every resume, so coming back to this screen reloads the order and
     * the cancel reasons.
     */
    @Override
    public void onResume() {
        super.onResume();
        //订单号
        String soCode = (String) getUrlParam().get("soCode");
        // 获取订单详情
        ModelCallback<OrderDetailBean> callback = new ModelCallback<OrderDetailBean>(new OrderDetailBean(), this) {
            @Override
            public void onSuccess(OrderDetailBean mode, int requestType) {
                contentScrollView.setVisibility(View.VISIBLE);
                // Clearing first stops a second resume from adding the same items again.
                orderItems.clear();
                orderItems.addAll(mode.getOrderItems());
                // Kept so the ship and close requests can send back the order version they were
                // based on.
                version = mode.getVersion();
                if (orderItems != null) {
                    //设置商品列表
                    orderItemAdapter.setNewData(orderItems);
                    int orderStatus = mode.getOrderStatus();
                    String orderTypeText = "";
                    // Sets the status label and the first visibility pass. Status values other
                    // than 1 to 4 leave the label empty and all visibility unchanged. Later steps
                    // can still override the time rows (for status 4) and the logistics area.
                    switch (orderStatus) {
                        case 1:
                            orderTypeText = getResources().getString(R.string.order_wait_payment);
                            operateLayout.setVisibility(View.GONE);
                            deliveryTimeLayout.setVisibility(View.GONE);
                            payTimeLayout.setVisibility(View.GONE);
                            closeTimeLayout.setVisibility(View.GONE);
                            refundTimeLayout.setVisibility(View.GONE);
                            logisticsLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Waiting to ship: pay time shown and the ship button available.
                            orderTypeText = getResources().getString(R.string.order_wait_send);
                            payTimeLayout.setVisibility(View.VISIBLE);
                            deliveryTimeLayout.setVisibility(View.GONE);
                            closeTimeLayout.setVisibility(View.GONE);
                            refundTimeLayout.setVisibility(View.GONE);
                            logisticsLayout.setVisibility(View.GONE);
                            operateLayout.setVisibility(View.VISIBLE);
                            affirmButton.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            // Shipped: pay and delivery times shown, the ship button hidden while
                            // the operate row stays visible.
                            orderTypeText = getResources().getString(R.string.order_shipped);
                            payTimeLayout.setVisibility(View.VISIBLE);
                            deliveryTimeLayout.setVisibility(View.VISIBLE);
                            refundTimeLayout.setVisibility(View.GONE);
                            closeTimeLayout.setVisibility(View.GONE);
                            operateLayout.setVisibility(View.VISIBLE);
                            affirmButton.setVisibility(View.GONE);
                            if (mode.getLogistics() != null) {
                                logisticsLayout.setVisibility(View.VISIBLE);
                            } else {
                                logisticsLayout.setVisibility(View.GONE);
                            }
                            break;
                        case 4:
                            // Closed order: pay status 3 picks one refund label, 4 the
                            // already-refunded label, and any other value the plain closed label.
                            if (mode.getPayStatus() == 3) {
                                orderTypeText = getResources().getString(R.string.order_refund);
                            } else if (mode.getPayStatus() == 4) {
                                orderTypeText = getResources().getString(R.string.order_already_refund);
                            } else {
                                orderTypeText = getResources().getString(R.string.order_close);
                            }
                            operateLayout.setVisibility(View.GONE);
                            if (mode.getLogistics() != null) {
                                logisticsLayout.setVisibility(View.VISIBLE);
                            } else {
                                logisticsLayout.setVisibility(View.GONE);
                            }

                            break;
                    }
                    //设置订单状态
                    typeText.setText(orderTypeText);
                    //收件人信息
                    buyerNameText.setText(mode.getBuyerName());
                    buyerPhoneText.setText(mode.getBuyerMobile());
                    buyerAddressText.setText(mode.getBuyerAddress());
                    //订单信息 订单号 时间 金额
                    soCodeText.setText(mode.getSoCode());



                    // The row titles come from string resources and are set again on every
                    // response.
                    String liveRoomText = getResources().getString(R.string.order_live_title);
                    TextView liveRoomTitleText = (TextView) findViewById(R.id.tv_order_detail_live_room_title);
                    liveRoomTitleText.setText(liveRoomText);

                    String numberText = getResources().getString(R.string.order_soCode);
                    TextView numberTitleText = (TextView) findViewById(R.id.tv_order_detail_number);
                    numberTitleText.setText(numberText);

                    String createTimeText = getResources().getString(R.string.create_order_time);
                    TextView createTimeTitleText = (TextView) findViewById(R.id.tv_order_detail_time);
                    createTimeTitleText.setText(createTimeText);

                    String payTimeText = getResources().getString(R.string.pay_order_time);
                    TextView payTimeTitleText = (TextView) findViewById(R.id.tv_order_detail_pay);
                    payTimeTitleText.setText(payTimeText);

                    String refundTimeText = getResources().getString(R.string.refund_of_time);
                    TextView refundTimeTitleText = (TextView) findViewById(R.id.tv_order_detail_refundTime);
                    refundTimeTitleText.setText(refundTimeText);

                    String deliveryTimeText = getResources().getString(R.string.deliver_order_time);
                    TextView deliveryTimeTitleText = (TextView) findViewById(R.id.tv_order_detail_deliverytime);
                    deliveryTimeTitleText.setText(deliveryTimeText);

                    String closeTimeText = "";
                    // Close-time title: cancel types 1 and 2 share the cancel label and 3 uses the
                    // close label. Any other value leaves the title empty.
                    switch (mode.getCancelType()) {
                        case 1:
                        case 2:
                            closeTimeText = getResources().getString(R.string.cancel_order_time);
                            break;
                        case 3:
                            closeTimeText = getResources().getString(R.string.close_order_time);
                            break;
                    }
                    TextView closeTimeTitleText = (TextView) findViewById(R.id.tv_order_detail_closetime);
                    closeTimeTitleText.setText(closeTimeText);


                    // For open orders only the text is filled; row visibility was already decided
                    // in the status switch above. Each timestamp is converted only when it is
                    // non-empty.
                    if (mode.getOrderStatus() != 4) {
                        if (StringUtils2.StringNotNull(mode.getOrderCreateTime()))
                            OrderDetailActivity.this.createTimeText.setText(DateUtils.stampToDate(mode.getOrderCreateTime()));
                        if (StringUtils2.StringNotNull(mode.getPayTime()))
                            OrderDetailActivity.this.payTimeText.setText(DateUtils.stampToDate(mode.getPayTime()));
                        if (StringUtils2.StringNotNull(mode.getDeliveryTime()))
                            OrderDetailActivity.this.deliveryTimeText.setText(DateUtils.stampToDate(mode.getDeliveryTime()));
                        if (StringUtils2.StringNotNull(mode.getCancelTime()))
                            OrderDetailActivity.this.closeTimeText.setText(DateUtils.stampToDate(mode.getCancelTime()));
                        if (StringUtils2.StringNotNull(mode.getLiveTitle()))
                            OrderDetailActivity.this.roomTitleText.setText(mode.getLiveTitle());
                    } else {
                        // For closed orders the visible time rows are decided here by cancel type
                        // and pay status, instead of in the status switch.
                        if (StringUtils2.StringNotNull(mode.getLiveTitle()))
                            OrderDetailActivity.this.roomTitleText.setText(mode.getLiveTitle());
                        if (StringUtils2.StringNotNull(mode.getOrderCreateTime()))
                            OrderDetailActivity.this.createTimeText.setText(DateUtils.stampToDate(mode.getOrderCreateTime()));
                        // Cancel types 1 and 2 hide the pay, delivery and refund rows and show the
                        // close time only if one is present.
                        if (mode.getCancelType() == 1 || mode.getCancelType() == 2) {
                            OrderDetailActivity.this.deliveryTimeLayout.setVisibility(View.GONE);
                            OrderDetailActivity.this.payTimeLayout.setVisibility(View.GONE);
                            OrderDetailActivity.this.refundTimeLayout.setVisibility(View.GONE);
                            if (StringUtils2.StringNotNull(mode.getCancelTime())) {
                                OrderDetailActivity.this.closeTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.closeTimeText.setText(DateUtils.stampToDate(mode.getCancelTime()));
                            }
                        } else if (mode.getCancelType() == 3) {
                            // Cancel type 3 hides refund but shows pay and delivery times when
                            // they exist, together with the close time.
                            OrderDetailActivity.this.refundTimeLayout.setVisibility(View.GONE);
                            if (StringUtils2.StringNotNull(mode.getCancelTime())) {
                                OrderDetailActivity.this.closeTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.closeTimeText.setText(DateUtils.stampToDate(mode.getCancelTime()));
                            }
                            if (StringUtils2.StringNotNull(mode.getPayTime())) {
                                OrderDetailActivity.this.payTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.payTimeText.setText(DateUtils.stampToDate(mode.getPayTime()));
                            }
                            if (StringUtils2.StringNotNull(mode.getDeliveryTime())) {
                                OrderDetailActivity.this.deliveryTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.deliveryTimeText.setText(DateUtils.stampToDate(mode.getDeliveryTime()));
                            }
                        }
                        // Runs after the cancel-type branch and can re-show rows it hid. For
                        // example, cancel type 1 with pay status 4 and both pay and refund times
                        // present ends with close, pay and refund rows all visible.
                        if (mode.getPayStatus() == 4) {
                            if (StringUtils2.StringNotNull(mode.getCancelTime())) {
                                OrderDetailActivity.this.closeTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.closeTimeText.setText(DateUtils.stampToDate(mode.getCancelTime()));
                            }
                            if (StringUtils2.StringNotNull(mode.getPayTime())) {
                                OrderDetailActivity.this.payTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.payTimeText.setText(DateUtils.stampToDate(mode.getPayTime()));
                            }
                            if (StringUtils2.StringNotNull(mode.getRefundTime())) {
                                OrderDetailActivity.this.refundTimeLayout.setVisibility(View.VISIBLE);
                                OrderDetailActivity.this.refundTimeText.setText(DateUtils.stampToDate(mode.getRefundTime()));
                            }
                        }
                    }
                    // 设置 金额
                    SpannableString totalPriceSpan = formatPrice(String.valueOf(mode.getOrderAmount()), 2);
                    SpannableString discountsPriceSpan = formatPrice(String.valueOf(mode.getOrderCouponDiscount().add(mode.getPlatformCouponDiscount())), 2);
                    SpannableString fullPriceSpan = formatPrice(String.valueOf(mode.getMoney()), 1);
                    String allPriceText = OrderDetailActivity.this.getResources().getString(R.string.order_total);
                    SpannableStringBuilder totalPriceBuilder = new SpannableStringBuilder(allPriceText);
                    totalPriceBuilder.append(totalPriceSpan);

                    String discountsPriceTex = OrderDetailActivity.this.getResources().getString(R.string.order_discounts);
                    SpannableStringBuilder discountsPriceBuilder = new SpannableStringBuilder(discountsPriceTex);
                    discountsPriceBuilder.append(discountsPriceSpan);

                    // Label before the final amount: status 1 uses the should-pay label. Status 4
                    // uses should-pay for pay status 1 or 5 and actual-pay for 2, 3 or 4, with any
                    // other pay status giving an empty label. Every other status uses actual-pay.
                    int status = mode.getOrderStatus();
                    int payStatus = mode.getPayStatus();
                    String fullPriceTex = "";
                    if (status == 1) {
                        fullPriceTex = OrderDetailActivity.this.getString(R.string.order_should_pay);
                    } else if (status == 4) {
                        switch (payStatus) {
                            case 1:
                            case 5:
                                fullPriceTex = OrderDetailActivity.this.getString(R.string.order_should_pay);
                                break;
                            case 2:
                            case 3:
                            case 4://已退款
                                fullPriceTex = OrderDetailActivity.this.getString(R.string.order_actual_pay);
                                break;
                        }
                    } else {
                        fullPriceTex = OrderDetailActivity.this.getString(R.string.order_actual_pay);
                    }
                    SpannableStringBuilder fullPriceBuilder = new SpannableStringBuilder(fullPriceTex);
                    fullPriceBuilder.append(fullPriceSpan);
                    // toString keeps only the characters, so these three fields show plain text
                    // rather than the colored spans built above.
                    totalPriceText.setText(totalPriceBuilder.toString());
                    discountsPriceText.setText(discountsPriceBuilder.toString());
                    fullPriceText.setText(fullPriceBuilder.toString());

                    // This check runs for every status, so it decides the final visibility of the
                    // logistics area, overriding what the status switch set. An order in status 2
                    // with logistics data still shows it.
                    if (mode.getLogistics() != null) {
                        logisticsLayout.setVisibility(View.VISIBLE);
                        String logisticsCompanyText = mode.getLogistics().getLogisticsCompany();
                        TextView logisticsCompanyTitleText = (TextView) findViewById(R.id.tv_order_detail_logistics_company);
                        logisticsCompanyTitleText.setText(logisticsCompanyText);

                        String logisticsNumberText = mode.getLogistics().getLogisticsNumber();
                        TextView logisticsNumberTitleText = (TextView) findViewById(R.id.tv_order_detail_logistics_number);
                        logisticsNumberTitleText.setText(logisticsNumberText);
                    } else {
                        logisticsLayout.setVisibility(View.GONE);
                    }

                    //优惠金额
                    BigDecimal vendorPromotionBigDecimal = mode.getOrderCouponDiscount();
                    BigDecimal platformPromotionBigDecimal = mode.getPlatformCouponDiscount();
                    BigDecimal zero = new BigDecimal(0);
                    platformPromotionText.setText(getString(R.string.rmb) + platformPromotionBigDecimal);
                    vendorPromotionText.setText(getString(R.string.rmb) + vendorPromotionBigDecimal);
                    // compareTo returns 1 only for values above zero, so zero or negative
                    // discounts hide their rows. The outer promotion area is shown when at least
                    // one of the two is positive.
                    if (vendorPromotionBigDecimal.compareTo(zero) == 1 || platformPromotionBigDecimal.compareTo(zero) == 1) {
                        promotionLayout.setVisibility(View.VISIBLE);
                    } else {
                        promotionLayout.setVisibility(View.GONE);
                    }

                    if (vendorPromotionBigDecimal.compareTo(zero) == 1) {
                        vendorPromotionLayout.setVisibility(View.VISIBLE);
                    } else {
                        vendorPromotionLayout.setVisibility(View.GONE);
                    }

                    if (platformPromotionBigDecimal.compareTo(zero) == 1) {
                        platformPromotionLayout.setVisibility(View.VISIBLE);
                    } else {
                        platformPromotionLayout.setVisibility(View.GONE);
                    }

                    //用户名
                    wxNameText.setText(mode.getWxNickName());
                    // Loads the buyer's avatar and shows the loading picture while it is fetched.
                    GlideImageUtils.displayImage(mode.getWxImageUrl(), avatarImage, R.drawable.loading_picture);

                    // 设置关闭原因
                    if (StringUtils2.StringNotNull(mode.getCancelReason())) {
                        // The row is hidden again when the reason is empty, so a reason from an
                        // earlier response does not remain after a reload.
                        closeReasonLayout.setVisibility(View.VISIBLE);
                        cancelText.setText(mode.getCancelReason());
                    } else {
                        closeReasonLayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onAfter(int requestType) {
                super.onAfter(requestType);
            }
        };
        // Sent asynchronously with the session token; all view updates above happen later in
        // onSuccess.
        new OrderApi(callback).getOrderDetail(getToken(), soCode);

        // Fetches the shared option list under the key "saleOrderCancelReason"; its rows become
        // the choices in the close dialog.
        ModelCallback<CommonListMode<CommonBean>> callback2 = new ModelCallback<CommonListMode<CommonBean>>(new CommonListMode<CommonBean>(new CommonBean()), this) {
            @Override
            public void onSuccess(CommonListMode<CommonBean> mode, int requestType) {
                // A null response keeps the list from the previous load.
                if (mode != null)
                    cancelReasons = mode.getRows();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                super.onError(errCode, errMsg);
            }

            @Override
            public void onConnectFail() {
                super.onConnectFail();
            }

            @Override
            public void onAfter(int requestType) {
                super.onAfter(requestType);
            }
        };
        new CommonDataApi(callback2).getCommonData("saleOrderCancelReason");
    }

    /**
     * Builds a colored price: the currency string at size 10, the whole part at 13, and the dot
     * with the fraction at 10. Type 1 is orange and any other type gray. "12.50" becomes currency,
     * "12", ".50", and "12" with no dot is drawn at size 13. If splitting on the dot yields only
     * one piece, only the currency string is added.
     */
    final SpannableString formatPrice(String price, int type) {
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        spannableBuilder.addText(10, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), getString(R.string.rmb));
        if (price.contains(".")) {
            String priceNum[] = price.split("\\.");
            if (priceNum.length > 1) {
                spannableBuilder.addText(13, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), priceNum[0]);
                spannableBuilder.addText(10, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), "." + priceNum[1]);
            }
        } else {
            spannableBuilder.addText(13, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), price);
        }
        return spannableBuilder.toSpannableString();
    }

    /**
     * Handles the two buttons bound in afterViews: the affirm button opens the ship dialog and the
     * close button opens the close dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_item_order_affirm://确认订单
                // Built once, with its confirm and cancel behavior set here; later taps reuse the
                // same instance.
                if (confirmOrderDialog == null) {
                    confirmOrderDialog = new LogisticsDialog(this) {
                        @Override
                        public void confirm(String company, String number) {
                            //订单发货
                            final int type = 2;
                            new OrderApi(new ModelCallback<IApiNetMode>(null, OrderDetailActivity.this) {
                                @Override
                                public void onSuccess(IApiNetMode mode, int requestType) {
                                    // With type 2 the expression gives 3 (type 1 would give 4);
                                    // the event carries that value to other screens before this
                                    // one closes.
                                    EventBusUtils.post(new RefreshOrderEvent((1 == type ? 4 : 3)));
                                    finish();
                                }

                                @Override
                                public boolean isAllowNullParams() {
                                    return true;
                                }
                            }).orderDelivery(getToken(), soCodeText.getText().toString().trim(), type, "", "", company, number, version);
                            // The dialog is dismissed and cleared right after the request is sent,
                            // without waiting for its result.
                            confirmOrderDialog.dismiss();
                            confirmOrderDialog.clean();
                        }

                        @Override
                        public void cancelDialog() {
                            confirmOrderDialog.dismiss();
                            confirmOrderDialog.clean();
                        }
                    };
                }
                // A dialog that is already open is dismissed and cleared first, so it reopens with
                // empty fields.
                if (confirmOrderDialog.isShowing()) {
                    confirmOrderDialog.dismiss();
                    confirmOrderDialog.clean();
                }
                confirmOrderDialog.show();
                break;
            case R.id.btn_item_order_close://关闭订单

                if (closeOrderDialog == null) {
                    // Built once, like the ship dialog; it shows the reasons passed to show and
                    // returns the chosen code and description.
                    closeOrderDialog = new CloseOrderDialog(this) {
                        @Override
                        public void closeOrder(String code, String desc) {
                            //订单关闭
                            final int type = 1;
                            new OrderApi(new ModelCallback<IApiNetMode>(null, OrderDetailActivity.this) {
                                @Override
                                public void onSuccess(IApiNetMode mode, int requestType) {
                                    // With type 1 the event value is 4, unlike the 3 sent after
                                    // shipping.
                                    EventBusUtils.post(new RefreshOrderEvent((1 == type ? 4 : 3)));
                                    finish();
                                }

                                @Override
                                public boolean isAllowNullParams() {
                                    return true;
                                }
                            }).orderDelivery(getToken(), soCodeText.getText().toString().trim(), type, (2 == type ? "" : code), "", "", "", version);
                            // Only dismissed here; unlike the ship dialog, it is not cleared.
                            closeOrderDialog.dismiss();
                        }

                        @Override
                        public void cancelDialog() {
                            closeOrderDialog.dismiss();
                        }
                    };
                }
                if (closeOrderDialog.isShowing())
                    closeOrderDialog.dismiss();
                // Passes whatever cancelReasons holds now, which is empty if the reasons request
                // has not succeeded yet.
                closeOrderDialog.show(cancelReasons);
                break;

        }
    }
}
