/*
 * Sends the live-assistant requests to the live-mall server. Each public method builds a fresh
 * String-to-String map, fills it under the server's field names, and passes it with a fixed URL to
 * JsonParser.post on the client inherited from BaseNetApi. The class has no fields of its own, so
 * no method depends on another having been called first. Every method returns void, so whatever
 * comes back is handled outside this class.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.valnonia.live.bean.PostSmsCodeBean;

import java.util.HashMap;

public final class AssistantApi extends BaseNetApi
{
    /**
     * The callback is handed unchanged to BaseNetApi, which owns the client that every request
     * below is posted through.
     */
    public AssistantApi(BaseCallback callback)
    {
        super(callback);
    }

    //获取直播助手管理列表
    public final void getAssistantManagementList(String token)
    {
        // A new map per call keeps parameters from one request out of the next.
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.post("https://app.live-mall.example/api/zb/getAssistantList", map, client);
    }

    //获取短信验证码
    public final void getSmsCode(PostSmsCodeBean smsCodeBean)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "mobile", smsCodeBean.getMobile());
        JsonParser.putStringParams(map, "captcha", smsCodeBean.getCaptcha());
        JsonParser.putStringParams(map, "captchaKey", smsCodeBean.getCaptchaKey());
        // String concatenation turns getType() into text, since the map only holds String values.
        JsonParser.putStringParams(map, "type", smsCodeBean.getType() + "");
        JsonParser.post("https://app.live-mall.example/api/zb/getValidateCodeNew", map, client);
    }

    //获取图形验证码
    public final void getImgCode()
    {
        // Passes null as the parameter map. This is the only request here that carries no fields
        // of its own.
        JsonParser.post("https://app.live-mall.example/api/zb/getImg", null, client);
    }

    //保存直播助手
    public final void saveAssistant(String token, String phoneNum, String code, String nickName, int isEnable)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        // The server's names differ from the argument names: phoneNum goes out as phone and code
        // as messageCode.
        JsonParser.putStringParams(map, "phone", phoneNum);
        JsonParser.putStringParams(map, "messageCode", code);
        JsonParser.putStringParams(map, "nickName", nickName);
        // The int flag is sent as its decimal text, so an isEnable of 1 is posted as "1".
        JsonParser.putStringParams(map, "isEnable", String.valueOf(isEnable));
        JsonParser.post("https://app.live-mall.example/api/zb/saveAssistant", map, client);
    }

    //修改直播助手
    public final void editAssistant(String token, String assistantId, String nickName, int isEnable)
    {
        HashMap<String, String> map = new HashMap<>();
        // Editing identifies the assistant by assistantId and sends only the name and enable flag.
        // Unlike saveAssistant, it sends no phone or SMS code.
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "assistantId", assistantId);
        JsonParser.putStringParams(map, "nickName", nickName);
        JsonParser.putStringParams(map, "isEnable", String.valueOf(isEnable));
        JsonParser.post("https://app.live-mall.example//api/zb/editAssistant", map, client);
    }

    //获取直播助手详情
    public final void getAssistantInfo(String token, String assistantId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "assistantId", assistantId);
        JsonParser.post("https://app.live-mall.example/api/zb/getAssistantInfo", map, client);
    }

    //删除直播助手
    public final void delAssistant(String token, String assistantId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "assistantId", assistantId);
        JsonParser.post("https://app.live-mall.example//api/zb/deleteAssistant", map, client);
    }

    /**
     * 获取直播助手的Token
     */
    public final void  getAssistantToken(String assistantId){
        HashMap<String,String> map=new HashMap<>();
        // The assistant id is sent under the key uc_to. Unlike the other calls in this class, no
        // token is included.
        JsonParser.putStringParams(map,"uc_to",assistantId);
        JsonParser.post("https://app.live-mall.example//api/user/getAssistantToken",map,client);
    }
}
