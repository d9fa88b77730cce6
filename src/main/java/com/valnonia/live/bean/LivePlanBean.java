/*
 * Holds one planned live broadcast entry (anchor name, image URL, live id, status, time and title)
 * and moves it two ways: from a JSON string through parseNetworkResponse, and between Android
 * components through Parcel. The JSON path reads a bare object rather than a ResultData envelope,
 * as fits a list item. The Parcel path only works while writeToParcel and the Parcel constructor
 * handle the six fields in the same sequence.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

public class LivePlanBean implements Parcelable, IApiNetListItemMode<LivePlanBean> {

    private String anchorName;
    private String imgUrl;
    private int liveId;
    private int liveStatus;
    private long time;
    private String title;

    public LivePlanBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, string, int, int,
     * long, string. A Parcel carries no field names, so swapping two reads of the same type (say
     * anchorName and imgUrl) silently swaps their values, and a read of the wrong width shifts
     * every later read.
     */
    protected LivePlanBean(Parcel in) {
        anchorName = in.readString();
        imgUrl = in.readString();
        liveId = in.readInt();
        liveStatus = in.readInt();
        time = in.readLong();
        title = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR when it rebuilds the
     * object; newArray only allocates, leaving every slot null.
     */
    public static final Creator<LivePlanBean> CREATOR = new Creator<LivePlanBean>() {
        @Override
        public LivePlanBean createFromParcel(Parcel in) {
            return new LivePlanBean(in);
        }

        @Override
        public LivePlanBean[] newArray(int size) {
            return new LivePlanBean[size];
        }
    };

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "LivePlanBean{" +
                "anchorName='" + anchorName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", liveId=" + liveId +
                ", liveStatus=" + liveStatus +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Parses the whole string as one LivePlanBean, with the anonymous TypeToken subclass carrying
     * the target type at runtime. Any exception is printed and swallowed, so callers get null on
     * malformed input and must check for it.
     */
    @Override
    public LivePlanBean parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s,new TypeToken<LivePlanBean>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchorName);
        dest.writeString(imgUrl);
        dest.writeInt(liveId);
        dest.writeInt(liveStatus);
        dest.writeLong(time);
        dest.writeString(title);
    }
}
