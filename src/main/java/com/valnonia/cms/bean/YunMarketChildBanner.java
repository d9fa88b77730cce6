/*
 * Holds a banner height and a list of CmsAdvert entries. It overrides nothing, so loadData behaves
 * as the base class defines it.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class YunMarketChildBanner extends CMSBaseMode {

    int BannerHeight;


    ArrayList<CmsAdvert> advert;

    public int getBannerHeight() {
        return BannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        BannerHeight = bannerHeight;
    }

    public ArrayList<CmsAdvert> getAdvert() {
        return advert;
    }

    public void setAdvert(ArrayList<CmsAdvert> advert) {
        this.advert = advert;
    }
}
