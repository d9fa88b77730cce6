/*
 * Plain parsed map of seller order counts, keyed by status with string keys and string values.
 */
package com.valnonia.cms.bean;

import java.util.Map;

/**
 * 卖家中心数据：各订单状态的数量，key 如 sellerUnPayOrders。
 */
public class CmsSellerBean {
    private Map<String, String> saleMap;

    public Map<String, String> getSaleMap() {
        return saleMap;
    }
}
