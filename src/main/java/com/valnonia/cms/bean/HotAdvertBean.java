package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class HotAdvertBean extends CMSBaseMode{
    private ArrayList<CmsAdvert> hotAdvert;

    public ArrayList<CmsAdvert> getHotAdvert() {
        return hotAdvert;
    }

    public void setHotAdvert(ArrayList<CmsAdvert> hotAdvert) {
        this.hotAdvert = hotAdvert;
    }

    /**
     * Calls the base loadData only when StringUtils2.ListNotNull accepts hotAdvert.
     */
    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(StringUtils2.ListNotNull(hotAdvert)){
            super.loadData(data);
        }
    }
}
