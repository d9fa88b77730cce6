/*
 * Holds the setup of one live-room plan, covering images, title, anchor, booking window, template
 * id and explanation, all as strings, and moves it between Android components by Parcel. Unlike
 * the lottery bean it implements IApiNetListItemMode and parses a reply straight into this class
 * with no ResultData wrapper, so the JSON handed in must be the object itself. writeToParcel
 * writes the ten fields in declaration order and the Parcel constructor reads them in that same
 * order; the two lists must change together, or later fields shift into the wrong members.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * Being a list-item mode, each element of a list reply can be parsed on its own into one instance.
 */
public class AddPlanBean implements Parcelable,IApiNetListItemMode<AddPlanBean> {
    private String faceImg;//直播间封面图
    private String backgroundImg;//直播间背景图
    private String prodImg;//直播间商品图
    private String liveId;//直播间Id
    private String title;//直播间标题
    private String anchorName;//主播名称
    /**
     * Start and end of the booking window are kept as the text received; this class neither parses
     * them nor checks that start comes before end.
     */
    private String prepareStartTime;//预约起始时间
    private String prepareEndTime;//预约截止时间
    private String cmsFormId;//cms模板Id
    private String liveExplain;//直播间说明
    /**
     * Leaves every field null until the setters or a parser fill them.
     */
    public AddPlanBean() {
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getProdImg() {
        return prodImg;
    }

    public void setProdImg(String prodImg) {
        this.prodImg = prodImg;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getPrepareStartTime() {
        return prepareStartTime;
    }

    public void setPrepareStartTime(String prepareStartTime) {
        this.prepareStartTime = prepareStartTime;
    }

    public String getPrepareEndTime() {
        return prepareEndTime;
    }

    public void setPrepareEndTime(String prepareEndTime) {
        this.prepareEndTime = prepareEndTime;
    }

    public String getCmsFormId() {
        return cmsFormId;
    }

    public void setCmsFormId(String cmsFormId) {
        this.cmsFormId = cmsFormId;
    }

    public String getLiveExplain() {
        return liveExplain;
    }

    public void setLiveExplain(String liveExplain) {
        this.liveExplain = liveExplain;
    }

    @Override
    public String toString() {
        return "AddPlanBean{" +
                "faceImg='" + faceImg + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", prodImg='" + prodImg + '\'' +
                ", liveId='" + liveId + '\'' +
                ", title='" + title + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", prepareStartTime='" + prepareStartTime + '\'' +
                ", prepareEndTime='" + prepareEndTime + '\'' +
                ", cmsFormId='" + cmsFormId + '\'' +
                ", liveExplain='" + liveExplain + '\'' +
                '}';
    }

    @Override
    public AddPlanBean parseNetworkResponse(String response, int id) {
        try {
            // TypeToken<AddPlanBean> resolves to the plain class, so the reply is read as one bare
            // object rather than an envelope carrying a status and data.
            AddPlanBean bean = JsonParser.parseFromJson(response,
                    new TypeToken<AddPlanBean>() {
                    }.getType());
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes the ten strings in declaration order; flags is not used, and a null field is written
     * as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.faceImg);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.prodImg);
        dest.writeString(this.liveId);
        dest.writeString(this.title);
        dest.writeString(this.anchorName);
        dest.writeString(this.prepareStartTime);
        dest.writeString(this.prepareEndTime);
        dest.writeString(this.cmsFormId);
        dest.writeString(this.liveExplain);
    }

    /**
     * Reads back in the same order writeToParcel used; for example, swapping title and anchorName
     * in only one of the two methods would show each value under the other name.
     */
    protected AddPlanBean(Parcel in) {
        this.faceImg = in.readString();
        this.backgroundImg = in.readString();
        this.prodImg = in.readString();
        this.liveId = in.readString();
        this.title = in.readString();
        this.anchorName = in.readString();
        this.prepareStartTime = in.readString();
        this.prepareEndTime = in.readString();
        this.cmsFormId = in.readString();
        this.liveExplain = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays of this
     * type; newArray's slots start null.
     */
    public static final Parcelable.Creator<AddPlanBean> CREATOR = new Parcelable.Creator<AddPlanBean>() {
        @Override
        public AddPlanBean createFromParcel(Parcel source) {
            return new AddPlanBean(source);
        }

        @Override
        public AddPlanBean[] newArray(int size) {
            return new AddPlanBean[size];
        }
    };
}
