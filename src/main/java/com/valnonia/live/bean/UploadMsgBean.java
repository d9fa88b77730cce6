/*
 * One chat message for upload, set once in the constructor. It has no getters, so only
 * serialisation reads its fields.
 */
package com.valnonia.live.bean;

/**
 * A chat message as uploaded to the server; the list of them is sent as JSON, so the field
 * names are the JSON keys.
 */
public class UploadMsgBean {
    private String avatar;
    private String nickName;
    private String content;

    public UploadMsgBean(String avatar, String nickName, String content) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.content = content;
    }
}
