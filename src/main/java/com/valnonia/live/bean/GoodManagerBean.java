/*
 * A read-only room good parsed as a bare list item. Flags and numbers are kept as the server's
 * strings.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.base.IApiNetListItemMode;

/**
 * A good of a live room. saleStatus "1" is on sale; isTop "1" is pinned; productNo is its number
 * in the room.
 */
public class GoodManagerBean implements IApiNetListItemMode<GoodManagerBean> {
    private String productId;
    /**
     * A string, so sorting by it as text puts "10" before "2".
     */
    private String productNo;
    private String productName;
    private String picUrl;
    private String productPrice;
    private String productUnit;
    /**
     * Stock as text; convert it before doing arithmetic.
     */
    private String realStockNum;
    private String saleStatus;
    /**
     * Compare with "1" using equals; any other value, or null, means not pinned.
     */
    private String isTop;

    public String getProductId() {
        return productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getRealStockNum() {
        return realStockNum;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getIsTop() {
        return isTop;
    }

    /**
     * Parses one bare list item. Any exception gives null.
     */
    @Override
    public GoodManagerBean parseNetworkResponse(String s, int i) {
        try {
            // The TypeToken targets the bare bean. Any parse exception gives null, so callers must
            // skip null items.
            return JsonParser.parseFromJson(s, new TypeToken<GoodManagerBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
