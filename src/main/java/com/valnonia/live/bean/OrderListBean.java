/*
 * One row of the order list, parsed bare rather than inside a ResultData envelope. It carries
 * fewer fields than the detail: no buyer, times, logistics or platform discount. Its goods reuse
 * the detail's item type through an empty subclass, so both screens read items the same way.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表项. Statuses as in OrderDetailBean; orderCount is the number of different goods.
 */
public class OrderListBean implements IApiNetListItemMode<OrderListBean> {
    private String soCode;
    private String version;
    private int orderStatus;
    private int payStatus;
    private int orderCount;
    private String wxNickName;
    private String wxImageUrl;
    private BigDecimal orderAmount;
    private BigDecimal orderCouponDiscount;
    private BigDecimal money;
    /**
     * Typed as the subclass below, which adds nothing to OrderDetailBean.OrderItemsBean.
     */
    private List<OrderItemsBean> orderItems;

    public String getSoCode() {
        return soCode;
    }

    public String getVersion() {
        return version;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public BigDecimal getOrderCouponDiscount() {
        return orderCouponDiscount;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    /**
     * Parses one bare list item. Any exception gives null.
     */
    @Override
    public OrderListBean parseNetworkResponse(String s, int i) {
        try {
            // The TypeToken is the bean itself, because each list item arrives as its own JSON
            // object, unlike the detail's envelope. The argument i is not read.
            return JsonParser.parseFromJson(s, new TypeToken<OrderListBean>() {
            }.getType());
        } catch (Exception e) {
            // Only printed, so the null returned below is what a caller gets on bad input.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One good of the order, as the order detail lists it.
     */
    public static class OrderItemsBean extends OrderDetailBean.OrderItemsBean {
    }
}
