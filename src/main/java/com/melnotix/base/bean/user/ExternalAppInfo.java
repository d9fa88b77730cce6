/*
 * Parses the response of a third-party app lookup into a ResultData wrapper around this class. The
 * wrapped instance exposes the app's name and image address.
 */
package com.melnotix.base.bean.user;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.io.Serializable;

/**
 * 请求授权的第三方应用：名称与图标
 */
public class ExternalAppInfo implements IApiNetMode<ExternalAppInfo>, Serializable {

    private String appName;
    private String appImageUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    @Override
    public ResultData<ExternalAppInfo> parseNetworkResponse(String response, int statusCode) {
        // Gson needs the anonymous TypeToken subclass to keep the generic
        // ResultData<ExternalAppInfo> type at runtime. Any exception is printed and null is
        // returned, so callers must handle null.
        try {
            return JsonParser.parseFromJson(response, new TypeToken<ResultData<ExternalAppInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
