/*
 * Shows one intention order and lets the user close it. afterViews binds the views and attaches
 * the item adapter to the shared orderItems list. Each onResume sends two independent requests:
 * loadOrderDetail fetches the order by the "soCode" URL parameter and fills every view, and a
 * second request refreshes cancelReasons. Whichever returns first wins; nothing orders them. The
 * close button opens a reusable CloseOrderDialog fed with cancelReasons, which sends a close
 * request carrying orderVersion from the last load and then reloads the detail.
 */
package com.valnonia.live.activity;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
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
import com.melnotix.base.utils.SpannableBuilder;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.valnonia.live.R;
import com.valnonia.live.adapter.OrderDetailAdapter;
import com.valnonia.live.api.CommonDataApi;
import com.valnonia.live.api.OrderApi;
import com.valnonia.live.bean.CommonBean;
import com.valnonia.live.bean.OrderDetailBean;
import com.valnonia.live.dialog.CloseOrderDialog;
import com.valnonia.live.utils.DateUtils;
import com.valnonia.live.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 意向订单详情页
 */
public class WishDetailActivity extends ValnoNiaActivity implements View.OnClickListener {

    /**
     * Made INVISIBLE in afterViews and VISIBLE only in the detail onSuccess, so the user never
     * sees the empty layout; INVISIBLE keeps its space, so the page does not reflow when data
     * arrives.
     */
    private ScrollView scrollView;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private RecyclerView itemsRecycler;
    /**
     * Built once in afterViews around the orderItems list and reused by every later load through
     * setNewData.
     */
    OrderDetailAdapter orderAdapter;
    TextView orderNumberText;
    private TextView createTimeText;
    private TextView orderTypeText;
    private TextView roomTitleText;
    private RelativeLayout bottomButtonsLayout;
    private TextView totalPriceText;
    private TextView discountsText;
    private TextView fullPriceText;
    private RoundImageView wxImage;
    private TextView wxNameText;
    private TextView cancelReasonText;
    private TextView closeOrderButton, statusText, closeTimeText;
    private RelativeLayout closeTimeLayout;
    /**
     * The one backing list for the adapter; each detail load clears and refills it in place rather
     * than replacing it.
     */
    List<OrderDetailBean.OrderItemsBean> orderItems = new ArrayList<>();

    /**
     * Created on the first close-button click and reused after that, so its closeOrder override is
     * bound once.
     */
    CloseOrderDialog closeOrderDialog;
    //订单版本号
    String orderVersion;

