/*
 * Holds a captchaKey and a cpImg String parsed from a JSON response wrapped in ResultData, and can
 * also be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the two Strings in the same order, captchaKey first.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

//图片生成code
public class ImageCodeBean implements Parcelable,IApiNetMode<ImageCodeBean>{
    /**
     * These are package-private, so other classes in this package can read them without the
     * getters.
     */
    String captchaKey;
    String cpImg;

    protected ImageCodeBean(Parcel in) {
        this.captchaKey = in.readString();
        this.cpImg = in.readString();
    }

    public static final Creator<ImageCodeBean> CREATOR = new Creator<ImageCodeBean>() {
        @Override
        public ImageCodeBean createFromParcel(Parcel in) {
            return new ImageCodeBean(in);
        }

        @Override
        public ImageCodeBean[] newArray(int size) {
            return new ImageCodeBean[size];
        }
    };

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-arg one.
     */
    public ImageCodeBean() {
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public String getCpImg() {
        return cpImg;
    }

    public void setCpImg(String cpImg) {
        this.cpImg = cpImg;
    }

    @Override
    public String toString() {
        return "ImageCodeBean{" +
                "captchaKey='" + captchaKey + '\'' +
                ", cpImg='" + cpImg + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.captchaKey);
        dest.writeString(this.cpImg);
    }

    /**
     * The TypeToken fixes the payload type to ImageCodeBean. On any exception the trace is printed
     * and null is returned, so callers must check for null.
     */
    @Override
    public ResultData<ImageCodeBean> parseNetworkResponse(String s, int i) {
        try{
            Type jsonType = new TypeToken<ResultData<ImageCodeBean>>() {}.getType();
            return (ResultData) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
