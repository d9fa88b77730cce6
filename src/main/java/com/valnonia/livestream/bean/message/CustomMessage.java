package com.valnonia.livestream.bean.message;

/**
 * [定制消息项]
 * As the data of a {@link CommonJson} envelope, LiveRoom sends the sender's name and avatar with
 * a command and its content (userName, userAvatar, cmd, msg). As the content of a room custom
 * message, it is what {@link MessageTopBean} and the other app messages carry (type, data,
 * avatarUrl).
 */
public class CustomMessage {
    public String userName;
    /**
     * Command string sent together with the sender's name and avatar.
     */
    public String cmd;
    public String msg;
    public String userAvatar;

    private String type;
    private String data;
    private String avatarUrl;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
