/*
 * Carries eight string fields, including an audit status and an audit failure remark, and passes
 * them between Android components through Parcel. writeToParcel and the Parcel constructor walk
 * the fields in one fixed order, and CREATOR hands that constructor to the platform, so a field
 * added to one of them must go in at the same position in the other.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorBean implements Parcelable {

    private String  name;
    private String idCard;
    private String perInfoUrl;
    private String emblemUrl;
    private String fullFaceUrl;
    private String userInfoId;
    private String auditFailRemark;
    private String auditStatus;


    public VendorBean() {
    }

    /**
     * Reads the eight strings back in writeToParcel's order; the Parcel holds positions, not
     * names, so any mismatch silently moves values into the wrong fields.
     */
    protected VendorBean(Parcel in) {
        name = in.readString();
        idCard = in.readString();
        perInfoUrl = in.readString();
        emblemUrl = in.readString();
        fullFaceUrl = in.readString();
        userInfoId = in.readString();
        auditFailRemark = in.readString();
        auditStatus = in.readString();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPerInfoUrl() {
        return perInfoUrl;
    }

    public void setPerInfoUrl(String perInfoUrl) {
        this.perInfoUrl = perInfoUrl;
    }

    public String getEmblemUrl() {
        return emblemUrl;
    }

    public void setEmblemUrl(String emblemUrl) {
        this.emblemUrl = emblemUrl;
    }

    public String getFullFaceUrl() {
        return fullFaceUrl;
    }

    public void setFullFaceUrl(String fullFaceUrl) {
        this.fullFaceUrl = fullFaceUrl;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getAuditFailRemark() {
        return auditFailRemark;
    }

    public void setAuditFailRemark(String auditFailRemark) {
        this.auditFailRemark = auditFailRemark;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string may be null; this order is the layout the protected constructor expects.
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(perInfoUrl);
        dest.writeString(emblemUrl);
        dest.writeString(fullFaceUrl);
        dest.writeString(userInfoId);
        dest.writeString(auditFailRemark);
        dest.writeString(auditStatus);
    }

    /**
     * Must stay public, static and named CREATOR for Parcel to find it; newArray only allocates,
     * leaving each slot null.
     */
    public static final Creator<VendorBean> CREATOR = new Creator<VendorBean>() {
        @Override
        public VendorBean createFromParcel(Parcel in) {
            return new VendorBean(in);
        }

        @Override
        public VendorBean[] newArray(int size) {
            return new VendorBean[size];
        }
    };
}
