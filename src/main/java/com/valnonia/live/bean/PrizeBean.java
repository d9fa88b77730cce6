/*
 * Represents one prize entry with a lottery id, a name and a status, parsed from a bare JSON
 * object and passed between Android components through Parcel. A separate int type sits alongside
 * these, set by the initializer, the int constructor or the setter.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

public class PrizeBean implements Parcelable, IApiNetListItemMode<PrizeBean> {

    /**
     * The initializer runs for the no-arg and Parcel constructors, so both start at 1; the int
     * constructor then overwrites it with its argument.
     */
    int type = 1;
    String lotteryId;
    String name;
    String status;

    public PrizeBean() {
    }

    public PrizeBean(int type) {
        this.type = type;
    }

    /**
     * Reads three strings in the order writeToParcel writes them; when a field is added, both
     * methods have to change at the same position.
     */
    protected PrizeBean(Parcel in) {
        lotteryId = in.readString();
        name = in.readString();
        status = in.readString();
    }


    /**
     * Parses the string as one bare PrizeBean, not a ResultData envelope; exceptions are printed
     * and turned into a null return.
     */
    @Override
    public PrizeBean parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s, new TypeToken<PrizeBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the same CREATOR instance that Android uses to rebuild parceled objects.
     */
    public static Creator<PrizeBean> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrizeBean> CREATOR = new Creator<PrizeBean>() {
        @Override
        public PrizeBean createFromParcel(Parcel in) {
            return new PrizeBean(in);
        }

        @Override
        public PrizeBean[] newArray(int size) {
            return new PrizeBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lotteryId);
        dest.writeString(name);
        dest.writeString(status);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
