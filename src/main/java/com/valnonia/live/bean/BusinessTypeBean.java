/*
 * Pairs a business type id with its name, both strings, and moves the pair between Android
 * components by Parcel.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no public constructor, so outside this package and its subclasses new instances come only
 * from the protected Parcel constructor through CREATOR.
 */
public class BusinessTypeBean implements Parcelable{

    private String businessTypeId;
    private String businessTypeName;

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name, and the Parcel constructor depends on that order.
        dest.writeString(this.businessTypeId);
        dest.writeString(this.businessTypeName);
    }

    /**
     * Reads the id and then the name, mirroring writeToParcel; a field added to one method must be
     * added to the other at the same position.
     */
    protected BusinessTypeBean(Parcel in) {
        this.businessTypeId = in.readString();
        this.businessTypeName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance, which is the only path shown here
     * that creates one.
     */
    public static final Parcelable.Creator<BusinessTypeBean> CREATOR = new Parcelable.Creator<BusinessTypeBean>() {
        @Override
        public BusinessTypeBean createFromParcel(Parcel source) {
            return new BusinessTypeBean(source);
        }

        @Override
        public BusinessTypeBean[] newArray(int size) {
            return new BusinessTypeBean[size];
        }
    };
}
