/*
 * Carries an account's security settings as decoded from a server response: a fingerprint flag, a
 * remaining count, trade-password and WeChat-binding markers held as strings, and the bound mobile
 * number. parseNetworkResponse is the entry point. It turns the raw response text into a
 * ResultData that wraps an instance of this class, and the getters then expose the decoded values.
 */
package com.melnotix.base.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AccountSafeResp implements IApiNetMode<AccountSafeResp>, Serializable {

    /**
     * 是否开启指纹功能
     */
    private int isFingerprint;
    /**
     * 剩余次数
     */
    private int num;
    /**
     * 是否有支付密码
     */
    private String isTradePwd;
    /**
     * 微信绑定情况
     */
    private String isWechatBind;
    /**
     * 绑定的手机号
     */
    private String smsMobile;

    public int getIsFingerprint() {
        return isFingerprint;
    }

    public void setIsFingerprint(int isFingerprint) {
        this.isFingerprint = isFingerprint;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getIsTradePwd() {
        return isTradePwd;
    }

    public void setIsTradePwd(String isTradePwd) {
        this.isTradePwd = isTradePwd;
    }

    public String getIsWechatBind() {
        return isWechatBind;
    }

    public void setIsWechatBind(String isWechatBind) {
        this.isWechatBind = isWechatBind;
    }

    public String getSmsMobile() {
        return smsMobile;
    }

    public void setSmsMobile(String smsMobile) {
        this.smsMobile = smsMobile;
    }

    @Override
    public ResultData<AccountSafeResp> parseNetworkResponse(String response, int id) {
        try {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultData<AccountSafeResp> at runtime, which a plain class literal would lose.
            Type type = new TypeToken<ResultData<AccountSafeResp>>() {
            }.getType();
            return (ResultData<AccountSafeResp>) JsonParser.parseFromJson(response, type);
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so callers get null instead of an exception
            // and must check for it.
            e.printStackTrace();
        }
        return null;
    }
}
