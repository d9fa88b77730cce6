/*
 * A plain mutable holder that a caller fills through its setters before it is sent. It has no
 * parsing or checks of its own.
 */
package com.valnonia.live.bean;

/**
 * The fields of a request for an SMS code: the mobile, the picture code and its key, and the
 * code type.
 */
public class PostSmsCodeBean {
    private String mobile;
    private String captcha;
    private String captchaKey;
    /**
     * An int, so a type never set stays 0.
     */
    private int type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
