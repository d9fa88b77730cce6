/*
 * Wraps EcosphereDataTopBanner. loadData checks the wrapped object, then its advert list, and
 * reaches the base loadData only when that list is non-null and non-empty, so a banner with zero
 * adverts is dropped.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataTopBanner;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereTopBanner extends CMSBaseMode{
    private EcosphereDataTopBanner data;

    public EcosphereDataTopBanner getData() {
        return data;
    }

    public void setData(EcosphereDataTopBanner data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            ArrayList<CmsAdvert> advers=this.data.getAdvertList();
            if(advers!=null&&advers.size()>0){
                super.loadData(data);
            }

        }
    }
}
