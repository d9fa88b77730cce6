/*
 * Turns one CMS item into a flat row sequence. An optional advert title row comes first. Next
 * comes the HappyPmInfo itself as a countdown row. Last come the merchants, each added directly as
 * its own row, all tagged with this item's id.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class ExclusivePriceTwoData extends CMSBaseMode {
    private HappyCmsDataItem data;

    public HappyCmsDataItem getData() {
        return data;
    }

    public void setData(HappyCmsDataItem data) {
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
        HappyPmInfo happyPmInfo = data.getPmInfo();
        if (happyPmInfo == null) {
            return;
        }
        ArrayList<HappyPmMerchantInfo> list = happyPmInfo.getPmList();
        if (StringUtils2.ListNotNull(list)) {
            // The HappyPmInfo is added as a row only when it has merchants, because its timer
            // methods drive only the first merchant.
            happyPmInfo.setKey("localExclusivePriceTwoTime");
            happyPmInfo.setId(getId());
            tempList.add(happyPmInfo);
            // Merchants are added as they are, not wrapped, and keep list order after the
            // countdown row; three merchants give advert, time, then three merchant rows.
            for (int i = 0; i < list.size(); i++) {
                HappyPmMerchantInfo dataHB = list.get(i);
                dataHB.setId(getId());
                dataHB.setKey("localExclusivePriceTwoMerchant");
                tempList.add(dataHB);
            }
        }
    }
}
