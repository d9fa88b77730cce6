/*
 * A bean filled from the response envelope. parseNetworkResponse returns a new parsed object
 * inside ResultData, not this instance.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * 直播助手详情. isEnable 1 means the assistant is enabled.
 */
public class AssistantInfoBean implements IApiNetMode<AssistantInfoBean> {
    private String account;
    private String nickName;
    /**
     * Any value other than 1 counts as disabled, including 0 when the field is absent.
     */
    private int isEnable;

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<AssistantInfoBean> parseNetworkResponse(String s, int i) {
        try {
            // The anonymous TypeToken subclass keeps the generic type
            // ResultData<AssistantInfoBean> at runtime, which a plain class literal would lose.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<AssistantInfoBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
