/*
 * Describes one live session: status, title, room, anchor, form, schedule, images, stream, coupon
 * and description. It is parsed from a JSON response wrapped in ResultData and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must list all 23
 * fields in one fixed order, interleaving 2 ints, 3 longs and 18 Strings. Parsing uses a Gson
 * TypeToken for ResultData of this class and turns any exception into null.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class LiveDetailsBean implements Parcelable,IApiNetMode<LiveDetailsBean>{

    private int liveStatus; //直播的状态
    private String title; //直播名称
    private String roomId; //房间号
    private String roomNum;
    private String anchorName; //主播名称
    /**
     * liveId is a String here, while CouponListBean holds liveId and couponActivityId as ints.
     * Moving values between the two classes needs Integer.parseInt or String.valueOf.
     */
    private String liveId;
    /**
     * This is a String here, while FormTempplateDetailBean keeps cmsFormId as a long, so parse
     * before comparing the two.
     */
    private String cmsFormId; //模板表格ID
    private String formName;  //表格名称
    /**
     * The three time fields are longs, written with writeLong. Changing one to int also requires
     * changing both Parcel methods, or its 8-byte slot would be misread.
     */
    private long prepareStartTime; //准备开始时间
    private long prepareEndTime; //准备结束时间
    private String notice; //公告
    private String backgroundImg;//封面
    private String faceImg;//logo
    private String prodImg;
    private long systemTime;//系统时间
    private String phone;
    private String shopName;
    private String streamName;
    private int pushType; //推流类型
    private String couponActivityId;//优惠券Id
    private String playUrl;
    private String deviceNo;
    private String description;//直播描述

    /**
     * Returns a ResultData whose payload Gson builds as a LiveDetailsBean through the TypeToken.
     * On any exception the trace is printed and null is returned, so callers must check for null
     * before reading fields such as liveStatus or playUrl.
     */
    @Override
    public ResultData<LiveDetailsBean> parseNetworkResponse(String s, int i) {
        try{
            Type jsonType = new TypeToken<ResultData<LiveDetailsBean>>() {}.getType();
            return (ResultData) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCmsFormId() {
        return cmsFormId;
    }

    public void setCmsFormId(String cmsFormId) {
        this.cmsFormId = cmsFormId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public long getPrepareStartTime() {
        return prepareStartTime;
    }

    public void setPrepareStartTime(long prepareStartTime) {
        this.prepareStartTime = prepareStartTime;
    }

    public long getPrepareEndTime() {
        return prepareEndTime;
    }

    public void setPrepareEndTime(long prepareEndTime) {
        this.prepareEndTime = prepareEndTime;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getProdImg() {
        return prodImg;
    }

    public void setProdImg(String prodImg) {
        this.prodImg = prodImg;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getCouponActivityId() {
        return couponActivityId;
    }

    public void setCouponActivityId(String couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-arg one, and
     * code that fills instances through setters needs it.
     */
    public LiveDetailsBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes. For example, prepareStartTime is the 9th
     * value and a readLong; reading it with readInt would leave 4 bytes behind and shift every
     * later field from prepareEndTime to description.
     */
    protected LiveDetailsBean(Parcel in) {
        this.liveStatus = in.readInt();
        this.title = in.readString();
        this.roomId = in.readString();
        this.roomNum = in.readString();
        this.anchorName = in.readString();
        this.liveId = in.readString();
        this.cmsFormId = in.readString();
        this.formName = in.readString();
        this.prepareStartTime = in.readLong();
        this.prepareEndTime = in.readLong();
        this.notice = in.readString();
        this.backgroundImg = in.readString();
        this.faceImg = in.readString();
        this.prodImg = in.readString();
        this.systemTime = in.readLong();
        this.phone = in.readString();
        this.shopName = in.readString();
        this.streamName = in.readString();
        this.pushType = in.readInt();
        this.couponActivityId = in.readString();
        this.playUrl = in.readString();
        this.deviceNo = in.readString();
        this.description = in.readString();
    }

    /**
     * Mirror of the Parcel constructor. A new field must be added in both places at the same
     * position, such as after description as the 24th value, to keep earlier values aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.liveStatus);
        dest.writeString(this.title);
        dest.writeString(this.roomId);
        dest.writeString(this.roomNum);
        dest.writeString(this.anchorName);
        dest.writeString(this.liveId);
        dest.writeString(this.cmsFormId);
        dest.writeString(this.formName);
        dest.writeLong(this.prepareStartTime);
        dest.writeLong(this.prepareEndTime);
        dest.writeString(this.notice);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.faceImg);
        dest.writeString(this.prodImg);
        dest.writeLong(this.systemTime);
        dest.writeString(this.phone);
        dest.writeString(this.shopName);
        dest.writeString(this.streamName);
        dest.writeInt(this.pushType);
        dest.writeString(this.couponActivityId);
        dest.writeString(this.playUrl);
        dest.writeString(this.deviceNo);
        dest.writeString(this.description);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild LiveDetailsBean objects and
     * arrays from a Parcel. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<LiveDetailsBean> CREATOR = new Creator<LiveDetailsBean>() {
        @Override
        public LiveDetailsBean createFromParcel(Parcel in) {
            return new LiveDetailsBean(in);
        }

        @Override
        public LiveDetailsBean[] newArray(int size) {
            return new LiveDetailsBean[size];
        }
    };
}
