/*
 * Posts two form requests through the client inherited from BaseNetApi: a dictionary-list lookup
 * selected by a type string, and a token-only special-store check. Each request builds its own
 * map, so the two calls are independent.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

public final class CommonDataApi extends BaseNetApi
{
    public CommonDataApi(BaseCallback callback)
    {
        super(callback);
    }

    //获取通用数据列表
    public final void getCommonData(String type)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "type", type);
        JsonParser.post("https://app.live-mall.example/api/zb/getDictList", map, client);
    }

    //验证特殊店铺
    public final void verifyStore(String token)
    {
        HashMap<String, String> map = new HashMap<>();

        // The token is the only field, so the server answers for the store that token belongs to.
        JsonParser.putStringParams(map, "token", token);
        JsonParser.post("https://app.live-mall.example/api/zb/checkSpeciallyStore", map, client);

    }
}
