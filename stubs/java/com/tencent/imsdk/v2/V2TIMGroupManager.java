// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMGroupManager: reads and changes
// the groups the stand-in V2TIMManager keeps. Group admins are named by the app's server, which
// isn't here, so any member may change the group's info or mute another member.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMGroupManager {
    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** One result per id, in order; a group that doesn't exist gets result code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMManager.Group group = manager.groups.get(groupID);
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            info.groupID = groupID;
            if (group == null) {
                results.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found", info));
                continue;
            }
            info.owner = group.info.owner;
            info.introduction = group.info.introduction;
            info.memberCount = group.members.size();
            results.add(new V2TIMGroupInfoResult(0, "", info));
        }
        callback.onSuccess(results);
    }

    /** Sets the fields info carries; every member, the one who set them too, hears of it. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        final String groupID = info.getGroupID();
        V2TIMManager.Group group = manager.groups.get(groupID);
        if (group == null) {
            callback.onError(V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (!group.members.containsKey(manager.getLoginUser())) {
            callback.onError(V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "not a group member");
            return;
        }
        final List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (info.introduction != null) {
            group.info.introduction = info.introduction;
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, info.introduction));
        }
        callback.onSuccess();
        manager.notifyMembers(group, listener -> listener.onGroupInfoChanged(groupID, Collections.unmodifiableList(changes)));
    }

    /** The member's messages are refused for the given seconds. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        V2TIMManager.Group group = manager.groups.get(groupID);
        if (group == null) {
            callback.onError(V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        group.mutedUntil.put(userID, System.currentTimeMillis() + seconds * 1000L);
        callback.onSuccess();
    }
}
