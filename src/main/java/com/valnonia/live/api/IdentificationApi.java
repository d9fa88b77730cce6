/*
 * Builds a parameter map and passes it to JsonParser.post with the client inherited from
 * BaseNetApi. The constructor hands its callback to BaseNetApi.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.network.callback.BaseCallback;

import java.util.HashMap;

/**
 * Description: 认证信息
 */
public final class IdentificationApi extends BaseNetApi {

    public IdentificationApi(BaseCallback baseCallback) {
        super(baseCallback);
    }

    /**
     * 审核详情：卖家类型、认证状态和提交的认证资料
     */
    public final void identificationDetail(String token) {
        HashMap<String, String> params = new HashMap<>();
        // The token is the only parameter sent.
        JsonParser.putStringParams(params, "token", token);
        JsonParser.post("https://shop.example/api/zb/getLiveAuthStatus", params, client);
    }
}
