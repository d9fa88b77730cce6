/*
 * Product-row module that loads only when it has products.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 商品横排楼层 ("ServiceProdOneColMultipleCols"、"CloudMarketHomeChoice")：data 为商品列表，
 * 没有商品时不显示。
 */
public class CmsMerchsData extends CMSBaseMode {
    private Merchs data;

    public Merchs getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        // Both checks are needed: a missing data object and an empty or null product list each
        // skip the base loadData.
        if (data != null && StringUtils2.ListNotNull(data.getMerchandises())) {
            super.loadData(datas);
        }
    }
}
