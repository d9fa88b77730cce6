/*
 * Splits a row into up to two child blocks: the advert list becomes a BannerBean and the
 * merchandise list becomes a MerchandiseRowConentBean. Each child gets this block's id and is
 * loaded into the same shared list. This block never calls the base loadData itself. Gson also
 * fills advert from the advertList key.
 */
package com.valnonia.cms.bean;

import com.google.gson.annotations.SerializedName;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class MerchandiseRowBean extends CMSBaseMode {

    private ArrayList<ValnoniaMerch> merchandises;


    @SerializedName(value = "advert" , alternate = "advertList")
    private ArrayList<CmsAdvert> advert;

    public ArrayList<ValnoniaMerch> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(ArrayList<ValnoniaMerch> merchandises) {
        this.merchandises = merchandises;
    }

    public ArrayList<CmsAdvert> getAdvert() {
        return advert;
    }

    public void setAdvert(ArrayList<CmsAdvert> advert) {
        this.advert = advert;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(StringUtils2.ListNotNull(advert)){
            // The key localMerchandiseRowTopBanner is neither function key nor
            // CloudMarketHomeFuntion, so BannerBean.loadData builds no button lists and goes
            // straight to the base loadData.
            BannerBean bannerBean=new BannerBean();
            bannerBean.setAdvert(advert);
            bannerBean.setId(getId());
            bannerBean.setKey("localMerchandiseRowTopBanner");
            bannerBean.setId(getId());
            bannerBean.loadData(data);
        }
        // Runs after the banner step, so when both lists are present the banner child's loadData
        // is called first.
        if(StringUtils2.ListNotNull(merchandises)){
            MerchandiseRowConentBean crowConentBean=new MerchandiseRowConentBean();
            crowConentBean.setId(getId());
            crowConentBean.setMerchandises(this.merchandises);
            crowConentBean.setKey("");
            crowConentBean.loadData(data);
        }
    }



}
