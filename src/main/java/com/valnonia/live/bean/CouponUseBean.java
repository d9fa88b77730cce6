/*
 * Holds five String values: an id, a nick name, an image URL, and receive and use counts. It is
 * read from a JSON string by parseNetworkResponse or passed between Android components as a
 * Parcelable. Parsing goes straight to CouponUseBean with no ResultData wrapper, the same shape
 * CouponListBean uses.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.base.IApiNetListItemMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class CouponUseBean implements Parcelable,IApiNetListItemMode<CouponUseBean> {
    private String wxOpenId;
    private String wxNickName;
    private String wxImageUrl;
    /**
     * The counts are Strings, so parse them before comparing or adding.
     */
    private String receiveNum;
    private String useNum;

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-arg one.
     */
    public CouponUseBean() {
    }

    /**
     * Order here must match the Parcel constructor field for field. Because every field is a
     * String, a swap would not fail; it would silently exchange values, such as the nick name and
     * the image URL.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wxOpenId);
        dest.writeString(this.wxNickName);
        dest.writeString(this.wxImageUrl);
        dest.writeString(this.receiveNum);
        dest.writeString(this.useNum);
    }

    protected CouponUseBean(Parcel in) {
        this.wxOpenId = in.readString();
        this.wxNickName = in.readString();
        this.wxImageUrl = in.readString();
        this.receiveNum = in.readString();
        this.useNum = in.readString();
    }

    public static final Parcelable.Creator<CouponUseBean> CREATOR = new Parcelable.Creator<CouponUseBean>() {
        @Override
        public CouponUseBean createFromParcel(Parcel source) {
            return new CouponUseBean(source);
        }

        @Override
        public CouponUseBean[] newArray(int size) {
            return new CouponUseBean[size];
        }
    };

    /**
     * Any parse exception is printed and null is returned instead of thrown, so callers must
     * handle null.
     */
    @Override
    public CouponUseBean parseNetworkResponse(String s, int i) {
        try{
            Type jsonType = new TypeToken<CouponUseBean>() {}.getType();
            return (CouponUseBean) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public void setWxImageUrl(String wxImageUrl) {
        this.wxImageUrl = wxImageUrl;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
