/*
 * Holds a store's profile as fifteen strings plus one string array and moves it between Android
 * components through Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the platform, so the two
 * sequences must always change together.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.BaseMode;
import com.melnotix.base.utils.StringUtils2;

/**
 * 店铺对象
 */
public class StoreBean extends BaseMode<StoreBean> implements Parcelable {

    /**
     * 店铺代表 url
     */
    private String storeLogo;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 总机电话(店铺电话)
     */
    private String phone;
    /**
     * 省id
     */
    private String provinceIdStr;
    /**
     * 市id
     */
    private String cityIdStr;
    /**
     * 区id
     */
    private String areaIdStr;
    /**
     * 店铺地址
     */
    private String storeAddress;
    /**
     * 店铺id
     */
    private String storeId;
    /**
     * 是否有可直播时间段
     */
    private String isLive;
    /**
     * 备注
     */
    private String remark;
    /**
     * 开店分区选择
     */
    private String zone;
    /**
     * 店铺完全地址
     */
    private String fullAddress;
    /**
     * 审核状态
     */
    private String auditStatus;

    /**
     * 经营类目id
     */
    private String scopeId;

    /**
     * 经营类目名称
     */
    private String scopeName;

    /**
     * 主打品质id
     */
    private String[] storeFoodQualityArray;


    /**
     * Leaves every field null; values arrive later through the setters.
     */
    public StoreBean() {
    }


    /**
     * Reads sixteen values in the same order writeToParcel wrote them; a Parcel keeps positions,
     * not field names, so adding, removing or reordering a field on one side only shifts every
     * later value into the wrong field.
     */
    protected StoreBean(Parcel in) {
        storeLogo = in.readString();
        storeName = in.readString();
        phone = in.readString();
        provinceIdStr = in.readString();
        cityIdStr = in.readString();
        areaIdStr = in.readString();
        storeAddress = in.readString();
        storeId = in.readString();
        isLive = in.readString();
        remark = in.readString();
        zone = in.readString();
        fullAddress = in.readString();
        auditStatus = in.readString();
        scopeId = in.readString();
        scopeName = in.readString();
        // The array comes last because writeToParcel writes it last with writeStringArray, and
        // createStringArray is the matching reader.
        storeFoodQualityArray = in.createStringArray();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel; newArray only allocates, leaving every slot null.
     */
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

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceIdStr() {
        return provinceIdStr;
    }

    public void setProvinceIdStr(String provinceIdStr) {
        this.provinceIdStr = provinceIdStr;
    }

    public String getCityIdStr() {
        return cityIdStr;
    }

    public void setCityIdStr(String cityIdStr) {
        this.cityIdStr = cityIdStr;
    }

    public String getAreaIdStr() {
        return areaIdStr;
    }

    public void setAreaIdStr(String areaIdStr) {
        this.areaIdStr = areaIdStr;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String[] getStoreFoodQualityArray() {
        return storeFoodQualityArray;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show through this
     * bean.
     */
    public void setStoreFoodQualityArray(String[] storeFoodQualityArray) {
        this.storeFoodQualityArray = storeFoodQualityArray;
    }


    /**
     * Overload that wraps a single id in a one-element array, so "7" becomes {"7"}; input that
     * StringUtils2.StringNotNull rejects clears the array to null instead. Because both overloads
     * take a reference type, a bare null argument matches both and will not compile without a
     * cast.
     */
    public void setStoreFoodQualityArray(String storeFoodQuality) {
        if (StringUtils2.StringNotNull(storeFoodQuality)) {
            storeFoodQualityArray = new String[]{storeFoodQuality};
        }else {
            storeFoodQualityArray = null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the Parcel layout that the protected constructor reads
        // back.
        dest.writeString(storeLogo);
        dest.writeString(storeName);
        dest.writeString(phone);
        dest.writeString(provinceIdStr);
        dest.writeString(cityIdStr);
        dest.writeString(areaIdStr);
        dest.writeString(storeAddress);
        dest.writeString(storeId);
        dest.writeString(isLive);
        dest.writeString(remark);
        dest.writeString(zone);
        dest.writeString(fullAddress);
        dest.writeString(auditStatus);
        dest.writeString(scopeId);
        dest.writeString(scopeName);
        dest.writeStringArray(storeFoodQualityArray);
    }
}
