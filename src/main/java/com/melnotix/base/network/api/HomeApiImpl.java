/*
 * Turns each home-screen, CMS, form, certification, lottery and news request into a form post. A
 * method fills a HashMap of string parameters keyed by the server's short field names, then passes
 * that map, one fixed endpoint and the inherited client to JsonParser.post. The ModelCallback
 * given to the constructor goes straight to BaseNetApi. No method returns data or keeps a map
 * between calls.
 */
package com.melnotix.base.network.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.modulebean.cms.CMSParams;
import com.melnotix.base.network.callback.ModelCallback;

import java.util.HashMap;

/**
 * It is final, so no subclass can change these keys or endpoints; HomeApiManager.getHomeApi builds
 * a new one for each callback.
 */
public final class HomeApiImpl extends BaseNetApi implements HomeApi {
    public HomeApiImpl(ModelCallback callback) {
        super(callback);
    }

    @Override
    public final void getTopicNameList(String service_id, String user_token) {
        // The service id is sent as zs_ci and the token as uc_to to the activities endpoint. Both
        // pass through String.valueOf before putStringParams stores them.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "zs_ci", String.valueOf(service_id));    // 业务栈id
        JsonParser.putStringParams(hashMap, "uc_to", String.valueOf(user_token)); // 用户凭证

        JsonParser.post("https://app.market.example/api/cms/zservice/activities.json", hashMap, client);
    }


    @Override
    public final void getTopicMerchList(String services_id, int page, int pageSize,String user_token) {
        // The int paging values become decimal text, so page 2 with pageSize 20 is sent as sy_pa
        // "2" and sy_si "20".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "zs_ai", String.valueOf(services_id));// 服务id(活动id)
        JsonParser.putStringParams(hashMap, "sy_pa", String.valueOf(page)); 	// 页码
        JsonParser.putStringParams(hashMap, "sy_si", String.valueOf(pageSize)); 	// 页大小
        JsonParser.putStringParams(hashMap, "uc_to", String.valueOf(user_token)); // 用户凭证
        JsonParser.post("https://app.market.example/api/cms/zservice/products.json", hashMap, client);
    }

    @Override
    public final void getCmsRootData(String user_token, String path, int page, int pageSize) {
        // This overload uses the plain keys path, page and pageSize rather than the sy_ keys of
        // the product list. The token is stored as passed, without String.valueOf.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token);   // 用户凭证
        JsonParser.putStringParams(hashMap, "path", path);     // 页面路径
        JsonParser.putStringParams(hashMap, "page", String.valueOf(page));     // 页码
        JsonParser.putStringParams(hashMap, "pageSize", String.valueOf(pageSize));// 页大小
        JsonParser.post("https://app.market.example/api/cms/page.json", hashMap, client);
    }

    @Override
    public final void getCmsRootData(CMSParams params) {
        // A null params object makes the method return before anything is posted, so no request is
        // sent for this call.
        if(null == params){
            return;
        }
        // The whole parameter map comes from CMSParams.getCMSParams and goes to the same page
        // endpoint as the other two getCmsRootData overloads.
        JsonParser.post("https://app.market.example/api/cms/page.json", params.getCMSParams(), client);
    }

    @Override
    public final void getLiveHomeRootData(CMSParams params) {
        if(null == params){
            return;
        }
        // Only the endpoint differs from getCmsRootData(CMSParams), including the same null guard.
        JsonParser.post("https://app.market.example/api/cms/liveHome.json", params.getCMSParams(), client);
    }

    @Override
    public final void getCmsRootData(String user_token, long id, String path) {
        // The page is identified by numeric id plus path, with no paging keys; an id of 42 is sent
        // as "id" = "42".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token);   // 用户凭证
        JsonParser.putStringParams(hashMap, "id", String.valueOf(id));     // 页面ID
        JsonParser.putStringParams(hashMap, "path", path);
        JsonParser.post("https://app.market.example/api/cms/page.json", hashMap, client);
    }

    @Override
    public final void getCMSFormData(String uid, long formId){
        // Only the form id is put in the map, under the key id, so formId 7 becomes "7".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "id", String.valueOf(formId));
        JsonParser.post("https://app.market.example/api/cmsform/formDetails.json", hashMap, client);
    }


