/*
 * Holds three counts, for likes, forms and products, each kept as a String and parsed from a JSON
 * response wrapped in ResultData. It is not Parcelable, so unlike LiveDetailsBean it cannot be
 * passed as a Parcel.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.util.json.JsonUtil;

import java.lang.reflect.Type;

public class LiveCountBean implements IApiNetMode<LiveCountBean>{
    /**
     * An unset count is null rather than 0, so check before parsing it as a number.
     */
    private String likeNum;
    private String formNum;
    private String prodNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getFormNum() {
        return formNum;
    }

    public void setFormNum(String formNum) {
        this.formNum = formNum;
    }

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    @Override
    public ResultData<LiveCountBean> parseNetworkResponse(String s, int i) {
        try{
            Type jsonType = new TypeToken<ResultData<LiveCountBean>>() {}.getType();
            return (ResultData) JsonUtil.parseFromJson(s, jsonType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
