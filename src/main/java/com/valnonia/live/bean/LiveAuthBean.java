/*
 * Carries a single String flag, filled by parsing a JSON response into ResultData or restored from
 * a Parcel. It implements IApiNetMode without a type argument, so parseNetworkResponse declares a
 * raw ResultData, and callers cast the payload to LiveAuthBean themselves.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class LiveAuthBean implements Parcelable,IApiNetMode {
    String flag;

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-arg one.
     */
    public LiveAuthBean() {
    }

    protected LiveAuthBean(Parcel in) {
        this.flag = in.readString();
    }

    public static final Creator<LiveAuthBean> CREATOR = new Creator<LiveAuthBean>() {
        @Override
        public LiveAuthBean createFromParcel(Parcel in) {
            return new LiveAuthBean(in);
        }

        @Override
        public LiveAuthBean[] newArray(int size) {
            return new LiveAuthBean[size];
        }
    };

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "LiveAuthBean{" +
                "flag='" + flag + '\'' +
                '}';
    }

    /**
     * The TypeToken still builds the payload as a LiveAuthBean even though the declared return
     * type is raw. Any exception yields null.
     */
    @Override
    public ResultData parseNetworkResponse(String s, int i) {
        try{
            Type jsonType = new TypeToken<ResultData<LiveAuthBean>>() {}.getType();
            return (ResultData) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flag);
    }
}
