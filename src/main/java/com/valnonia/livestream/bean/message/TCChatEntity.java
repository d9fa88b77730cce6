/*
 * One row of the room's chat list. Setters fill it as a message is sent or arrives, and the list
 * reads it back through getters. type picks how the row is drawn, and groupId and userID stay with
 * the row so it can later be pinned or its sender muted.
 */
package com.valnonia.livestream.bean.message;

/**
 * 聊天消息项. Type 0 is a chat message (shown with the sender's avatar); 4 is the room notice.
 */
public class TCChatEntity {
    /**
     * The name shown for the sender beside the avatar on type 0 rows.
     */
    private String senderName;
    /**
     * The message text, or the notice text when type is 4.
     */
    private String content;
    /**
     * The sender's avatar, shown only for chat rows of type 0.
     */
    private String avatar;
    private int type;
    /** When the message reached this device, in ms. */
    private long reciverTimeStamp;
    /** Sent from this device. */
    private boolean self;
    /** The room's group and the sender's id, for pinning and muting. */
    private String groupId;
    private String userID;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getReciverTimeStamp() {
        return reciverTimeStamp;
    }

    /**
     * Set by the receiver when the message arrives, so rows can be ordered or timed by local
     * arrival rather than by send time.
     */
    public void setReciverTimeStamp(long reciverTimeStamp) {
        this.reciverTimeStamp = reciverTimeStamp;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * True marks rows this device sent, so they can be told apart from rows received from others.
     */
    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
