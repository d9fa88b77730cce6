/*
 * Sends requests that manage products inside a live session: a paged product list, putting a
 * product on or off sale, pinning a product to the top, and changing the board text. Most methods
 * send token, liveId, assistantToken and storeId together, then add their own fields, and post
 * through the client inherited from BaseNetApi. updateBoardTip differs: it sends only
 * assistantToken, liveId and introduction, and fills its map with HashMap.put directly.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

public final class GoodManageApi extends BaseNetApi
{
    public GoodManageApi(BaseCallback callback)
    {
        super(callback);
    }

    //管理商品列表
    public final void getGoodManagerList(String token, String liveId, String page, String pageSize,
                                         String assistantToken,
                                         String storeId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "page", page);
        JsonParser.putStringParams(map, "pageSize", pageSize);
        // assistantToken and storeId go along with the owner token. The list, sale and top
        // requests all carry the same four identifying fields.
        JsonParser.putStringParams(map, "assistantToken", assistantToken);
        JsonParser.putStringParams(map, "storeId", storeId);
        JsonParser.post("https://app.live-mall.example/api/zb/getManageList", map, client);
    }

    //上下架商品
    public final void putSaleGood(String token, String liveId, String assistantToken, String storeId, String productId, String type)
    {
        HashMap<String, String> map = new HashMap<>();

        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "assistantToken", assistantToken);
        JsonParser.putStringParams(map, "storeId", storeId);

        JsonParser.putStringParams(map, "productId", productId);
        // type is passed through as text to pick the sale action. putTopGood sends the same six
        // fields and differs only in its URL.
        JsonParser.putStringParams(map, "type", type);

        JsonParser.post("https://app.live-mall.example/api/zb/productOnSale", map, client);
    }

    //置顶商品
    public final void putTopGood(String token, String liveId, String assistantToken, String storeId,
                                 String productId, String type)
    {
        HashMap<String, String> map = new HashMap<>();

        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.putStringParams(map, "assistantToken", assistantToken);
        JsonParser.putStringParams(map, "storeId", storeId);

        JsonParser.putStringParams(map, "productId", productId);
        // The parameter set here is the same as in putSaleGood. Only the endpoint path decides
        // whether type applies to pinning or to sale state.
        JsonParser.putStringParams(map, "type", type);

        JsonParser.post("https://app.live-mall.example/api/zb/productOnTop", map, client);
    }

    //修改看板文字
    public final void updateBoardTip(String assistantToken, String liveId, String introduction)
    {
        HashMap<String, String> map = new HashMap<>();
        // Values go in with HashMap.put rather than putStringParams, so a null argument is stored
        // as a null value in the map. No owner token is sent; only assistantToken identifies the
        // caller.
        map.put("assistantToken", assistantToken);
        map.put("liveId", liveId);
        map.put("introduction", introduction);
        JsonParser.post("https://app.live-mall.example/api/zb/updateGroup", map, client);
    }
}
