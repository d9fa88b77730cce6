/*
 * Turns an ExclusivePriceOne into display rows. The advert, if present, becomes a title row first.
 * Then each non-null merchant is wrapped in its own ExclusivePriceOneMerchant row, tagged with
 * this item's id. Only the row for the final list index is given withJianXi 1.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.bean.ExclusivePriceOne;
import com.valnonia.cms.bean.ExclusivePriceOnePmInfo;

import java.util.ArrayList;

public class CMSExclusivePriceOneData extends CMSBaseMode {
    private ExclusivePriceOne data;

    public ExclusivePriceOne getData() {
        return data;
    }

    public void setData(ExclusivePriceOne data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> tempList) {
        if (data == null) {
            return;
        }
        CmsAdvert cmsAdvertHB = data.getAdvert();
        if (cmsAdvertHB != null) {
            cmsAdvertHB.setKey("localExclusivePriceOneTitle");
            cmsAdvertHB.setId(getId());
            tempList.add(cmsAdvertHB);
        }
        ExclusivePriceOnePmInfo happyPmInfo = data.getPmInfo();
        if (happyPmInfo == null) {
            return;
        }
        ArrayList<HappyPmMerchantInfo> happyPmInfoList = happyPmInfo.getPmList();
        if (StringUtils2.ListNotNull(happyPmInfoList)) {
            for (int i = 0; i < happyPmInfoList.size(); i++) {
                // A new wrapper is built per index, so each merchant becomes a separate row that
                // drives its own timer.
                ExclusivePriceOneMerchant dataHB = new ExclusivePriceOneMerchant();
                HappyPmMerchantInfo pmList = happyPmInfoList.get(i);
                if (pmList != null) {
                    // Compares against the final index, so if the last element is null no row
                    // receives 1; with three non-null items, indexes 0 and 1 get 0 and index 2
                    // gets 1.
                    if (i == happyPmInfoList.size()-1) {
                        pmList.setWithJianXi(1);
                    } else {
                        pmList.setWithJianXi(0);
                    }
                    dataHB.setId(getId());
                    dataHB.setPropCmsPmDetailVOs(pmList);
                    dataHB.setKey("localExclusivePriceOneBody");
                    tempList.add(dataHB);
                }
            }
        }
    }
}
