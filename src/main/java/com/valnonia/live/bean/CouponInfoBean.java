/*
 * Holds a coupon summary in which every field, including the remaining count and the yes/no flags,
 * is a String, so callers must parse or compare the text themselves.
 */
package com.valnonia.live.bean;

/**
 * Plain holder with only the default constructor; it has no Parcel or JSON support of its own.
 */
public class CouponInfoBean {
    private String amount;//	券的值
    private String isLimitSend;//	是否限量
    private String activityId;//	优惠券活动id
    private String description;//	优惠券描述
    /**
     * restNum is text, so a numeric test needs parsing first; Integer.parseInt, for example,
     * throws NumberFormatException on empty or non-numeric text.
     */
    private String restNum;//	剩余量
    private String isCoupon;//是否有券

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsLimitSend() {
        return isLimitSend;
    }

    public void setIsLimitSend(String isLimitSend) {
        this.isLimitSend = isLimitSend;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRestNum() {
        return restNum;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }
}
