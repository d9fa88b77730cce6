/*
 * Parsed from the server and passed between screens as a Parcelable. The three string fields are
 * written and read in the same fixed order, and toString supplies the picker text.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 经营范围. needFoodQuality "1" means a food quality certificate must be uploaded.
 */
public class BusinessBean implements Parcelable {
    private String businessId;
    private String businessName;
    /**
     * A string flag, so compare it with "1" using equals, not ==.
     */
    private String needFoodQuality;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getNeedFoodQuality() {
        return needFoodQuality;
    }

    /**
     * The text a picker wheel shows for this entry.
     */
    @Override
    public String toString() {
        return businessName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the value is 0.
        return 0;
    }

    /**
     * Id, name, then the food-quality flag; the Parcel constructor reads in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessId);
        dest.writeString(this.businessName);
        dest.writeString(this.needFoodQuality);
    }

    /**
     * Reads must follow writeToParcel's order. A new field has to go at the same position in both
     * methods, or values shift into the wrong fields.
     */
    protected BusinessBean(Parcel in) {
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.needFoodQuality = in.readString();
    }

    /**
     * CREATOR must be public, static and named exactly this for Android to rebuild the bean from a
     * Parcel.
     */
    public static final Parcelable.Creator<BusinessBean> CREATOR = new Parcelable.Creator<BusinessBean>() {
        @Override
        public BusinessBean createFromParcel(Parcel source) {
            return new BusinessBean(source);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            return new BusinessBean[size];
        }
    };
}
