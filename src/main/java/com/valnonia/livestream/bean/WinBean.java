/*
 * One lottery winner: nickname, avatar and winning code, exposed through getters only.
 */
package com.valnonia.livestream.bean;

/**
 * 中奖者
 */
public class WinBean {
    private String wxNickName;
    private String wxImageUrl;
    /** 中奖口令 */
    private String cdk;

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public String getCdk() {
        return cdk;
    }
}
