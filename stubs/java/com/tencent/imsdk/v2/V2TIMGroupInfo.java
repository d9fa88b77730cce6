// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMGroupInfo: what getGroupsInfo
// reports of a group, and what setGroupInfo changes (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID;
    String owner;
    String introduction;
    int memberCount;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getOwner() {
        return owner;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
