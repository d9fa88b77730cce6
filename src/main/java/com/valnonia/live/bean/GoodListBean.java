/*
 * A read-only list row parsed as a bare object. Every value, including price and stock, stays a
 * string.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * 商品列表项. status "1" is on sale, "2" off sale.
 */
public class GoodListBean implements IApiNetListItemMode<GoodListBean> {
    private String id;
    private String version;
    private String picUrl;
    private String productName;
    private String productPrice;
    /**
     * Already display text, so a row can show the unit without a lookup; GoodDetailBean also
     * carries the unit code.
     */
    private String productUnitLabel;
    private String productNum;
    /**
     * Compare with equals; null when the field is missing, which is neither state.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductUnitLabel() {
        return productUnitLabel;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Parses one bare list item. Any exception gives null.
     */
    @Override
    public GoodListBean parseNetworkResponse(String s, int i) {
        try {
            // Parses one item only; the TypeToken targets the bare bean, not a list or an
            // envelope.
            return JsonParser.parseFromJson(s, new TypeToken<GoodListBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
