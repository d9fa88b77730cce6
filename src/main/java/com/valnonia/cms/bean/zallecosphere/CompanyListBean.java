/*
 * Response model for a list of platforms with an image URL and a total amount.
 * parseNetworkResponse turns the raw JSON into ResultData<CompanyListBean> using a TypeToken that
 * keeps the generic type, after which the fields are read through plain accessors.
 */
package com.valnonia.cms.bean.zallecosphere;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.List;

/**
 *
 * 公司列表bean
 */

public class CompanyListBean  implements IApiNetMode<CompanyListBean> {
    private String imageUrl;
    /**
     * Left null when the response has no platformList key; nothing here replaces it with an empty
     * list.
     */
    private List<PlatformItem> platformList;
    private double totalAmount;

    @Override
    public ResultData<CompanyListBean> parseNetworkResponse(String s, int i) {
        ResultData<CompanyListBean> response = null;
        try {
            response = JsonParser.parseFromJson(s,
                    new TypeToken<ResultData<CompanyListBean>>() {
                    }.getType());
        } catch (Exception e) {
            // Any parse exception is only printed and null is returned, so callers must handle a
            // null result; the int argument is not read.
            e.printStackTrace();
        }
        return response;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<PlatformItem> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformItem> platformList) {
        this.platformList = platformList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
