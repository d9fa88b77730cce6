/*
 * Buyer order counts keyed by status, wrapped in a module that loads only when data was parsed.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;
import java.util.Map;

/**
 * 服务 tab 买家中心 ("CartOrder")：各订单状态的数量，key 如 buyerUnPayOrders。
 */
public class CmsBuyerData extends CMSBaseMode {
    private BuyerData data;

    public BuyerData getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        // Without data, nothing reaches the base loadData, so this module adds nothing to datas.
        if (data != null) {
            super.loadData(datas);
        }
    }

    public static class BuyerData {
        private Map<String, String> cartMap;

        public Map<String, String> getCartMap() {
            return cartMap;
        }
    }
}
