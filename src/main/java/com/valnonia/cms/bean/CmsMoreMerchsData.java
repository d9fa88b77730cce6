/*
 * Forwards loading to the nested row bean instead of adding itself.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 服务 tab 二阶商品楼层 ("ServiceProdMultipleColsTwoCol")：顶部广告图加每行两件的商品，
 * 与首页商品排 (MerchandiseRowBean) 同样拆成 "localMerchandiseRowTopBanner" 和
 * "localMerchandiseRowMerchs" 两种行。
 */
public class CmsMoreMerchsData extends CMSBaseMode {
    private MerchandiseRowBean data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            // The id is set before delegating so the split rows can carry this module's id.
            data.setId(getId());
            data.loadData(datas);
        }
    }
}
