/*
 * Sends product requests through the client inherited from BaseNetApi: a paged product list, a
 * product detail, an add-or-edit call and a delete. Each method builds a new map under the
 * server's field names and posts it to a fixed URL. The edit and delete calls both carry productId
 * and version, so a caller normally takes these from a previously fetched product.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

public final class GoodApi extends BaseNetApi
{
    public GoodApi(BaseCallback callback)
    {
        super(callback);
    }

    //获取商品列表
    public final void getGoodList(String token, String page, String pageSize)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        // page and pageSize arrive as strings and are posted without any numeric conversion.
        JsonParser.putStringParams(map, "page", page);
        JsonParser.putStringParams(map, "pageSize", pageSize);
        JsonParser.post("https://app.live-mall.example/api/zb/getProductListByPage", map, client);
    }

    //获取商品详情
    public final void getGoodDetail(String token, String productId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "productId", productId);
        JsonParser.post("https://app.live-mall.example/api/zb/getProductDetail", map, client);
    }

    //编辑商品(或修改商品)
    public final void editGood(String token, String productImages, String productName, String productPrice,
                               String productUnit, String inventoryQuantity,
                               String productId, String version)
    {
        // The edit is posted to the addProduct endpoint along with productId and version, so one
        // URL serves both adding and editing.
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        // Several argument names differ from the wire names: productImages is sent as picUrl and
        // inventoryQuantity as productNum.
        JsonParser.putStringParams(map, "picUrl", productImages);
        JsonParser.putStringParams(map, "productName", productName);
        JsonParser.putStringParams(map, "productPrice", productPrice);
        JsonParser.putStringParams(map, "productUnit", productUnit);
        JsonParser.putStringParams(map, "productNum", inventoryQuantity);
        JsonParser.putStringParams(map, "productId", productId);
        JsonParser.putStringParams(map, "version", version);
        JsonParser.post("https://app.live-mall.example/api/zb/addProduct", map, client);
    }

    //删除商品
    public final void delGood(String token, String productId, String version)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "productId", productId);
        // version is sent alongside productId, matching the pair that editGood posts.
        JsonParser.putStringParams(map, "version", version);
        JsonParser.post("https://app.live-mall.example/api/zb/delProduct", map, client);
    }
}
