/*
 * Holds what a live push needs: user ID and signature, push and RTMP URLs, push and licence keys,
 * and a pause time. parseNetworkResponse builds it from a JSON response wrapped in ResultData.
 * writeToParcel and the Parcel constructor then carry it between Android components, and both rely
 * on one shared field order.
 */
package com.valnonia.livestream.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;

public class LiveParamsBean implements Parcelable, IApiNetMode<LiveParamsBean> {
    @Override
    public ResultData<LiveParamsBean> parseNetworkResponse(String response,int statusCode) {
        try {
            Type type = new TypeToken<ResultData<LiveParamsBean>>() {}.getType();
            ResultData<LiveParamsBean> response1 = JsonParser.parseFromJson(response, type);
            return response1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    private String userSig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    private String pushUrl;
    private String pushKey;

    private String rtmpUrl;

    private String licenceKey;

    /**
     * Kept as a String, not a number; no parsing of it happens here.
     */
    private String pauseTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userSig);
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.licenceKey);
        dest.writeString(this.pauseTime);
        dest.writeString(this.userId);
        dest.writeString(this.pushUrl);
        dest.writeString(this.pushKey);
    }

    public LiveParamsBean() {
    }

    protected LiveParamsBean(Parcel in) {
        this.userSig = in.readString();
        this.rtmpUrl = in.readString();
        this.licenceKey = in.readString();
        this.pauseTime = in.readString();
        this.userId = in.readString();
        this.pushUrl = in.readString();
        this.pushKey = in.readString();
    }

    public static final Parcelable.Creator<LiveParamsBean> CREATOR = new Parcelable.Creator<LiveParamsBean>() {
        @Override
        public LiveParamsBean createFromParcel(Parcel source) {
            return new LiveParamsBean(source);
        }

        @Override
        public LiveParamsBean[] newArray(int size) {
            return new LiveParamsBean[size];
        }
    };
}
