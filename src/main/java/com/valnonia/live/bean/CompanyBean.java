/*
 * Holds a company's registration record as strings: name, licence, legal person, ID card images,
 * register number, type, id and audit result. Its only job beyond getters and setters is to move
 * the record between Android components by Parcel. writeToParcel and the Parcel constructor handle
 * the eleven fields in one fixed order, so any change to the list must be made in both places at
 * the same position. It parses nothing from the network itself, and it exposes CREATOR both as the
 * public field and through a static getter.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyBean implements Parcelable {

    private String companyName;
    private String busiLicence;
    private String legalPersonName;
    private String legalPersonId;
    private String idCardPicFront;
    private String idCardPicBack;
    private String registerNo;
    private String type;
    private String companyId;
    /**
     * The audit remark and status are kept as received text; this class attaches no meaning to
     * their values.
     */
    private String auditFailRemark;
    private String auditStatus;

    /**
     * Leaves every field null until the setters fill them.
     */
    public CompanyBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.busiLicence);
        dest.writeString(this.legalPersonName);
        dest.writeString(this.legalPersonId);
        dest.writeString(this.idCardPicFront);
        dest.writeString(this.idCardPicBack);
        dest.writeString(this.registerNo);
        dest.writeString(this.type);
        dest.writeString(this.companyId);
        dest.writeString(this.auditFailRemark);
        dest.writeString(this.auditStatus);
    }

    /**
     * Reads the eleven strings in the same order writeToParcel used; for example, reading
     * idCardPicBack before idCardPicFront here alone would swap the two image values.
     */
    protected CompanyBean(Parcel in) {
        this.companyName = in.readString();
        this.busiLicence = in.readString();
        this.legalPersonName = in.readString();
        this.legalPersonId = in.readString();
        this.idCardPicFront = in.readString();
        this.idCardPicBack = in.readString();
        this.registerNo = in.readString();
        this.type = in.readString();
        this.companyId = in.readString();
        this.auditFailRemark = in.readString();
        this.auditStatus = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor above.
     */
    public static final Parcelable.Creator<CompanyBean> CREATOR = new Parcelable.Creator<CompanyBean>() {
        @Override
        public CompanyBean createFromParcel(Parcel source) {
            return new CompanyBean(source);
        }

        @Override
        public CompanyBean[] newArray(int size) {
            return new CompanyBean[size];
        }
    };

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusiLicence() {
        return busiLicence;
    }

    public void setBusiLicence(String busiLicence) {
        this.busiLicence = busiLicence;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public void setLegalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    public String getIdCardPicFront() {
        return idCardPicFront;
    }

    public void setIdCardPicFront(String idCardPicFront) {
        this.idCardPicFront = idCardPicFront;
    }

    public String getIdCardPicBack() {
        return idCardPicBack;
    }

    public void setIdCardPicBack(String idCardPicBack) {
        this.idCardPicBack = idCardPicBack;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    /**
     * Returns the same shared CREATOR instance as the public static field.
     */
    public static Creator<CompanyBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
