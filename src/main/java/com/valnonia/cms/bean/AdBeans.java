/*
 * Holds AdItemBean entries and only lets the block reach the base loadData when that list passes
 * StringUtils2.ListNotNull; otherwise loadData does nothing with the shared list.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.home.AdItemBean;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 滚动广播
 */
public class AdBeans extends CMSBaseMode{


    private ArrayList<AdItemBean> ads;

    public ArrayList<AdItemBean> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdItemBean> ads) {
        this.ads = ads;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(StringUtils2.ListNotNull(ads)){
            super.loadData(data);
        }
    }
}
