/*
 * Holds one order's detail as the server sends it, with its logistics and its goods as nested
 * types. parseNetworkResponse turns the response text into a ResultData whose data is a new
 * OrderDetailBean. The bean and its nested types offer only getters, so parsing is the only way
 * their fields are set. Statuses are plain ints and times plain text, so readers map them as the
 * class comment says.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情. orderStatus 1 unpaid, 2 paid, 3 shipped, 4 closed; payStatus 3 refunding, 4
 * refunded. cancelType 1 and 2 are cancels, 3 a close. Times are millisecond stamps
 * as text; logistics is null until the order is shipped.
 */
public class OrderDetailBean implements IApiNetMode<OrderDetailBean> {
    private String soCode;
    private String version;
    private int orderStatus;
    /**
     * Kept apart from orderStatus, so an order can be refunding (3 here) while orderStatus still
     * reads 2.
     */
    private int payStatus;
    private int cancelType;
    private String cancelReason;
    private String buyerName;
    private String buyerMobile;
    private String buyerAddress;
    private String wxNickName;
    private String wxImageUrl;
    private String liveTitle;
    /**
     * Millisecond stamps kept as strings, so a reader must turn them into numbers, for example
     * with Long.parseLong, before formatting them.
     */
    private String orderCreateTime;
    private String payTime;
    private String deliveryTime;
    private String cancelTime;
    private String refundTime;
    /** 商品总额 */
    private BigDecimal orderAmount;
    /** 商家优惠 */
    private BigDecimal orderCouponDiscount;
    /** 平台优惠 */
    private BigDecimal platformCouponDiscount;
    /** 应付/实付 */
    private BigDecimal money;
    /**
     * A nested object, parsed into LogisticsBean in the same pass as the order.
     */
    private LogisticsBean logistics;
    /**
     * Each entry carries its own amounts. OrderListBean reads the same item type through an empty
     * subclass.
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

    public int getCancelType() {
        return cancelType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public BigDecimal getOrderCouponDiscount() {
        return orderCouponDiscount;
    }

    public BigDecimal getPlatformCouponDiscount() {
        return platformCouponDiscount;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<OrderDetailBean> parseNetworkResponse(String s, int i) {
        // The argument i is not read here; only s, the response text, is parsed.
        try {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultData<OrderDetailBean> at run time, which a plain class literal would lose to
            // erasure, so data comes back as an OrderDetailBean.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<OrderDetailBean>>() {
            }.getType());
        } catch (Exception e) {
            // The error is only printed. The null returned below is all the caller sees, so a
            // caller must check for it.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 物流信息
     */
    public static class LogisticsBean {
        /**
         * Both fields are plain text, set only by parsing.
         */
        private String logisticsCompany;
        private String logisticsNumber;

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public String getLogisticsNumber() {
            return logisticsNumber;
        }
    }

    /**
     * One good of the order. productPrice is text such as "12.50"; productUnit the unit shown
     * after it.
     */
    public static class OrderItemsBean {
        private String productName;
        private String picUrl;
        /**
         * Text, unlike the BigDecimal amounts below, so arithmetic on it first needs new
         * BigDecimal(productPrice); "12.50" gives 12.50 with scale 2.
         */
        private String productPrice;
        private String productUnit;
        private String productRemark;
        private int orderItemNum;
        /** 商品小计 */
        private BigDecimal orderItemAmount;
        /** 商品优惠 */
        private BigDecimal promotionAmount;
        /** 应付/实付 */
        private BigDecimal payableAmount;
        /**
         * Item-level statuses, held apart from the order's own orderStatus and payStatus.
         */
        private int orderStatus;
        private int payStatus;

        public String getProductName() {
            return productName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public String getProductRemark() {
            return productRemark;
        }

        public int getOrderItemNum() {
            return orderItemNum;
        }

        public BigDecimal getOrderItemAmount() {
            return orderItemAmount;
        }

        public BigDecimal getPromotionAmount() {
            return promotionAmount;
        }

        public BigDecimal getPayableAmount() {
            return payableAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}
