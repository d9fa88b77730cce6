/*
 * Sends live-plan requests through the client inherited from BaseNetApi: a template list, saving a
 * plan from an AddPlanBean, and a plan's details by liveId. getAddLivePlan copies the bean's
 * fields into a new map. It adds cmsFormId only when the id is present and not "-1".
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.bean.AddPlanBean;

import java.util.HashMap;

/**
 * @desc: 获取直播计划相关数据
 */
public final class LivePlanApi extends BaseNetApi
{
    public LivePlanApi(BaseCallback callback)
    {
        super(callback);
    }

    //获取直播模板列表
    public final void getTemplateList(String token)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.post("https://app.live-mall.example/api/zb/getTemplateList", map, client);
    }

    //添加直播计划
    public final void getAddLivePlan(String token, AddPlanBean planBean)
    {
        HashMap<String, String> map = new HashMap<>();
        // The token is a separate argument. The other fields are read from the bean, with liveId
        // among them.
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "faceImg", planBean.getFaceImg());
        JsonParser.putStringParams(map, "backgroundImg", planBean.getBackgroundImg());
        JsonParser.putStringParams(map, "liveId", planBean.getLiveId());
        JsonParser.putStringParams(map, "title", planBean.getTitle());
        JsonParser.putStringParams(map, "anchorName", planBean.getAnchorName());
        JsonParser.putStringParams(map, "prepareStartTime", planBean.getPrepareStartTime());
        JsonParser.putStringParams(map, "prepareEndTime", planBean.getPrepareEndTime());
        // getLiveExplain goes out under description and is stored with HashMap.put, not
        // putStringParams, so a null value stays in the map as null.
        map.put("description", planBean.getLiveExplain());

        // cmsFormId is sent only when StringNotNull accepts it and it is not the text "-1". For
        // example, an id of "12" is posted, while "-1" leaves the key out entirely.
        if(StringUtils2.StringNotNull(planBean.getCmsFormId())&&!"-1".equals(planBean.getCmsFormId())){//传递form表单
            map.put("cmsFormId", planBean.getCmsFormId());
        }

        JsonParser.post("https://app.live-mall.example/api/zb/addLivePlan", map, client);
    }

    //获取直播计划详情
    public final void getLiveDetails(String token, String liveId)
    {
        HashMap<String, String> map = new HashMap<>();
        JsonParser.putStringParams(map, "token", token);
        JsonParser.putStringParams(map, "liveId", liveId);
        JsonParser.post("https://app.live-mall.example/api/zb/liveDetails", map, client);
    }
}
