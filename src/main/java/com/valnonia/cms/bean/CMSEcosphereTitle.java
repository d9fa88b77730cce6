/*
 * Wraps EcosphereDataTitle and calls the base loadData only when the wrapped data has a non-null
 * advert list with at least one CmsAdvert. A null at either level, or an empty list, skips the
 * block.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataTitle;
import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereTitle extends CMSBaseMode{
    private EcosphereDataTitle data;

    public EcosphereDataTitle getData() {
        return data;
    }

    public void setData(EcosphereDataTitle data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            ArrayList<CmsAdvert> adverts = this.data.getAdvertList();
            if(adverts!=null&&adverts.size()>0){
                super.loadData(data);
            }

        }
    }
}
