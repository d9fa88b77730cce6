/*
 * Holds one live-room lottery's settings as strings, moves them between Android components by
 * Parcel, and builds itself from a JSON reply wrapped in ResultData. writeToParcel and the Parcel
 * constructor are a matched pair: the constructor reads the seven strings back in the exact order
 * they were written, so adding, removing or reordering a field must be done in both places, or
 * every later field lands in the wrong slot. CREATOR is the hook Android calls to rebuild the
 * object through that constructor.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * Implements IApiNetMode with its own type, so any instance can turn a server reply into a
 * ResultData holding this class.
 */
public class AddLiveLotteryBean implements Parcelable,IApiNetMode<AddLiveLotteryBean>{
    String liveId;//直播间ID
    String lotteryId;//抽奖活动Id
    String type;//抽奖方式
    String name;//奖品名称
    /**
     * The counts are kept as text exactly as received; nothing in this class parses or checks them
     * as numbers.
     */
    String lotteryNum;//中奖人数
    String activityNum;//活动名额
    String lotteryCdk;//口令

    /**
     * Leaves every field null until the setters or a parser fill them.
     */
    public AddLiveLotteryBean() {
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(String lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getLotteryCdk() {
        return lotteryCdk;
    }

    public void setLotteryCdk(String lotteryCdk) {
        this.lotteryCdk = lotteryCdk;
    }

    @Override
    public String toString() {
        return "AddLiveLotteryBean{" +
                "liveId='" + liveId + '\'' +
                ", lotteryId='" + lotteryId + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", lotteryNum='" + lotteryNum + '\'' +
                ", activityNum='" + activityNum + '\'' +
                ", lotteryCdk='" + lotteryCdk + '\'' +
                '}';
    }

    @Override
    public ResultData<AddLiveLotteryBean> parseNetworkResponse(String response, int id) {
        try {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultData<AddLiveLotteryBean> at runtime, which a plain class literal would lose to
            // erasure.
            ResultData<AddLiveLotteryBean> resultData = JsonParser.parseFromJson(response,
                    new TypeToken<ResultData<AddLiveLotteryBean>>() {
                    }.getType());
            return resultData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveId);
        dest.writeString(this.lotteryId);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.lotteryNum);
        dest.writeString(this.activityNum);
        dest.writeString(this.lotteryCdk);
    }

    /**
     * Used by CREATOR; Parcel.readString gives back null wherever writeString was given null, so
     * null fields survive the round trip.
     */
    protected AddLiveLotteryBean(Parcel in) {
        this.liveId = in.readString();
        this.lotteryId = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.lotteryNum = in.readString();
        this.activityNum = in.readString();
        this.lotteryCdk = in.readString();
    }

    public static final Parcelable.Creator<AddLiveLotteryBean> CREATOR = new Parcelable.Creator<AddLiveLotteryBean>() {
        @Override
        public AddLiveLotteryBean createFromParcel(Parcel source) {
            return new AddLiveLotteryBean(source);
        }

        @Override
        public AddLiveLotteryBean[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new AddLiveLotteryBean[size];
        }
    };
}
