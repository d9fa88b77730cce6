/*
 * Carries an assistant token and a store id, parsed from a JSON reply wrapped in ResultData and
 * passed between Android components by Parcel. The two strings are written and read in the same
 * order, token first, so the two Parcel methods must change together.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * Describe:生成助理Token
 */

public class AssistantTokenBean implements Parcelable,IApiNetMode<AssistantTokenBean> {
    private String assistantToken;
    private String storeId;

    /**
     * Leaves both fields null until the setters or a parser fill them.
     */
    public AssistantTokenBean() {
    }

    public String getAssistantToken() {
        return assistantToken;
    }

    public void setAssistantToken(String assistantToken) {
        this.assistantToken = assistantToken;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.assistantToken);
        dest.writeString(this.storeId);
    }

    /**
     * Reads the token first and the store id second, mirroring writeToParcel; swapping either side
     * alone swaps the two values.
     */
    protected AssistantTokenBean(Parcel in) {
        this.assistantToken = in.readString();
        this.storeId = in.readString();
    }

    public static final Parcelable.Creator<AssistantTokenBean> CREATOR = new Parcelable.Creator<AssistantTokenBean>() {
        @Override
        public AssistantTokenBean createFromParcel(Parcel source) {
            return new AssistantTokenBean(source);
        }

        @Override
        public AssistantTokenBean[] newArray(int size) {
            return new AssistantTokenBean[size];
        }
    };

    @Override
    public ResultData<AssistantTokenBean> parseNetworkResponse(String response, int id) {
        try {
            // The anonymous TypeToken subclass keeps the generic ResultData<AssistantTokenBean>
            // type at runtime, so the nested data is built as this class instead of a generic map.
            ResultData<AssistantTokenBean> resultData = JsonParser.parseFromJson(response,
                    new TypeToken<ResultData<AssistantTokenBean>>() {
                    }.getType());
            return resultData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
