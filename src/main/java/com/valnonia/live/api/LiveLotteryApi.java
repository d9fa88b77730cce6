/*
 * Sends live-lottery requests through the client inherited from BaseNetApi. addLiveLottery copies
 * eight fields from an AddLiveLotteryBean into a new map. The other four methods send a token plus
 * liveId, and every one of them except the list call also sends lotteryId. Each call posts to its
 * own fixed URL and keeps nothing between calls.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.valnonia.live.bean.AddLiveLotteryBean;

import java.util.HashMap;

/**
 * @desc:直播抽奖相关api
 */
public final class LiveLotteryApi extends BaseNetApi
{
    public LiveLotteryApi(BaseCallback callback)
    {
        super(callback);
    }

    //添加修改直播抽奖
    public final void addLiveLottery(String token, AddLiveLotteryBean addLiveLotteryBean)
    {
        // The token comes as a separate argument, while every other field is read from the bean's
        // getters at the moment of the call.
        HashMap<String,String> map=new HashMap<>();
        JsonParser.putStringParams(map, "token",token);
        JsonParser.putStringParams(map,"liveId",addLiveLotteryBean.getLiveId());
        // lotteryId is always put, because one endpoint serves both adding and modifying.
        JsonParser.putStringParams(map,"lotteryId",addLiveLotteryBean.getLotteryId());
        JsonParser.putStringParams(map,"type",addLiveLotteryBean.getType());
        JsonParser.putStringParams(map,"name",addLiveLotteryBean.getName());
        JsonParser.putStringParams(map,"lotteryNum",addLiveLotteryBean.getLotteryNum());
        JsonParser.putStringParams(map,"activityNum",addLiveLotteryBean.getActivityNum());
        JsonParser.putStringParams(map,"lotteryCdk",addLiveLotteryBean.getLotteryCdk());
        JsonParser.post("https://app.live-mall.example/api/zb/addLiveLottery",map,client);
    }

    //删除直播抽奖
    public final void deleteLiveLottery(String token,String liveId,String lotteryId){
        // Deleting, fetching details and downloading all identify a lottery by the same liveId and
        // lotteryId pair.
        HashMap<String,String>map=new HashMap<>();
        JsonParser.putStringParams(map, "token",token);
        JsonParser.putStringParams(map,"liveId",liveId);
        JsonParser.putStringParams(map,"lotteryId",lotteryId);
        JsonParser.post("https://app.live-mall.example/api/zb/deleteLiveLottery",map,client);
    }

    //获取直播抽奖详情
    public final void getLiveLotteryDetails(String token, String liveId, String lotteryId){
        HashMap<String,String>map=new HashMap<>();
        JsonParser.putStringParams(map, "token",token);
        JsonParser.putStringParams(map,"liveId",liveId);
        JsonParser.putStringParams(map,"lotteryId",lotteryId);
        JsonParser.post("https://app.live-mall.example/api/zb/getLiveLotteryDetails",map,client);
    }

    //获取直播抽奖列表
    public final void getLiveLotteryList(String token,String liveId){
        HashMap<String,String>map=new HashMap<>();
        JsonParser.putStringParams(map, "token",token);
        JsonParser.putStringParams(map,"liveId",liveId);
        // Only token and liveId are sent, so the request covers every lottery of that live
        // session.
        JsonParser.post("https://app.live-mall.example/api/zb/getLiveLotteryList",map,client);
    }

    //下载中奖名单
    public final void downloadLottery(String token,String liveId,String lotteryId){
        HashMap<String,String>map=new HashMap<>();
        JsonParser.putStringParams(map, "token",token);
        JsonParser.putStringParams(map,"liveId",liveId);
        JsonParser.putStringParams(map,"lotteryId",lotteryId);
        // This is posted like the other calls, and the method returns nothing.
        JsonParser.post("https://app.live-mall.example/api/zb/downLoadLottery",map,client);
    }
}