    @Override
    public final void submitCMSForm(String uid, String formId, String formJson){
        // The form answers travel as one prebuilt JSON string in formJson. The id is already text
        // and is stored unchanged, and uid goes under the token key uc_to.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "formJson", formJson);
        JsonParser.putStringParams(hashMap, "id", formId);
        JsonParser.putStringParams(hashMap, "uc_to", uid);
        JsonParser.post("https://app.market.example/api/cmsform/formSave.json", hashMap, client);
    }

    /**
     * 认证
     * @param uid 用户凭证
     * @param info 认证信息
     * @param type 类型
     */
    @Override
    public final void certification(String uid, String info, int type){
        // The certification text goes under ci_it and the int type under ci_sr as decimal text, so
        // type 3 is sent as "3".
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", uid);
        JsonParser.putStringParams(hashMap, "ci_it", info);
        JsonParser.putStringParams(hashMap, "ci_sr", String.valueOf(type));
        JsonParser.post("https://app.market.example/api/userCertification/checkServiceInfo.json", hashMap, client);
    }

    @Override
    public final void getDrawLottery(String ma_ti, String user_token) {
        // The draw, single-draw and sign-in requests all send ma_so fixed to "1", along with the
        // token and one id. Here the id goes under ma_ti.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token); // 用户凭证
        JsonParser.putStringParams(hashMap, "ma_ti", ma_ti);
        JsonParser.putStringParams(hashMap, "ma_so", "1"); 	// 抽奖来源
        JsonParser.post("https://app.market.example/api/autoMarket/drawLottery.json", hashMap, client);
    }

    @Override
    public final void getSingleLottery(String ma_pi, String user_token) {
        // Same shape as getDrawLottery, except that the id key is ma_pi and the endpoint is the
        // single-draw one.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token); // 用户凭证
        JsonParser.putStringParams(hashMap, "ma_pi", ma_pi);
        JsonParser.putStringParams(hashMap, "ma_so", "1"); 	// 抽奖来源
        JsonParser.post("https://app.market.example/api/autoMarket/singleLottery.json", hashMap, client);
    }

    @Override
    public final void getSignIn(String ma_ti, String user_token) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token); // 用户凭证
        JsonParser.putStringParams(hashMap, "ma_so", "1"); 	// 抽奖来源
        JsonParser.putStringParams(hashMap, "ma_ti", ma_ti);
        JsonParser.post("https://app.market.example/api/autoMarket/signIn.json", hashMap, client);
    }

    @Override
    public final void getActivityData(String uid, String to_id, String pi_id) {
        // Unlike the three marketing calls above, this request carries no ma_so. It sends the
        // token with to_id and pi_id as given.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", uid); // 用户凭证
        JsonParser.putStringParams(hashMap, "to_id", to_id);
        JsonParser.putStringParams(hashMap, "pi_id", pi_id);
        JsonParser.post("https://app.market.example/api/autoMarket/activityData.json", hashMap, client);
    }

    /** 新闻列表 */
    @Override
    public final void getNewListDatas(String user_token, String columnId,String page, String pageSize) {
        // Page and pageSize arrive as strings and are sent as given, under the same sy_pa and
        // sy_si keys that getTopicMerchList fills from ints.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", user_token);    // 用户凭证
        JsonParser.putStringParams(hashMap, "sy_pa",page); 	// 页码
        JsonParser.putStringParams(hashMap, "sy_si", pageSize); 	// 页大小
        JsonParser.putStringParams(hashMap, "columnId", columnId);
        JsonParser.post("https://app.market.example/api/news/list.json", hashMap, client);
    }

    /** 新闻栏目 */
    @Override
    public final void getColumnInfo(String columnId, String uid){
        // The second argument carries the user token and is sent as uc_to, next to the column id.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        JsonParser.putStringParams(hashMap, "uc_to", uid); // 用户凭证
        JsonParser.putStringParams(hashMap, "columnId", columnId);
        JsonParser.post("https://app.market.example/api/news/getColumns.json", hashMap, client);
    }

}
