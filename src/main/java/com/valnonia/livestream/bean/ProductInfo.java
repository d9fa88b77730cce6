/*
 * Holds a product pinned in the live room. It offers getters only, and no constructor or setter
 * here fills its fields.
 */
package com.valnonia.livestream.bean;

/**
 * 直播间置顶商品
 */
public class ProductInfo {
    private String productId;
    private String productName;
    private String picUrl;
    /**
     * The price is kept as a String, together with its unit in productUnit.
     */
    private String productPrice;
    private String productUnit;

    public String getProductId() {
        return productId;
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
}
