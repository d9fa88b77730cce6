/*
 * Holds one coupon together with the live session it belongs to. It is built either from a JSON
 * string through parseNetworkResponse or from an Android Parcel through CREATOR. writeToParcel and
 * the Parcel constructor must handle the twelve fields in the same order, using matching int or
 * String calls, because a Parcel carries no field names. localType starts at 1 unless a
 * constructor sets it.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.base.IApiNetListItemMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class CouponListBean implements Parcelable,IApiNetListItemMode<CouponListBean> {
    private int localType = 1;//本地状态
    private int liveId;
    private String roomId;
    private String liveTitle;
    private String liveFaceImg;
    private int couponActivityId;
    private int type; //	优惠券分类
    private int status; //	优惠券状态
    private String name;//	优惠券名称
    private String amount; //	优惠券金额
    private int sendNum; //发放数量
    private int currentNum;//剩余数量

    /**
     * Declared explicitly because the other constructors remove Java's implicit no-arg one.
     * Objects made here keep localType at 1, and every other field stays 0 or null.
     */
    public CouponListBean() {
    }

    /**
     * Sets only localType; every other field keeps its Java default of 0 or null.
     */
    public CouponListBean(int localType) {
        this.localType = localType;
    }
    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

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

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveFaceImg() {
        return liveFaceImg;
    }

    public void setLiveFaceImg(String liveFaceImg) {
        this.liveFaceImg = liveFaceImg;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCouponActivityId() {
        return couponActivityId;
    }

    public void setCouponActivityId(int couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * Parses s as a bare CouponListBean, not wrapped in ResultData as LiveDetailsBean and FormUrl
     * are. Any exception is printed and null is returned, so callers must check for null.
     */
    @Override
    public CouponListBean parseNetworkResponse(String s, int i) {
        try{
            // The anonymous TypeToken subclass keeps the type at runtime, so the JSON is read as a
            // CouponListBean.
            Type jsonType = new TypeToken<CouponListBean>() {}.getType();
            return (CouponListBean) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in the exact sequence the Parcel constructor reads them. A new field must go
     * at the same spot in both methods, or every later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.localType);
        dest.writeInt(this.liveId);
        dest.writeString(this.roomId);
        dest.writeString(this.liveTitle);
        dest.writeString(this.liveFaceImg);
        dest.writeInt(this.couponActivityId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        dest.writeString(this.amount);
        dest.writeInt(this.sendNum);
        dest.writeInt(this.currentNum);
    }

    /**
     * Reads fields in writeToParcel's order. For example, reading roomId before liveId would
     * misassign liveId and every field after it.
     */
    protected CouponListBean(Parcel in) {
        this.localType = in.readInt();
        this.liveId = in.readInt();
        this.roomId = in.readString();
        this.liveTitle = in.readString();
        this.liveFaceImg = in.readString();
        this.couponActivityId = in.readInt();
        this.type = in.readInt();
        this.status = in.readInt();
        this.name = in.readString();
        this.amount = in.readString();
        this.sendNum = in.readInt();
        this.currentNum = in.readInt();
    }

    /**
     * Android uses this public static CREATOR field to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<CouponListBean> CREATOR = new Parcelable.Creator<CouponListBean>() {
        @Override
        public CouponListBean createFromParcel(Parcel source) {
            return new CouponListBean(source);
        }

        @Override
        public CouponListBean[] newArray(int size) {
            return new CouponListBean[size];
        }
    };
}
