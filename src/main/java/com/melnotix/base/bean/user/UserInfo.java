/*
 * Parses the user base info response into ResultData<UserInfo> and exposes its fields through
 * getters only. Values come solely from the parsed JSON, since nothing in the class assigns them.
 * The class is Serializable, so a whole instance can be written with Java serialization.
 */
package com.melnotix.base.bean.user;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;

/**
 * 当前用户的基础信息（getUserBaseInfo）：档口、店员与代理身份、头像与手机号
 */
public class UserInfo implements IApiNetMode<UserInfo>, Serializable {

    private String happygoStoreLevelId;//乐购店铺等级
    /**
     * Primitive boolean flags read as false when the response leaves them out.
     */
    private boolean isClerk;//是否店员
    private boolean isSchoolyProxy;//是否供货代理
    private String stallsId;//档口id
    private String stallsName;//档口名
    private String sellerLogo;//商家logo
    private String buyerLogo;//买手logo
    private String telephone;//电话号码

    public String getHappygoStoreLevelId() {
        return happygoStoreLevelId;
    }

    public boolean isClerk() {
        return isClerk;
    }

    public boolean isSchoolyProxy() {
        return isSchoolyProxy;
    }

    public String getStallsId() {
        return stallsId;
    }

    public String getStallsName() {
        return stallsName;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public String getBuyerLogo() {
        return buyerLogo;
    }

    public String getTelephone() {
        return telephone;
    }

    @Override
    public ResultData<UserInfo> parseNetworkResponse(String response, int id) {
        try {
            // The TypeToken keeps the full generic type for Gson. On any exception the stack trace
            // is printed and null is returned instead of a ResultData, so callers need a null
            // check.
            return JsonParser.parseFromJson(response, new TypeToken<ResultData<UserInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
