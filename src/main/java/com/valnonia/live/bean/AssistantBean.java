/*
 * Holds one assistant's nickname, image, phone, status and id, and passes it between Android
 * components by Parcel. writeToParcel writes the three strings first and then the two ints, and
 * the Parcel constructor reads them back in that exact order and with matching types, so both
 * methods must change together.
 */
package com.valnonia.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * Implements IApiNetListItemMode with its own type so it can serve as one entry of a list reply.
 */
public class AssistantBean implements Parcelable,IApiNetListItemMode<AssistantBean>{
    private String nickName;
    private String image;
    private String phone;
    /**
     * status and assistantId are primitives, so an unset or absent value reads as 0 rather than
     * null.
     */
    private int status;
    private int assistantId;
    public AssistantBean() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(int assistantId) {
        this.assistantId = assistantId;
    }

    @Override
    public String toString() {
        return "AssistantBean{" +
                "nickName='" + nickName + '\'' +
                ", image='" + image + '\'' +
                ", phone='" + phone + '\'' +
                ", status=" + status +
                ", assistantId=" + assistantId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first and the ints after, with writeInt used for each int so the reader can
        // use readInt at the same positions.
        dest.writeString(this.nickName);
        dest.writeString(this.image);
        dest.writeString(this.phone);
        dest.writeInt(this.status);
        dest.writeInt(this.assistantId);
    }

    /**
     * Must mirror writeToParcel exactly: three readString calls, then two readInt calls.
     */
    protected AssistantBean(Parcel in) {
        this.nickName = in.readString();
        this.image = in.readString();
        this.phone = in.readString();
        this.status = in.readInt();
        this.assistantId = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor above.
     */
    public static final Parcelable.Creator<AssistantBean> CREATOR = new Parcelable.Creator<AssistantBean>() {
        @Override
        public AssistantBean createFromParcel(Parcel source) {
            return new AssistantBean(source);
        }

        @Override
        public AssistantBean[] newArray(int size) {
            return new AssistantBean[size];
        }
    };

    @Override
    public AssistantBean parseNetworkResponse(String response, int id) {
        return null;
    }
}
