/*
 * Carries the details of one prize draw: participation and lottery counts, a CDK string, timing
 * values, status flags, consignee contact fields and a list of WinBean records. It extends
 * BaseMode typed to itself and implements Parcelable by hand. Thirteen scalar and string fields
 * pass through the Parcel, written and read in one fixed order.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;
import com.valnonia.livestream.bean.WinBean;

import java.util.List;

public class PrizeDetailBean extends BaseMode<PrizeDetailBean> implements Parcelable {

    private int joinLotteryNum;
    private String name;
    private int lotteryNum;
    /**
     * A long, unlike the int counters around it, so it takes eight bytes in the Parcel and must be
     * read back with readLong.
     */
    private long activityNum;
    private String lotteryCdk;
    private int type;
    /**
     * systemTime and endTime are longs with no unit conversion here; a caller that works out a
     * span from them, such as endTime 5000 minus systemTime 2000 giving 3000, gets whatever unit
     * the source used.
     */
    private long systemTime;
    private long endTime;
    private int isComment;
    private int status;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddress;
    private List<WinBean> drawRecord;


    public PrizeDetailBean() {

    }

    /**
     * Reads the thirteen values in the order and width writeToParcel writes them: int, string,
     * int, long, string, int, long, long, int, int, then three strings. Reading activityNum with
     * readInt instead of readLong would misalign every field after it.
     */
    protected PrizeDetailBean(Parcel in) {
        joinLotteryNum = in.readInt();
        name = in.readString();
        lotteryNum = in.readInt();
        activityNum = in.readLong();
        lotteryCdk = in.readString();
        type = in.readInt();
        systemTime = in.readLong();
        endTime = in.readLong();
        isComment = in.readInt();
        status = in.readInt();
        consigneeName = in.readString();
        consigneeMobile = in.readString();
        consigneeAddress = in.readString();


    }

    /**
     * Android finds this through the public static field named CREATOR; createFromParcel hands the
     * Parcel to the protected constructor above.
     */
    public static final Creator<PrizeDetailBean> CREATOR = new Creator<PrizeDetailBean>() {
        @Override
        public PrizeDetailBean createFromParcel(Parcel in) {
            return new PrizeDetailBean(in);
        }

        @Override
        public PrizeDetailBean[] newArray(int size) {
            return new PrizeDetailBean[size];
        }
    };

    public int getJoinLotteryNum() {
        return joinLotteryNum;
    }

    public void setJoinLotteryNum(int joinLotteryNum) {
        this.joinLotteryNum = joinLotteryNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public long getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(long activityNum) {
        this.activityNum = activityNum;
    }

    public String getLotteryCdk() {
        return lotteryCdk;
    }

    public void setLotteryCdk(String lotteryCdk) {
        this.lotteryCdk = lotteryCdk;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }


    public List<WinBean> getDrawRecord() {
        return drawRecord;
    }

    public void setDrawRecord(List<WinBean> drawRecord) {
        this.drawRecord = drawRecord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new parceled field has to be written at the same position at which the Parcel
     * constructor reads it, with a matching read and write width.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(joinLotteryNum);
        dest.writeString(name);
        dest.writeInt(lotteryNum);
        dest.writeLong(activityNum);
        dest.writeString(lotteryCdk);
        dest.writeInt(type);
        dest.writeLong(systemTime);
        dest.writeLong(endTime);
        dest.writeInt(isComment);
        dest.writeInt(status);
        dest.writeString(consigneeName);
        dest.writeString(consigneeMobile);
        dest.writeString(consigneeAddress);
    }
}
