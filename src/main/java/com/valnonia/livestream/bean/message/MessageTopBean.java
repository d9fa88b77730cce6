/*
 * The pinned message a sender fills in with type, data and avatarUrl; only data can be read back
 * here.
 */
package com.valnonia.livestream.bean.message;

/**
 * 置顶消息: sent to the room as a custom message; receivers read it as a {@link CustomMessage}.
 */
public class MessageTopBean {
    private String type;
    private String data;
    private String avatarUrl;

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
