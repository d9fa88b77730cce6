/*
 * Holds the detail of one coupon activity together with its receive and use statistics, grouped as
 * two nested plain objects. CouponDetailsBean carries the coupon's settings, such as live room,
 * type, status, values and limit flags, while StatisticsBean carries counts and percentages. Each
 * nested class has only getters, setters and a toString that prints every field, and the outer
 * toString prints both through those methods. The outer class extends BaseMode and declares the
 * Parcelable members with a CREATOR that rebuilds through its Parcel constructor.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;

/**
 * Describe:查询优惠券详情
 */

public class CouponDetailBean  extends BaseMode implements Parcelable {
    /**
     * Both nested parts can be null, since nothing here creates them; callers must check before
     * reading their fields.
     */
    private CouponDetailsBean couponDetails;
    private StatisticsBean statistics;

    public CouponDetailsBean getCouponDetails() {
        return couponDetails;
    }

    public void setCouponDetails(CouponDetailsBean couponDetails) {
        this.couponDetails = couponDetails;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        // String concatenation calls each nested toString, and prints "null" for a missing part
        // instead of throwing.
        return "CouponDetailBean{" +
                "couponDetails=" + couponDetails +
                ", statistics=" + statistics +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected CouponDetailBean(Parcel in) {
    }

    /**
     * Leaves both nested parts null until the setters or a parser fill them.
     */
    public CouponDetailBean() {
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor and
     * newArray to allocate arrays whose slots start null.
     */
    public static final Parcelable.Creator<CouponDetailBean> CREATOR = new Parcelable.Creator<CouponDetailBean>() {
        @Override
        public CouponDetailBean createFromParcel(Parcel source) {
            return new CouponDetailBean(source);
        }

        @Override
        public CouponDetailBean[] newArray(int size) {
            return new CouponDetailBean[size];
        }
    };

    /**
     * Static nested class, so it can be created without an outer CouponDetailBean instance.
     */
    public static class CouponDetailsBean {
        /**
         * liveId is an int while roomId and roomNum are strings; an unset int reads as 0, an unset
         * string as null.
         */
        private int liveId;
        private String roomId;
        private String roomNum;
        private String couponActivityId;
        private String liveTitle;
        /**
         * type and status are int codes whose values this class does not interpret; an absent
         * value reads as 0.
         */
        private int type;
        private int status;
        private String description;
        /**
         * parValue, meetValue and amount are kept as text, so no arithmetic or rounding happens in
         * this class.
         */
        private String parValue;
        private String meetValue;
        /**
         * The isLimit fields are ints rather than booleans, and the counts beside them are plain
         * ints that default to 0.
         */
        private int isLimitBuy;
        private String amount;
        private int isLimitSend;
        private int sendNum;
        private int isLimitUse;
        private int useNum;

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getIsLimitBuy() {
            return isLimitBuy;
        }

        public void setIsLimitBuy(int isLimitBuy) {
            this.isLimitBuy = isLimitBuy;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIsLimitSend() {
            return isLimitSend;
        }

        public void setIsLimitSend(int isLimitSend) {
            this.isLimitSend = isLimitSend;
        }

        public int getSendNum() {
            return sendNum;
        }

        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        public int getIsLimitUse() {
            return isLimitUse;
        }

        public void setIsLimitUse(int isLimitUse) {
            this.isLimitUse = isLimitUse;
        }

        public int getUseNum() {
            return useNum;
        }

        public void setUseNum(int useNum) {
            this.useNum = useNum;
        }

        @Override
        public String toString() {
            // Strings whose line includes quote marks are wrapped in single quotes, while ints
            // print bare.
            return "CouponDetailsBean{" +
                    "liveId=" + liveId +
                    ", roomId=" + roomId +
                    ", roomNum=" + roomNum +
                    ", couponActivityId='" + couponActivityId + '\'' +
                    ", liveTitle='" + liveTitle + '\'' +
                    ", type=" + type +
                    ", status=" + status +
                    ", description='" + description + '\'' +
                    ", parValue='" + parValue + '\'' +
                    ", meetValue='" + meetValue + '\'' +
                    ", isLimitBuy=" + isLimitBuy +
                    ", amount='" + amount + '\'' +
                    ", isLimitSend=" + isLimitSend +
                    ", sendNum=" + sendNum +
                    ", isLimitUse=" + isLimitUse +
                    ", useNum=" + useNum +
                    '}';
        }
    }

    /**
     * Static nested class holding counts as ints and percentages as strings; the percentages are
     * stored as given and are never computed from the counts here.
     */
    public static class StatisticsBean {
        private int receivedNum;
        private String receivedPercent;
        private int usedNum;
        private String usedPercent;

        public int getReceivedNum() {
            return receivedNum;
        }

        public void setReceivedNum(int receivedNum) {
            this.receivedNum = receivedNum;
        }

        public String getReceivedPercent() {
            return receivedPercent;
        }

        public void setReceivedPercent(String receivedPercent) {
            this.receivedPercent = receivedPercent;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public String getUsedPercent() {
            return usedPercent;
        }

        public void setUsedPercent(String usedPercent) {
            this.usedPercent = usedPercent;
        }

        @Override
        public String toString() {
            // Prints the counts and percentages in declaration order, with receivedPercent wrapped
            // in single quotes.
            return "StatisticsBean{" +
                    "receivedNum=" + receivedNum +
                    ", receivedPercent='" + receivedPercent + '\'' +
                    ", usedNum=" + usedNum +
                    ", usedPercent=" + usedPercent +
                    '}';
        }
    }
}
