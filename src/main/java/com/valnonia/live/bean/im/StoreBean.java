package com.valnonia.live.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;

/**
 * 店铺对象
 */
public class StoreBean extends BaseMode<StoreBean> implements Parcelable {

    /**
     * 是否特产
     */
    private int isSpecially;

    public int getIsSpecially() {
        return isSpecially;
    }

    public void setIsSpecially(int isSpecially) {
        this.isSpecially = isSpecially;
    }


    /**
     * Reads the single int that writeToParcel writes. A new field needs a matching read and write
     * in the same position. This class shares its simple name with com.valnonia.live.bean.StoreBean,
     * so imports must pick the right package.
     */
    protected StoreBean(Parcel in) {
        isSpecially = in.readInt();
    }

    public static final Creator<StoreBean> CREATOR = new Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel in) {
            return new StoreBean(in);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };

    /**
     * Public no-arg constructor kept alongside the Parcel constructor, so code outside the class
     * can create an empty instance.
     */
    public StoreBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isSpecially);
    }
}
