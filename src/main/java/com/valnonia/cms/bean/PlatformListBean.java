/*
 * Carries a platform list and passes itself on to the base class's loadData, with the same
 * modeData, only when StringUtils2.ListNotNull accepts that list; otherwise loadData does nothing.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.home.PlatformList;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class PlatformListBean extends CMSBaseMode {

    private ArrayList<PlatformList> platformList;

    public ArrayList<PlatformList> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(ArrayList<PlatformList> platformList) {
        this.platformList = platformList;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        if (StringUtils2.ListNotNull(platformList)){
            super.loadData(modeData);
        }
    }
}
