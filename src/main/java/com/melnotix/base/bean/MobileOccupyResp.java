/*
 * Decodes whether a mobile number is already in use; parseNetworkResponse turns response text into
 * a ResultData wrapping this bean, or returns null on any exception.
 */
package com.melnotix.base.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetMode;

import java.lang.reflect.Type;

public class MobileOccupyResp implements IApiNetMode<MobileOccupyResp> {

    /**
     * Compare getIsUseFlag() with this value; a field that is never set leaves isUseFlag at 0.
     */
    public static final int YES = 1;

    private int isUseFlag;  //返回1时为已经占用

    public int getIsUseFlag() {
        return isUseFlag;
    }

    public void setIsUseFlag(int isUseFlag) {
        this.isUseFlag = isUseFlag;
    }

    @Override
    public ResultData<MobileOccupyResp> parseNetworkResponse(String response, int id) {
        try {
            Type type = new TypeToken<ResultData<MobileOccupyResp>>() {
            }.getType();
            return (ResultData<MobileOccupyResp>) JsonParser.parseFromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
