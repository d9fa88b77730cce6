/*
 * Forwards each non-null RegionalList to loadData under this bean's id and a shared key. This
 * method never calls the base loadData for the root itself, so the root adds nothing when
 * ListNotNull rejects the list.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class YunMarketRootBean extends CMSBaseMode {

    private ArrayList<RegionalList> regionalList;

    public ArrayList<RegionalList> getRegionalList() {
        return regionalList;
    }

    public void setRegionalList(ArrayList<RegionalList> regionalList) {
        this.regionalList = regionalList;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        if (StringUtils2.ListNotNull(regionalList)) {
            for (RegionalList module : regionalList) {
                if (module != null) {
                    module.setId(getId());
                    module.setKey("localYunMarketitemBean");
                    module.loadData(modeData);
                }
            }
        }
    }

}
