/*
 * Holds a single code string and turns a raw JSON response into a ResultData wrapping this type,
 * as the IApiNetMode interface requires.
 */
package com.melnotix.base.bean.user;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;

public class ExternalAppCode implements IApiNetMode<ExternalAppCode>, Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public ResultData<ExternalAppCode> parseNetworkResponse(String response, int statusCode) {
        ResultData<ExternalAppCode> resultBean = null;
        try {
            // The anonymous TypeToken subclass keeps the full generic type
            // ResultData<ExternalAppCode> at runtime, so Gson can build the nested object instead
            // of a plain map.
            resultBean = (ResultData) JsonParser.parseFromJson(response,
                    new TypeToken<ResultData<ExternalAppCode>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }
}
