/*
 * Flattens one CMS item into display rows for the caller's tempList. The item's advert, if
 * present, is appended first as a title row. Its merchant list is then cut into rows of two, each
 * wrapped in an AppFeatureHolderData. Every row carries this item's id, and the merchant rows also
 * carry its fieldId. The merchant objects themselves are reused and get their position written
 * into them.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class AppCmsFeaturedData extends CMSBaseMode {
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
        ArrayList<HappyPmMerchantInfo> happyPmMerchantInfoList = happyPmInfo.getPmList();
        if (StringUtils2.ListNotNull(happyPmMerchantInfoList)) {
            int size = happyPmMerchantInfoList.size();
            // Rounds size over two upward so an odd count keeps a final half row: size 5 gives
            // total 3, size 4 gives total 2.
            int total = size % 2 == 0 ? size / 2 : size / 2 + 1;
            for (int i = 0; i < total; i++) {
                ArrayList<HappyPmMerchantInfo> list = new ArrayList<>();
                HappyPmMerchantInfo first = null;
                HappyPmMerchantInfo last = null;
                AppFeatureHolderData dataNew = new AppFeatureHolderData();

                try {
                    //data除2没有余数
                    if (happyPmMerchantInfoList.size() % 2 == 0) {
                        first = happyPmMerchantInfoList.get(i * 2 + 0);
                        last = happyPmMerchantInfoList.get(i * 2 + 1);
                    } else {
                        // With an odd count the last row holds only the final element; for size 5,
                        // i = 2 takes index 4 and last stays null.
                        if (i == total -1 ) {
                            first = happyPmMerchantInfoList.get(happyPmMerchantInfoList.size() - 1);
                        } else {
                            first = happyPmMerchantInfoList.get(i * 2 + 0);
                            last = happyPmMerchantInfoList.get(i * 2 + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (first != null) {
                    // Positions follow the flat index i*2 and i*2+1, so size 5 gives rows (0,1),
                    // (2,3), (4). setPosition changes the shared merchant object, so the source
                    // list keeps these positions afterwards.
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
                dataNew.setKey("localAppCmsFeaturedMerchant");
                tempList.add(dataNew);
            }
        }
    }
}
