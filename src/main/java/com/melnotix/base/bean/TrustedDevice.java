/*
 * Describes one trusted device (name, machine code, model and a flag marking the current device).
 * It can be passed between Android components as a Parcelable and decoded from response text.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order, and
 * CREATOR is what the platform uses to rebuild instances from a Parcel.
 */
package com.melnotix.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

import java.lang.reflect.Type;

public class TrustedDevice implements Parcelable, IApiNetListItemMode<TrustedDevice> {

    private String deviceName;//	String	设备名称
    private String deviceId;//	String	机器码
    private String deviceModel;//	String	设备型号
    private int isSelf;//是否当前设备

    public TrustedDevice() {
    }

    public TrustedDevice(String deviceName, String deviceId, String deviceModel, int isSelf) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.isSelf = isSelf;
    }

    /**
     * isSelf stays at its default 0 here.
     */
    public TrustedDevice(String deviceName, String deviceId, String deviceModel) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public TrustedDevice parseNetworkResponse(String response, int id) {
        try {
            // Unlike the beans that return ResultData, this parses the response as a bare
            // TrustedDevice; any parse exception is printed and null is returned.
            Type type = new TypeToken<TrustedDevice>() {
            }.getType();
            return (TrustedDevice) JsonParser.parseFromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order deviceName, deviceId, deviceModel, isSelf is the read order in
        // TrustedDevice(Parcel). Reordering one side without the other shifts every value into the
        // wrong field.
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceModel);
        dest.writeInt(this.isSelf);
    }

    protected TrustedDevice(Parcel in) {
        this.deviceName = in.readString();
        this.deviceId = in.readString();
        this.deviceModel = in.readString();
        this.isSelf = in.readInt();
    }

    public static final Parcelable.Creator<TrustedDevice> CREATOR = new Parcelable.Creator<TrustedDevice>() {
        @Override
        public TrustedDevice createFromParcel(Parcel source) {
            return new TrustedDevice(source);
        }

        @Override
        public TrustedDevice[] newArray(int size) {
            // Builds an empty array of the requested size for the platform to fill.
            return new TrustedDevice[size];
        }
    };
}
