package com.valnonia.livestream.bean.message;

/**
 * [定制消息项]
 */
public class CustomMessage {
    public String userName;
    /**
     * Command string sent together with the sender's name and avatar.
     */
    public String cmd;
    public String msg;
    public String userAvatar;
}
