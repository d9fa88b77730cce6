/*
 * Adds this item as a row only when its data has a merchant list that passes
 * StringUtils2.ListNotNull. The actual adding is left to the base class's loadData.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSAppCategoryData extends CMSBaseMode{
    private HappyCmsDataItem data;

    public HappyCmsDataItem getData() {
        return data;
    }

    public void setData(HappyCmsDataItem data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> tempList) {
        if (data != null) {
            HappyPmInfo happyPmInfo = data.getPmInfo();
            if (happyPmInfo != null) {
                // Initialised to an empty list so that an exception from getPmList still leaves a
                // value for the check below.
                ArrayList<HappyPmMerchantInfo> happyPmMerchantInfosHB = new ArrayList<>();
                try {
                    happyPmMerchantInfosHB = happyPmInfo.getPmList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringUtils2.ListNotNull(happyPmMerchantInfosHB)) {
                    // Hands this object, not its merchants, to the base class, so the row stands
                    // for the whole category block.
                    super.loadData(tempList);
                }
            }
        }
    }
}
