/*
 * Submits personal, company and store verification forms, and fetches store details, verification
 * status, the business scope list and basic user info. Each of the three auth methods copies
 * getters from its bean into a fresh string map, adds the record's id only when one is present,
 * and posts through the inherited client. The store form also flattens its food-quality array with
 * joinWithComma before posting.
 */
package com.valnonia.live.api;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.live.bean.CompanyBean;
import com.valnonia.live.bean.StoreBean;
import com.valnonia.live.bean.VendorBean;

import java.util.HashMap;

/**
 * Description: 商家提交审核
 */
public final class MerchantAuthApi extends BaseNetApi {
    public MerchantAuthApi(BaseCallback baseCallback) {
        super(baseCallback);
    }


    /**
     * 个人认证
     */
    public final void authUser(String token,VendorBean vendorBean) {
        // Required fields are copied without checks, so vendorBean must not be null; a null bean
        // throws NullPointerException at the first getter.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"name",vendorBean.getName());
        JsonParser.putStringParams(params,"idCard",vendorBean.getIdCard());
        JsonParser.putStringParams(params,"perInfoUrl",vendorBean.getPerInfoUrl());
        JsonParser.putStringParams(params,"emblemUrl",vendorBean.getEmblemUrl());
        JsonParser.putStringParams(params,"fullFaceUrl",vendorBean.getFullFaceUrl());
        // userInfoId is sent only when StringUtils2.StringNotNull accepts it; otherwise the key is
        // absent from the request instead of being sent blank.
        if (StringUtils2.StringNotNull(vendorBean.getUserInfoId()))
            JsonParser.putStringParams(params,"userInfoId",vendorBean.getUserInfoId());

        JsonParser.post("https://shop.example/api/zb/userAuth", params, client);
    }

    /**
     * 企业认证
     */
    public final void authCompany(String token,CompanyBean companyBean) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"companyName",companyBean.getCompanyName());
        JsonParser.putStringParams(params,"busiLicence",companyBean.getBusiLicence());
        JsonParser.putStringParams(params,"legalPersonName",companyBean.getLegalPersonName());
        JsonParser.putStringParams(params,"legalPersonId",companyBean.getLegalPersonId());
        JsonParser.putStringParams(params,"idCardPicFront",companyBean.getIdCardPicFront());
        JsonParser.putStringParams(params,"idCardPicBack",companyBean.getIdCardPicBack());
        JsonParser.putStringParams(params,"registerNo",companyBean.getRegisterNo());
        // type comes from the bean as a String and is posted unchanged. companyId below follows
        // the same optional rule as userInfoId.
        JsonParser.putStringParams(params,"type",companyBean.getType());

        if (StringUtils2.StringNotNull(companyBean.getCompanyId()))
            JsonParser.putStringParams(params,"companyId",companyBean.getCompanyId());

        JsonParser.post("https://shop.example/api/zb/companyAuth", params, client);
    }

    /**
     * 门店提交审核
     */
    public final void authStore(String token,StoreBean storeBean) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.putStringParams(params,"provinceIdStr",storeBean.getProvinceIdStr());
        JsonParser.putStringParams(params,"cityIdStr",storeBean.getCityIdStr());
        JsonParser.putStringParams(params,"areaIdStr",storeBean.getAreaIdStr());
        JsonParser.putStringParams(params,"storeLogo",storeBean.getStoreLogo());
        JsonParser.putStringParams(params,"storeName",storeBean.getStoreName());
        JsonParser.putStringParams(params,"storeAddress",storeBean.getStoreAddress());
        JsonParser.putStringParams(params,"phone",storeBean.getPhone());
        JsonParser.putStringParams(params,"scopeId",storeBean.getScopeId());
        // The food-quality array is flattened to one comma-separated string; for example,
        // {"a.jpg","b.jpg"} becomes "a.jpg,b.jpg". joinWithComma returns null for a null or empty
        // array. The key is added only when StringUtils2.StringNotNull accepts the joined result.
        String storeFoodQualityArray = joinWithComma(storeBean.getStoreFoodQualityArray());
        if(StringUtils2.StringNotNull(storeFoodQualityArray))
            JsonParser.putStringParams(params,"storeFoodQualityArray",storeFoodQualityArray);
        if(StringUtils2.StringNotNull(storeBean.getStoreId()))
            JsonParser.putStringParams(params,"storeId",storeBean.getStoreId());
        JsonParser.post("https://shop.example/api/zb/storeAuth", params, client);
    }

    /**
     * 门店详情
     */
    public final void storeDetail(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/storeDetail", params, client);
    }

    /**
     * 审核详情
     */
    public final void identificationDetail(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        JsonParser.post("https://shop.example/api/zb/getLiveAuthStatus", params, client);
    }

    /**
     * 获取行业列表
     */
    public final void businessscope(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params,"token",token);
        // Posts to a stalls path with a .json suffix, unlike the zb live paths used by the auth
        // and detail calls above.
        JsonParser.post("https://shop.example/api/stalls/initBusinessScope.json", params, client);
    }

    /**
     * 获取用户信息
     */
    public final void getUserBaseInfo(String token) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike every other request in this class, the token goes under the key uc_to, and the
        // path lies under the user API.
        JsonParser.putStringParams(params,"uc_to",token);
        JsonParser.post("https://shop.example/api/user/getUserBaseInfo.json", params, client);
    }

    /**
     * Joins the strings with a comma between neighbours and none at the end, so {"x"} gives "x"
     * and {"x","y","z"} gives "x,y,z". A null array, or one with no elements, returns null rather
     * than an empty string. A null element is appended as the text "null" by string concatenation.
     */
    private static String joinWithComma(String... args) {
        if (args == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (i < args.length - 1) {
                    sb.append(args[i] + ",");
                } else {
                    sb.append(args[i]);
                }
            }
            return sb.toString();
        }
        return null;
    }

}
