/*
 * Holds the logged-in user's profile and session values, such as login name, token, clerk status,
 * store and contact details, and assistant credentials, as decoded from a response.
 * parseNetworkResponse turns the response text into a ResultData wrapping this entity and returns
 * null on any parse error. Serializable lets an instance be stored or passed whole, with
 * serialVersionUID fixing its class version.
 */
package com.melnotix.base.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * user
 */
public class UserEntity implements IApiNetMode, Serializable {
    /**
     * Serialized instances stay readable only while this value is unchanged; changing it makes
     * reading older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3803419125131781094L;

    /**
     * These four are String values for clerkStatus, so compare them with equals rather than ==.
     */
    public static final String NOT_CLERK = "-1";//非掌櫃
    public static final String CHECKING_CLERK = "1";//审核中
    public static final String ENABLE_CLERK = "2";//启用
    public static final String DISABLE_CLERK = "3"; //禁用

    public int getLoginUserType() {
        return loginUserType;
    }

    public void setLoginUserType(int loginUserType) {
        this.loginUserType = loginUserType;
    }

    //登录用户类型
    private int loginUserType;


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    private String openId;//登陆用的openId

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    private String sellerLogo;//商家logo

    public String getBuyerLogo() {
        return buyerLogo;
    }

    public void setBuyerLogo(String buyerLogo) {
        this.buyerLogo = buyerLogo;
    }

    private String buyerLogo;//买手logo

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    public String getClerkStatus() {
        return clerkStatus;
    }

    public void setClerkStatus(String clerkStatus) {
        this.clerkStatus = clerkStatus;
    }

    /**
     * Holds whatever string it is given; nothing here restricts it to the *_CLERK constants.
     */
    private String clerkStatus;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    private String loginName;

    /**
     * 用户名
     */
    private String user_name;

    /**
     * 登陆用户用户id
     */
    private String account_id;

    /**
     * 状态
     */
    private String status;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 帐号名
     */
    private String account_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    /**
     * These profile strings, like the other String fields here, stay null until set or filled from
     * a response.
     */
    private String realName;//真实姓名
    private String stallsId;//档口id
    private String stallsName;//档口名
    private String telephone;//电话号码
    private String email;//邮箱
    private String name;//昵称

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStallsId() {
        return stallsId;
    }

    public void setStallsId(String stallsId) {
        this.stallsId = stallsId;
    }

    public String getStallsName() {
        return stallsName;
    }

    public void setStallsName(String stallsName) {
        this.stallsName = stallsName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Kept separate from token; it is written through setAccessToken.
     */
    private String assistantToken;//助手accessToken
    private String assistantNickName;

    public String getAssistantToken() {
        return assistantToken;
    }

    /**
     * Despite its name, this setter writes assistantToken, the field that getAssistantToken reads.
     */
    public void setAccessToken(String assistantToken) {
        this.assistantToken = assistantToken;
    }

    public String getAssistantNickName() {
        return assistantNickName;
    }

    public void setAssistantNickName(String assistantNickName) {
        this.assistantNickName = assistantNickName;
    }



    @Override
    public String toString() {
        // Covers the login, profile and store fields; loginUserType, assistantToken and
        // assistantNickName are left out.
        return "UserEntity{" +
                "user_name='" + user_name + '\'' +
                ", account_id='" + account_id + '\'' +
                ", status='" + status + '\'' +
                ", userId='" + userId + '\'' +
                ", account_name='" + account_name + '\'' +
                ", loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", clerkStatus='" + clerkStatus + '\'' +
                ", realName='" + realName + '\'' +
                ", stallsId='" + stallsId + '\'' +
                ", stallsName='" + stallsName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", buyerLogo='" + buyerLogo + '\'' +
                ", sellerLogo='" + sellerLogo + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }

    @Override
    public ResultData<UserEntity> parseNetworkResponse(String response, int id) {
        try {
            // The TypeToken subclass gives the parser the full ResultData<UserEntity> type, which
            // the raw IApiNetMode declaration does not carry.
            Type type = new TypeToken<ResultData<UserEntity>>() {
            }.getType();
            return (ResultData<UserEntity>) JsonParser.parseFromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static accessor returning the serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
