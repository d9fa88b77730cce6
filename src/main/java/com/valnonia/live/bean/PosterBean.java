/*
 * Plain holder for the poster fields reached through PictureBean.getPoster(): store and live
 * details, a start time, and several coupon-style values. It has no parsing or Parcel code of its
 * own, so its values come from parsing the enclosing PictureBean response or from its setters.
 */
package com.valnonia.live.bean;

public class PosterBean {
   private String  storeName;
   private String  faceImg;
   private String  liveTitle;
   /**
    * Kept as a raw long with no unit conversion in this class; 0 when never set.
    */
   private long    prepareStartTime;
   private String  storeLogo;
   private String  description;
   /**
    * amount, restNum, useNum, parValue and meetValue are all strings, so any arithmetic or
    * comparison needs the caller to convert them and to allow for null.
    */
   private String  amount;
   /**
    * isLimitSend and isLimitUse are ints rather than booleans and default to 0 when never set;
    * this class gives no meaning to their values.
    */
   private int     isLimitSend;
   private String  restNum;
   private int     isLimitUse;
   private String  useNum;
   private String  parValue;
   private String  meetValue;
   /**
    * Defaults to 0 when never set; no values are checked here.
    */
   private int     type;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public long getPrepareStartTime() {
        return prepareStartTime;
    }

    public void setPrepareStartTime(long prepareStartTime) {
        this.prepareStartTime = prepareStartTime;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIsLimitSend() {
        return isLimitSend;
    }

    public void setIsLimitSend(int isLimitSend) {
        this.isLimitSend = isLimitSend;
    }

    public String getRestNum() {
        return restNum;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    public int getIsLimitUse() {
        return isLimitUse;
    }

    public void setIsLimitUse(int isLimitUse) {
        this.isLimitUse = isLimitUse;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public String getParValue() {
        return parValue;
    }

    public void setParValue(String parValue) {
        this.parValue = parValue;
    }

    public String getMeetValue() {
        return meetValue;
    }

    public void setMeetValue(String meetValue) {
        this.meetValue = meetValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
