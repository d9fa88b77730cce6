// Stand-in for the Tencent IM SDK's com.tencent.imsdk.v2.V2TIMManager. The real SDK talks to
// Tencent's chat server through native code; neither can be had here. This one is the chat server
// itself, in-process: it keeps the groups, their members and mutes, and relays each message a
// member sends to the listeners of every other member of the group. A listener belongs to the
// user logged in when it was set, so a test can log in as another user, join a group and talk to
// the app in the same process. Answers come at once, on the calling thread, with the SDK's error
// codes; what listeners hear (messages, group events) comes afterwards on the main thread, as the
// SDK delivers it, so a test may log back in as the app's user before the app reacts.
// sendGroupMessageAsAdmin stands for the IM server's REST API, through which the app's server (the
// stand-in backend) sends its own messages to a group.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class V2TIMManager {
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_SVR_GROUP_PERMISSION_DENY = 10007;
    static final int ERR_SVR_GROUP_NOT_FOUND = 10010;
    static final int ERR_SVR_GROUP_ALLREADY_MEMBER = 10013;
    static final int ERR_SVR_GROUP_SHUTUP_DENY = 10017;
    static final int ERR_SVR_GROUP_GROUPID_IN_USED = 10025;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager(INSTANCE);

    /** One group: its info, its members by user id in order of entry, and its mutes. */
    static final class Group {
        final V2TIMGroupInfo info = new V2TIMGroupInfo();
        final Map<String, V2TIMGroupMemberInfo> members = new LinkedHashMap<>();
        final Map<String, Long> mutedUntil = new HashMap<>();
    }

    interface GroupEvent {
        void to(V2TIMGroupListener listener);
    }

    private interface Delivery {
        void to(V2TIMSimpleMsgListener listener, String msgID, V2TIMGroupMemberInfo sender);
    }

    final Map<String, Group> groups = new HashMap<>();
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private final Map<V2TIMSimpleMsgListener, String> msgListeners = new LinkedHashMap<>();
    private final Map<String, V2TIMGroupListener> groupListeners = new LinkedHashMap<>();
    private String loginUser;
    private int msgSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /**
     * userSig is ignored and login always succeeds at once, where the SDK checks the signature
     * with the server and answers asynchronously.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * The stored profile replaces any earlier one whole, so a field not set again is lost, where
     * the SDK changes only the fields set. Members already in a group keep the name and face
     * copied when they entered.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profiles.put(loginUser, info);
        callback.onSuccess();
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.put(listener, loginUser);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListeners.put(loginUser, listener);
    }

    /** The creator becomes the group's owner and first member. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groups.containsKey(groupID)) {
            callback.onError(ERR_SVR_GROUP_GROUPID_IN_USED, "group id has been used");
            return;
        }
        Group group = new Group();
        group.info.groupID = groupID;
        group.info.owner = loginUser;
        group.members.put(loginUser, member(loginUser));
        groups.put(groupID, group);
        callback.onSuccess(groupID);
    }

    /** Every member, the new one too, hears of the entry. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        if (group == null) {
            callback.onError(ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (group.members.containsKey(loginUser)) {
            callback.onError(ERR_SVR_GROUP_ALLREADY_MEMBER, "already group member");
            return;
        }
        final V2TIMGroupMemberInfo member = member(loginUser);
        group.members.put(loginUser, member);
        callback.onSuccess();
        notifyMembers(group, listener -> listener.onMemberEnter(groupID, Collections.singletonList(member)));
    }

    /** The members who stay hear of the leave. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        if (group == null) {
            callback.onError(ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        final V2TIMGroupMemberInfo member = group.members.remove(loginUser);
        if (member == null) {
            callback.onError(ERR_SVR_GROUP_PERMISSION_DENY, "not a group member");
            return;
        }
        callback.onSuccess();
        notifyMembers(group, listener -> listener.onMemberLeave(groupID, member));
    }

    /** Only the owner may dismiss; every member, the owner too, hears of it. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        Group group = groups.get(groupID);
        if (group == null) {
            callback.onError(ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return;
        }
        if (!group.info.owner.equals(loginUser)) {
            callback.onError(ERR_SVR_GROUP_PERMISSION_DENY, "only the owner can dismiss the group");
            return;
        }
        groups.remove(groupID);
        callback.onSuccess();
        final V2TIMGroupMemberInfo opUser = group.members.get(loginUser);
        notifyMembers(group, listener -> listener.onGroupDismissed(groupID, opUser));
    }

    /**
     * priority is ignored here.
     */
    public String sendGroupTextMessage(final String text, final String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(groupID, callback, (listener, msgID, sender) -> listener.onRecvGroupTextMessage(msgID, groupID, sender, text));
    }

    public String sendGroupCustomMessage(final byte[] customData, final String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(groupID, callback, (listener, msgID, sender) -> listener.onRecvGroupCustomMessage(msgID, groupID, sender, customData));
    }

    /**
     * Hands the message to the listeners of every member but the sender, then answers the sender.
     * A muted member's message is refused.
     */
    private String send(String groupID, V2TIMValueCallback<V2TIMMessage> callback, Delivery delivery) {
        String msgID = loginUser + "-" + (++msgSeq);
        Group group = groups.get(groupID);
        if (group == null) {
            callback.onError(ERR_SVR_GROUP_NOT_FOUND, "group not found");
            return msgID;
        }
        V2TIMGroupMemberInfo sender = group.members.get(loginUser);
        if (sender == null) {
            callback.onError(ERR_SVR_GROUP_PERMISSION_DENY, "not a group member");
            return msgID;
        }
        Long mutedUntil = group.mutedUntil.get(loginUser);
        if (mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
            callback.onError(ERR_SVR_GROUP_SHUTUP_DENY, "you have been muted");
            return msgID;
        }
        for (Map.Entry<V2TIMSimpleMsgListener, String> entry : new ArrayList<>(msgListeners.entrySet())) {
            String owner = entry.getValue();
            if (!owner.equals(loginUser) && group.members.containsKey(owner)) {
                V2TIMSimpleMsgListener listener = entry.getKey();
                MAIN.post(() -> delivery.to(listener, msgID, sender));
            }
        }
        callback.onSuccess(new V2TIMMessage(msgID));
        return msgID;
    }

    /**
     * A custom message from the group's administrator to every member, as the IM server's REST API
     * sends it for the app's server; it arrives on the main thread, where the SDK delivers messages.
     */
    public static void sendGroupMessageAsAdmin(final String groupID, final byte[] customData) {
        MAIN.post(() -> INSTANCE.fromAdmin(groupID, customData));
    }

    /**
     * A missing group drops the message silently here; the REST API answers its caller with an
     * error instead.
     */
    private void fromAdmin(String groupID, byte[] customData) {
        Group group = groups.get(groupID);
        if (group == null) {
            return;
        }
        String msgID = "administrator-" + (++msgSeq);
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = "administrator";
        for (Map.Entry<V2TIMSimpleMsgListener, String> entry : new ArrayList<>(msgListeners.entrySet())) {
            if (group.members.containsKey(entry.getValue())) {
                entry.getKey().onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }
        }
    }

    /** Calls the group listener of each member the group has now. */
    void notifyMembers(Group group, GroupEvent event) {
        for (Map.Entry<String, V2TIMGroupListener> entry : new ArrayList<>(groupListeners.entrySet())) {
            if (group.members.containsKey(entry.getKey())) {
                V2TIMGroupListener listener = entry.getValue();
                MAIN.post(() -> event.to(listener));
            }
        }
    }

    /** A member as others see him: his id, and his name and face when he has set them. */
    private V2TIMGroupMemberInfo member(String userID) {
        V2TIMGroupMemberInfo member = new V2TIMGroupMemberInfo();
        member.userID = userID;
        V2TIMUserFullInfo profile = profiles.get(userID);
        if (profile != null) {
            member.nickName = profile.nickName;
            member.faceUrl = profile.faceUrl;
        }
        return member;
    }
}
