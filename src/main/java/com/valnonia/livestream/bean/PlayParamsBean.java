/*
 * Holds the user ID and signature needed for playback, parsed from a JSON response wrapped in
 * ResultData and passed between Android components as a Parcelable.
 */
package com.valnonia.livestream.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;

public class PlayParamsBean implements Parcelable, IApiNetMode<PlayParamsBean> {
    @Override
    public ResultData<PlayParamsBean> parseNetworkResponse(String response,int statusCode) {
        try {
            Type type = new TypeToken<ResultData<PlayParamsBean>>() {}.getType();
            ResultData<PlayParamsBean> response1 = JsonParser.parseFromJson(response, type);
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


    private String userSig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userSig);
        dest.writeString(this.userId);
    }

    public PlayParamsBean() {
    }

    protected PlayParamsBean(Parcel in) {
        this.userSig = in.readString();
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<PlayParamsBean> CREATOR = new Parcelable.Creator<PlayParamsBean>() {
        @Override
        public PlayParamsBean createFromParcel(Parcel source) {
            return new PlayParamsBean(source);
        }

        @Override
        public PlayParamsBean[] newArray(int size) {
            return new PlayParamsBean[size];
        }
    };
}
