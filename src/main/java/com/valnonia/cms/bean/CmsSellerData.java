/*
 * Seller center module: loadData passes to the base only when data was parsed, so an empty module
 * adds nothing.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 服务 tab 卖家中心 ("SaleOrder")。
 */
public class CmsSellerData extends CMSBaseMode {
    private CmsSellerBean data;

    public CmsSellerBean getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            super.loadData(datas);
        }
    }
}
