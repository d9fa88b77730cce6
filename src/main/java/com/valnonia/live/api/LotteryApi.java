/*
 * Wraps the lottery and red-packet requests of a live room. Each method fills a fresh string map
 * and posts it to one fixed path through the inherited client, and the constructor's callback is
 * handed to BaseNetApi.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;

import java.util.HashMap;

/**
 * Description: 抽奖接口
 */
public final class LotteryApi extends BaseNetApi {

    /**
     * The callback type is BaseCallback, unlike LiveApi's ModelCallback, and it is only passed up
     * to BaseNetApi.
     */
    public LotteryApi(BaseCallback baseCallback) {
        super(baseCallback);
    }

    /**
     * 获取抽奖列表
     */
    public final void getPrizeList(String token,String storeId, String liveId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"storeId",storeId);
        JsonParser.putStringParams(params,"liveId", liveId);
        JsonParser.post("https://shop.example/api/zb/getLotteryList", params, client);
    }

    /**
     * 获取抽奖详情
     */
    public final void getLotteryDetail(String token,String activityId,String storeId,String assistantToken) {
        // Sends both the caller's token and a separate assistantToken, so an assistant acting on a
        // draw must supply both. getAssistantStartLottery below does the same and also adds
        // liveId.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"activityId",activityId);
        JsonParser.putStringParams(params,"storeId",storeId);
        JsonParser.putStringParams(params,"assistantToken",assistantToken);
        JsonParser.post("https://shop.example/api/zb/getLotteryDetail", params, client);
    }

    /**
     * 助手开始抽
     */
    public final void getAssistantStartLottery(String token,String liveId,String activityId,String storeId,String assistantToken) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"activityId",activityId);
        JsonParser.putStringParams(params,"storeId",storeId);
        JsonParser.putStringParams(params,"assistantToken",assistantToken);
        JsonParser.post("https://shop.example/api/zb/assistantStartLottery", params, client);
    }

    /**
     * 获取直播间发红包列表
     */
    public final void getRedBag(String liveId) {
        // This is the only method in this class that sends no token; the map holds just liveId.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.post("https://shop.example//api/zb/searchBox", params, client);
    }


}
