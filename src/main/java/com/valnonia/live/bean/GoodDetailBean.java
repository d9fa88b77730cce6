/*
 * Parsed from the ResultData envelope, then edited in place through setters for the fields a user
 * can change. id, version and productUnitLabel have no setters, so they keep the server's values.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * 商品详情. All values are strings as the server sends them; productUnit is the unit code and
 * productUnitLabel its display text.
 */
public class GoodDetailBean implements IApiNetMode<GoodDetailBean> {
    private String id;
    private String version;
    private String picUrl;
    private String productName;
    /**
     * Price and stock stay strings, so no number parsing or rounding happens here; checking them
     * is left to the caller.
     */
    private String productPrice;
    private String productNum;
    private String productUnit;
    private String productUnitLabel;

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductUnit() {
        return productUnit;
    }

    /**
     * Changes only the unit code; productUnitLabel keeps the server's text, so the two can
     * disagree until the data is parsed again.
     */
    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getProductUnitLabel() {
        return productUnitLabel;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<GoodDetailBean> parseNetworkResponse(String s, int i) {
        try {
            // The anonymous TypeToken keeps ResultData<GoodDetailBean> at runtime. Malformed JSON
            // is caught and gives null, so callers must check for null before reading data.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<GoodDetailBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
