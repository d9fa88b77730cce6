/*
 * Carries one anchor's ID, name, avatar and accelerate URL, and passes them between Android
 * components as a Parcelable. Fields go into the parcel and come back out in a fixed order, and
 * hashing looks at the user ID alone.
 */
package com.valnonia.livestream.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfo implements Parcelable {
    public String userID;
    public String userName;
    public String accelerateURL;
    public String userAvatar;

    public AnchorInfo() {
    }

    /**
     * Takes the avatar before the URL, which is the reverse of the parcel order, so check argument
     * order at call sites.
     */
    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }


    /**
     * Must read in exactly the order writeToParcel writes: userID, userName, accelerateURL,
     * userAvatar; a mismatch silently swaps values between fields.
     */
    protected AnchorInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        accelerateURL = in.readString();
        userAvatar = in.readString();
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    /**
     * Hashes by userID alone, so userID must be set before the object is hashed.
     */
    @Override
    public int hashCode() {
        return userID.hashCode();
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
