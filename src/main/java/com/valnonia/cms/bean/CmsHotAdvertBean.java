/*
 * Plain holder for a CmsAdvert list. CmsHotAdvertData wraps it and inspects the first entry's hot
 * map before loading.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CmsHotAdvertBean extends CMSBaseMode {
    private ArrayList<CmsAdvert> advertList;

    public ArrayList<CmsAdvert> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(ArrayList<CmsAdvert> advertList) {
        this.advertList = advertList;
    }
}
