/*
 * Carries the fields of a coupon tied to a live session as plain mutable properties. It has no
 * parsing, no Parcel support and no validation of its own. Values move only through the getters
 * and setters, so whatever fills the object decides the format of each String. Most
 * numeric-looking values, including sendNum and the isLimit flags, are Strings; only type and
 * useNum are ints.
 */
package com.valnonia.live.bean;

/**
 * Has no constructor, so Java's implicit no-arg one is used and every field starts as null or 0
 * until set.
 */
public class CouponPosterBean {
    private String liveId;
    private String roomId;
    private String couponActivityId;
    private String liveTitle;
    private int type; //优惠券分类
    private String description;//描述
    private String parValue; //定额价值
    private String meetValue;
    private String isLimitBuy; //是否限购
    private String amount;//价格
    /**
     * isLimitSend and sendNum are both Strings, but useNum is an int. An unset sendNum reads as
     * null, while an unset useNum reads as 0.
     */
    private String isLimitSend; //发放数量
    private String sendNum;
    private String isLimitUse; //每人领券限制
    private int useNum;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCouponActivityId() {
        return couponActivityId;
    }

    public void setCouponActivityId(String couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public String getMeetValue() {
        return meetValue;
    }

    public void setMeetValue(String meetValue) {
        this.meetValue = meetValue;
    }

    public String getIsLimitBuy() {
        return isLimitBuy;
    }

    public void setIsLimitBuy(String isLimitBuy) {
        this.isLimitBuy = isLimitBuy;
    }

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

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getIsLimitUse() {
        return isLimitUse;
    }

    public void setIsLimitUse(String isLimitUse) {
        this.isLimitUse = isLimitUse;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }
}
