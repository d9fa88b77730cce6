// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMGroupMemberInfo: a group member as
// the group's events and messages name him (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
