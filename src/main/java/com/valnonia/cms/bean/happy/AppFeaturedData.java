/*
 * Builds the same rows as AppCmsFeaturedData: an optional advert title row, then merchants in
 * pairs wrapped in AppFeatureHolderData, tagged with this item's id. The merchant rows also carry
 * its fieldId. Only the merchant row key differs, and the merchant list is read inside a try
 * block. Rows are appended to tempList in display order.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class AppFeaturedData extends CMSBaseMode {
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
        // Starts as an empty list so that if getPmList throws, the ListNotNull check below sees an
        // empty list instead of failing; a null result from the getter replaces it.
        ArrayList<HappyPmMerchantInfo> happyPmMerchantInfo = new ArrayList<>();
        try {
            happyPmMerchantInfo = happyPmInfo.getPmList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils2.ListNotNull(happyPmMerchantInfo)) {
            int size = happyPmMerchantInfo.size();
            // Number of rows is size divided by two, rounded up: size 3 gives 2 rows, (0,1) and
            // (2).
            int total = size % 2 == 0 ? size / 2 : size / 2 + 1;
            for (int i = 0; i < total; i++) {
                ArrayList<HappyPmMerchantInfo> list = new ArrayList<>();
                HappyPmMerchantInfo first = null;
                HappyPmMerchantInfo last = null;
                AppFeatureHolderData dataNew = new AppFeatureHolderData();

                try {
                    //data除2没有余数
                    if (happyPmMerchantInfo.size() % 2 == 0) {
                        first = happyPmMerchantInfo.get(i * 2 + 0);
                        last = happyPmMerchantInfo.get(i * 2 + 1);
                    } else {
                        // Odd count, last row: only the final element is taken, so the row has one
                        // entry and last stays null.
                        if (i == total -1 ) {
                            first = happyPmMerchantInfo.get(happyPmMerchantInfo.size() - 1);
                        } else {
                            first = happyPmMerchantInfo.get(i * 2 + 0);
                            last = happyPmMerchantInfo.get(i * 2 + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (first != null) {
                    // Writes the flat index into the shared merchant object, so items in
                    // happyPmMerchantInfo keep these positions after loadData returns.
                    first.setPosition(i * 2 + 0);
                    list.add(0, first);
                }
                if (last != null) {
                    last.setPosition(i * 2 + 1);
                    list.add(1, last);
                }
                dataNew.setPropCmsPmDetailVOs(list);
                dataNew.setFieldId(getFieldId());
                dataNew.setId(getId());
                // Every pair row gets this same key, while the advert row keeps its own title key.
                dataNew.setKey("localAppFeaturedMerchant");
                tempList.add(dataNew);
            }
        }
    }
}
