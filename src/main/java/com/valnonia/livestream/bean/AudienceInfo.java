/*
 * Holds an audience member whose name and avatar arrive packed as JSON in userInfo, and unpacks
 * them on request.
 */
package com.valnonia.livestream.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceInfo {
    public String userID;
    public String userInfo;

    public String userName;
    public String userAvatar;

    /**
     * Call after userInfo is set; missing keys give empty strings, and malformed JSON is printed
     * and leaves userName and userAvatar unchanged.
     */
    public void transferUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            userName = jsonObject.optString("userName");
            userAvatar = jsonObject.optString("userAvatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "AudienceInfo{" +
                "userID='" + userID + '\'' +
                ", userInfo='" + userInfo + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