    /**
     * Replaced wholesale by each successful reason fetch. Until the first fetch returns it is
     * empty, so an early click shows the dialog with no reasons.
     */
    ArrayList<CommonBean> cancelReasons = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.activity_wish_detail;
    }

    /**
     * Same colour as the title background set in afterViews, so status bar and title bar read as
     * one green band.
     */
    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.green_4DCEB2);
    }

    @Override
    public void afterViews() {
        valnoNiaTitle.setBackgroundResource(R.color.green_4DCEB2);
        valnoNiaTitle.hidLine(true);
        valnoNiaTitle.setIsBack(true);
        valnoNiaTitle.setTitle(getResources().getString(R.string.wish_order_detail));
        valnoNiaTitle.setBackImg(R.mipmap.wish_detail_back);
        valnoNiaTitle.setTitelColor(ContextCompat.getColor(getActivity(), R.color.white));

        scrollView = findViewById(R.id.sl_wish_order_detail);
        // Hidden until loadOrderDetail succeeds; a failed load leaves the page blank apart from
        // the title.
        scrollView.setVisibility(View.INVISIBLE);
        nameText = findViewById(R.id.tv_wish_order_detail_name);
        phoneText = findViewById(R.id.tv_wish_order_detail_phone);
        addressText = findViewById(R.id.tv_wish_order_detail_address);
        itemsRecycler = findViewById(R.id.recycle_wish_order_detail_list);
        orderNumberText = findViewById(R.id.tv_wish_order_detail_order_number);
        createTimeText = findViewById(R.id.tv_wish_order_detail_creat_time);
        bottomButtonsLayout = findViewById(R.id.rl_wish_order_list_btn);
        totalPriceText = findViewById(R.id.tv_wish_order_list_total_price);
        discountsText = findViewById(R.id.tv_wish_order_list_discounts_price);
        fullPriceText = findViewById(R.id.tv_wish_order_list_full_price);
        wxNameText = findViewById(R.id.tv_wish_order_list_wx_name);
        wxImage = findViewById(R.id.ri_wish_order_list_WX_img);
        orderTypeText = findViewById(R.id.tv_wish_order_list_type);
        closeTimeLayout = findViewById(R.id.rl_wish_order_detail_close_Time);
        closeTimeText = findViewById(R.id.tv_wish_order_detail_close_Time);
        roomTitleText = findViewById(R.id.tv_wish_order_detail_room_title);
        closeOrderButton = findViewById(R.id.btn_wish_item_order_close);
        cancelReasonText = findViewById(R.id.tv_wish_order_reason);
        statusText = findViewById(R.id.tv_wish_order_type);
        // The only click target this activity registers; onClick handles no other id.
        closeOrderButton.setOnClickListener(this);

        // Guard keeps one adapter instance; the third argument selects the adapter's mode for this
        // screen.
        if (orderAdapter == null) {
            orderAdapter = new OrderDetailAdapter(this, orderItems,2);
        }
        itemsRecycler.setAdapter(orderAdapter);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemsRecycler.setHasFixedSize(true);
        // With nested scrolling off, the list lays out at full height and scrolls with the outer
        // ScrollView instead of inside it.
        itemsRecycler.setNestedScrollingEnabled(false);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen always shows the latest status,
        // buttons and version.
        loadOrderDetail();
        ModelCallback<CommonListMode<CommonBean>> callback = new ModelCallback<CommonListMode<CommonBean>>(new CommonListMode<CommonBean>(new CommonBean()), this) {
            @Override
            public final void onSuccess(CommonListMode<CommonBean> mode, int msgCode) {
                if (mode != null) {
                    // A null mode keeps the previous list, so a failed refresh still leaves older
                    // reasons for the dialog.
                    cancelReasons = mode.getRows();
                }
            }

            @Override
            public final void onError(String resultInfo, String request) {
                super.onError(resultInfo, request);
            }

            @Override
            public final void onConnectFail() {
                super.onConnectFail();
            }

            @Override
            public final void onAfter(int msgCode) {
                super.onAfter(msgCode);
            }
        };
        // The key selects which shared dictionary list the server returns: the reasons offered
        // when closing an intention order.
        new CommonDataApi(callback).getCommonData("saleIntentionCancelReason");
    }

    /**
     * Also called after a successful close, so the same code path renders both the first view and
     * the post-close state.
     */
    final void loadOrderDetail() {
        OrderApi api = new OrderApi(new ModelCallback<OrderDetailBean>(new OrderDetailBean(), this) {
            @Override
            public final void onSuccess(final OrderDetailBean obj, int msgCode) {

                scrollView.setVisibility(View.VISIBLE);
                // Clear then addAll on the same list. An order with null items ends up with an
                // empty list, not stale rows from an earlier load.
                orderItems.clear();
                if (obj.getOrderItems() != null) {
                    orderItems.addAll(obj.getOrderItems());
                }
                // Stored for the next close request; a close sent before any load finishes goes
                // out with a null version.
                orderVersion = obj.getVersion();
                if (orderItems != null) {
                    orderAdapter.setNewData(orderItems);
                    // The reason row stays INVISIBLE rather than GONE, so the layout below it does
                    // not shift between orders.
                    if (StringUtils2.StringNotNull(obj.getCancelReason())) {
                        cancelReasonText.setVisibility(View.VISIBLE);
                        cancelReasonText.setText(obj.getCancelReason());
                    } else {
                        cancelReasonText.setVisibility(View.INVISIBLE);
                    }
                    // Statuses outside 1 to 4 keep this empty string. That hides statusText and
                    // leaves the bottom buttons and close-time row as the layout or a previous
                    // load left them.
                    String status = "";
                    int type = obj.getOrderStatus();
                    switch (type) {
                        // Awaiting payment hides both the close button and the close-time row.
                        case 1:
                            status = getResources().getString(R.string.order_wait_payment);
                            bottomButtonsLayout.setVisibility(View.GONE);
                            closeTimeLayout.setVisibility(View.GONE);
                            break;
                        // Statuses 2 and 3 show the bottom buttons, which hold the close button,
                        // and hide the close-time row.
                        case 2:
                            status = getResources().getString(R.string.order_wait_send);
                            closeTimeLayout.setVisibility(View.GONE);
                            bottomButtonsLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            status = getResources().getString(R.string.order_put);
                            closeTimeLayout.setVisibility(View.GONE);
                            bottomButtonsLayout.setVisibility(View.VISIBLE);
                            break;
                        // For a closed order, payStatus 3 and 4 pick the refund labels and any
                        // other value gives the plain closed label. The close-time row is decided
                        // further down, not here.
                        case 4:
                            if (obj.getPayStatus() == 3) {
                                status = getResources().getString(R.string.order_refund);
                            } else if (obj.getPayStatus() == 4) {
                                status = getResources().getString(R.string.order_already_refund);
                            } else {
                                status = getResources().getString(R.string.order_close);
                            }
                            bottomButtonsLayout.setVisibility(View.GONE);
                            break;
                    }
                    if (StringUtils2.StringNotNull(status)) {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText(status);
                    } else {
                        statusText.setVisibility(View.INVISIBLE);
                    }
                    // Receives the same text even when it is empty, unlike statusText, which is
                    // hidden in that case.
                    orderTypeText.setText(status);
                    nameText.setText(obj.getBuyerName());
                    phoneText.setText(obj.getBuyerMobile());
                    addressText.setText(obj.getBuyerAddress());
                    orderNumberText.setText(obj.getSoCode());
                    ((TextView) findViewById(R.id.tv_wish_order_detail_live_room_title)).setText(getResources().getString(R.string.order_live_title));
                    ((TextView) findViewById(R.id.tv_wish_order_detail_number)).setText(getResources().getString(R.string.order_soCode));
                    ((TextView) findViewById(R.id.tv_wish_order_detail_time)).setText(getResources().getString(R.string.create_order_time));
                    ((TextView) findViewById(R.id.tv_wish_order_detail_closetime)).setText(getResources().getString(R.string.close_order_time));
                    // For statuses 1 to 3 the cancel time is still written into closeTimeText, but
                    // the row stays GONE from the switch above.
                    if (obj.getOrderStatus() != 4) {
                        if (StringUtils2.StringNotNull(obj.getOrderCreateTime())) {
                            createTimeText.setText(DateUtils.stampToDate(obj.getOrderCreateTime()));
                        }
                        if (StringUtils2.StringNotNull(obj.getCancelTime())) {
                            closeTimeText.setText(DateUtils.stampToDate(obj.getCancelTime()));
                        }
                        if (StringUtils2.StringNotNull(obj.getLiveTitle())) {
                            roomTitleText.setText(obj.getLiveTitle());
                        }
                    } else {
                        if (StringUtils2.StringNotNull(obj.getLiveTitle())) {
                            roomTitleText.setText(obj.getLiveTitle());
                        }
                        if (StringUtils2.StringNotNull(obj.getOrderCreateTime())) {
                            createTimeText.setText(DateUtils.stampToDate(obj.getOrderCreateTime()));
                        }
                        // A closed order shows the close-time row only for cancelType 1, 2 or 3,
                        // or payStatus 4, and only when a cancel time is present. Example:
                        // cancelType 3 with payStatus 4 sets the same text twice, which is
                        // harmless. Any other combination leaves the row's visibility unchanged.
                        if (obj.getCancelType() == 1 || obj.getCancelType() == 2) {
                            if (StringUtils2.StringNotNull(obj.getCancelTime())) {
                                closeTimeLayout.setVisibility(View.VISIBLE);
                                closeTimeText.setText(DateUtils.stampToDate(obj.getCancelTime()));
                            }
                        } else if (obj.getCancelType() == 3 && StringUtils2.StringNotNull(obj.getCancelTime())) {
                            closeTimeLayout.setVisibility(View.VISIBLE);
                            closeTimeText.setText(DateUtils.stampToDate(obj.getCancelTime()));
                        }
                        if (obj.getPayStatus() == 4 && StringUtils2.StringNotNull(obj.getCancelTime())) {
                            closeTimeLayout.setVisibility(View.VISIBLE);
                            closeTimeText.setText(DateUtils.stampToDate(obj.getCancelTime()));
                        }
                    }
                    wxNameText.setText(obj.getWxNickName());
                    // loading_picture is shown while the avatar loads.
                    GlideImageUtils.displayImage(obj.getWxImageUrl(), wxImage, R.drawable.loading_picture);
                    // Amounts go through String.valueOf before splitting. Discounts and total use
                    // the grey style (2), and the money count uses the orange style (1).
                    SpannableString amountStr = formatPrice(String.valueOf(obj.getOrderAmount()), 2);
                    SpannableString discountsStr = formatPrice(String.valueOf(obj.getOrderCouponDiscount()), 2);
                    SpannableString quantityStr = formatPrice(String.valueOf(obj.getMoney()), 1);

                    // Each line is a plain label followed by the styled amount, so label and value
                    // keep separate text sizes.
                    SpannableStringBuilder totalText = new SpannableStringBuilder(getResources().getString(R.string.order_total));
                    totalText.append(amountStr);
                    SpannableStringBuilder couponText = new SpannableStringBuilder(getResources().getString(R.string.order_discounts));
                    couponText.append(discountsStr);
                    SpannableStringBuilder countsText = new SpannableStringBuilder(getResources().getText(R.string.wish_money_count));
                    countsText.append(quantityStr);

                    totalPriceText.setText(totalText);
                    discountsText.setText(couponText);
                    fullPriceText.setText(countsText);
                }

            }

            @Override
            public final void onAfter(int msgCode) {
                super.onAfter(msgCode);
            }
        });

        // The order code comes from the URL parameters this activity was opened with, and the
        // request is made with the session token.
        api.getOrderDetail(getToken(), getUrlParam().get("soCode"));
    }

    /**
     * Builds a price as a small currency sign, a large integer part and a small fractional part.
     * Type 1 is orange and any other type is grey. Example: "199.5" splits into "199" at size 13
     * and ".5" at size 10. "30" has no dot and goes in whole at 13. "5." splits into one element,
     * so only the currency sign is added.
     */
    private SpannableString formatPrice(String priceString, int type) {

        SpannableBuilder builder = new SpannableBuilder();
        builder.addText(10, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), getString(R.string.rmb));
        if (priceString.contains(".")) {
            String[] prices = priceString.split("\\.");
            if (prices.length > 1) {
                builder.addText(13, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), prices[0]);
                builder.addText(10, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), "." + prices[1]);
            }
        } else {
            builder.addText(13, ContextCompat.getColor(this, type == 1 ? R.color.color_text_orange : R.color.gray_BDC3D2), priceString);
        }
        return builder.toSpannableString();

    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here; every other view falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_wish_item_order_close:
                if (closeOrderDialog == null) {
                    closeOrderDialog = new CloseOrderDialog(this) {
                        @Override
                        public void closeOrder(String reason, String totalPrice) {
                            // No response template is given, so the reply body is not read.
                            // Success only shows a toast and reloads, so the status, buttons and
                            // version reflect the closed order.
                            OrderApi api = new OrderApi(new ModelCallback<IApiNetMode>(null, WishDetailActivity.this) {
                                @Override
                                public void onSuccess(IApiNetMode obj, int msgCode) {
                                    toastInfo("订单已关闭");
                                    loadOrderDetail();

                                }

                                @Override
                                public boolean isAllowNullParams() {
                                    return true;
                                }
                            });

                            // The order code is read back from the on-screen text set by the last
                            // load, so a close before any load would send an empty code. The
                            // version sent is the one that load returned.
                            api.orderDelivery(getToken(), orderNumberText.getText().toString().trim(), 1, reason, "", "", "", orderVersion);

                            // Dismissed as soon as the request is sent, before its result is
                            // known; a failure leaves the dialog closed and the order unchanged.
                            closeOrderDialog.dismiss();
                        }

                        @Override
                        public void cancelDialog() {
                            closeOrderDialog.dismiss();
                        }
                    };
                }
                // Dismissing first means show always runs fresh with the current cancelReasons,
                // even if the dialog is somehow still up.
                if (closeOrderDialog.isShowing()) {
                    closeOrderDialog.dismiss();
                }
                closeOrderDialog.show(cancelReasons);

                break;
            default:
                break;
        }
    }


}
