/*
 * Holds a seller type, a live flag and a certification status, along with nested company and user
 * objects, and passes between Android components as a Parcelable. writeToParcel writes two ints
 * and one String first, then the CompanyBean and the VendorBean as nested Parcelables. The Parcel
 * constructor reads them back in that same order. It extends BaseMode typed to itself and has no
 * parsing method of its own.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;

public class IdentificationBean extends BaseMode<IdentificationBean> implements Parcelable{
    private int sellerType; //卖家类别
    private int isLive; //是否可直播
    private String certifyStatus; //认证状态
    private CompanyBean companyInfo; //企业信息
    private VendorBean userInfo; //用户信息

    public int getSellerType() {
        return sellerType;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public CompanyBean getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public VendorBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(VendorBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-arg one.
     */
    public IdentificationBean() {
    }

    protected IdentificationBean(Parcel in) {
        this.sellerType = in.readInt();
        this.isLive = in.readInt();
        this.certifyStatus = in.readString();
        // Each nested read uses that class's own class loader so the Parcel can instantiate the
        // right type. A null written by writeParcelable comes back as null.
        this.companyInfo = in.readParcelable(CompanyBean.class.getClassLoader());
        this.userInfo = in.readParcelable(VendorBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sellerType);
        dest.writeInt(this.isLive);
        dest.writeString(this.certifyStatus);
        // Passes flags on to the nested objects, which must themselves implement Parcelable for
        // this call to compile.
        dest.writeParcelable(this.companyInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
    }

    public static final Parcelable.Creator<IdentificationBean> CREATOR = new Parcelable.Creator<IdentificationBean>() {
        @Override
        public IdentificationBean createFromParcel(Parcel source) {
            return new IdentificationBean(source);
        }

        @Override
        public IdentificationBean[] newArray(int size) {
            return new IdentificationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
