/*
 * Wraps a single needCaptcha string, parsed from a ResultData-wrapped response and parcelable so
 * it can be handed between Android components.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

public class SmsCodeBean implements Parcelable, IApiNetMode<SmsCodeBean> {
    /**
     * Kept as a string rather than a boolean, so callers compare the text themselves and must
     * allow for null.
     */
    String needCaptcha;

    public SmsCodeBean() {
    }

    /**
     * Reads back the one string that writeToParcel writes.
     */
    protected SmsCodeBean(Parcel in) {
        needCaptcha = in.readString();
    }

    public static final Creator<SmsCodeBean> CREATOR = new Creator<SmsCodeBean>() {
        @Override
        public SmsCodeBean createFromParcel(Parcel in) {
            return new SmsCodeBean(in);
        }

        @Override
        public SmsCodeBean[] newArray(int size) {
            return new SmsCodeBean[size];
        }
    };

    public String getNeedCaptcha() {
        return needCaptcha;
    }

    public void setNeedCaptcha(String needCaptcha) {
        this.needCaptcha = needCaptcha;
    }

    @Override
    public String toString() {
        return "SmsCodeBean{" +
                "needCaptcha='" + needCaptcha + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(needCaptcha);
    }

    /**
     * Builds a ResultData<SmsCodeBean> through the captured generic type; on any exception the
     * trace is printed and null comes back.
     */
    @Override
    public ResultData parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s,new TypeToken<ResultData<SmsCodeBean>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
