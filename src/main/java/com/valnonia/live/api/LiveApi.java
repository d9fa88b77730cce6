/*
 * Builds one parameter map per live-stream request and posts it to a fixed server path through the
 * client inherited from BaseNetApi. Each public method creates a fresh HashMap, so calls share no
 * request state and can be made in any order. The only shared piece is the callback given to the
 * constructor. Most methods send a token with a live id, and a few add paging, state, counters or
 * a JSON-encoded message list.
 */
package com.valnonia.live.api;

import com.google.gson.GsonBuilder;
import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.bean.UploadMsgBean;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 直播接口
 */
public final class LiveApi extends BaseNetApi {
    /**
     * Hands the callback straight to BaseNetApi; none of the methods below use it directly.
     */
    public LiveApi(ModelCallback baseCallback) {
        super(baseCallback);
    }

    /**
     * 获取直播计划列表
     */
    public final void getLivePlanList(String token, String type, String pageSize, String pageIndex) {
        // Every value, paging included, travels as a String, and pageSize and pageIndex pass
        // through unchanged. The caller therefore decides the page size and where numbering
        // starts, for example "20" and "1".
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"pageSize",pageSize);
        JsonParser.putStringParams(params,"pageIndex",pageIndex);
        JsonParser.putStringParams(params,"type",type);
        // Keys are added in a different order than the arguments, but a HashMap keeps no insertion
        // order, so the order of the putStringParams calls has no effect.
        JsonParser.post("https://shop.example/api/zb/livePlanList", params, client);
    }

    /**
     * 获取直播详情
     */
    public final void getLiveDetails(String token,String liveId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.post("https://shop.example/api/zb/liveDetails", params, client);
    }

    /**
     * 获取直播注意事项
     */
    public final void initPageNote(String token,String liveId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.post("https://shop.example//api/zb/initPageNote", params, client);
    }

    /**
     * 通知直播状态
     * @param string 以 bIsObs 参数提交
     */
    public final void notifyLiveState(String state,String liveId,String token,String string) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"state",state);
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"bIsObs",string);
        JsonParser.post("https://shop.example/api/zb/notifyLiveState", params, client);
    }

    /**
     * 获取直播数据计数
     */
    public final void getLiveDataCount(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/getLiveDataCount", params, client);
    }

    /**
     * 上传消息列表至服务器
     * @param messages 以 JSON 形式提交
     */
    public final void uploadMsgList(String liveId,String token,List<UploadMsgBean> messages) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        // Serialises the whole list with a default Gson into one string field. An empty list goes
        // out as "[]" and a null list as "null", and the JSON field names follow UploadMsgBean's
        // fields.
        JsonParser.putStringParams(params,"messages",new GsonBuilder()
                .create()
                .toJson(messages));
        JsonParser.post("https://shop.example/api/zb/uploadMessage", params, client);
    }

    /**
     * 上报直播数据计数
     */
    public final void notifyLiveDataCount(String type,String liveId,String num,String roomId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        // num is already a String here, so the caller formats the count before calling; for
        // example, a count of 15 must arrive as "15".
        JsonParser.putStringParams(params,"num",num);
        JsonParser.putStringParams(params,"type",type);
        JsonParser.putStringParams(params,"roomId",roomId);
        JsonParser.post("https://shop.example/api/zb/liveCount", params, client);
    }

    /**
     * 取消直播
     */
    public final void cancelLive(String liveId,String token) {
        // Posts to the deleteLive path, while liveDelete below posts to the liveDelete path. Both
        // send the same two keys, so only the path distinguishes the two actions.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/deleteLive", params, client);
    }
    /**
     * 删除直播
     */
    public final void liveDelete(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/liveDelete", params, client);
    }


    /**
     * 获取直播参数
     */
    public final void getLiveParams(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/getLiveParam", params, client);
    }

    /**
     * 获取用户签名
     */
    public final void getPlayParams(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        // Although the method is named for play parameters, it posts to the app user signature
        // path with the same liveId and token pair as getLiveParams.
        JsonParser.post("https://shop.example/api/zb/getAppUserSign", params, client);
    }


    /**
     * 设置主播助手Im登录权限
     */
    public final void setAppAssistantImAuth(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/setAppAssistantImAuth", params, client);
    }

    /**
     * 获取下载表格地址
     */
    public final void getFormUrl(String liveId,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/downloadForm", params, client);
    }


    /**
     * 获取海报图片
     * @param liveId 直播id，为空时不提交
     */
    public final void getImageUrl(String liveId,String type,String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        // liveId is optional: when StringUtils2.StringNotNull rejects it, the key is left out
        // entirely rather than sent empty, and only token and type are posted.
        if(StringUtils2.StringNotNull(liveId))
            JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"type",type);
        JsonParser.post("https://shop.example/api/zb/getPosterImage", params, client);
    }


    /**
     *接口名称：app获取直播数据接口 API
     */
    public final void getLiveData(String token,String liveId) {
        // This method takes (token, liveId), while getLiveDataCount and most neighbours take
        // (liveId, token). Both are Strings, so a swapped call still compiles and sends the wrong
        // values.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"liveId",liveId);
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/liveStatistics", params, client);
    }



}
