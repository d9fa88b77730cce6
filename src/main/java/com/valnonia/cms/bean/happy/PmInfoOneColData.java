/*
 * Flattens one module's data into list rows. The optional title advert goes first, then each
 * merchant in server order. Every row is tagged with this module's id, so the rows stay linked to
 * it.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 批量会场单列商品 ("PmInfoOneCol")：先是可选的标题广告行，再是每件商品一行
 * ("localPmInfoOneColMerchant")，都带本模块 id。
 */
public class PmInfoOneColData extends CMSBaseMode {
    private HappyCmsDataItem data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> tempList) {
        if (data == null) {
            return;
        }
        CmsAdvert advert = data.getAdvert();
        if (advert != null) {
            advert.setKey("localExclusivePriceOneTitle");
            advert.setId(getId());
            tempList.add(advert);
        }
        HappyPmInfo pmInfo = data.getPmInfo();
        // Without pmInfo, only the advert row is added, if there is one.
        if (pmInfo == null) {
            return;
        }
        ArrayList<HappyPmMerchantInfo> list = pmInfo.getPmList();
        if (StringUtils2.ListNotNull(list)) {
            for (HappyPmMerchantInfo merchant : list) {
                // Null entries are skipped, so a list of three with one null gives two merchant
                // rows.
                if (merchant != null) {
                    merchant.setId(getId());
                    merchant.setKey("localPmInfoOneColMerchant");
                    tempList.add(merchant);
                }
            }
        }
    }
}
