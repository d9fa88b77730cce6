/*
 * Wraps a CmsHotAdvertBean and loads the block only when its advert list is non-empty and the
 * first advert carries a non-empty hot-map list.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.CmsAdvert;
import com.melnotix.base.modulebean.cms.common.CmsHotMap;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CmsHotAdvertData extends CMSBaseMode {

    private CmsHotAdvertBean data;

    public CmsHotAdvertBean getData() {
        return data;
    }

    public void setData(CmsHotAdvertBean data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            ArrayList<CmsAdvert> adverts = this.data.getAdvertList();
            if(adverts!=null&&adverts.size()>0){
                // Only index 0 is examined, so if the first advert has no hot maps the whole block
                // is skipped, even when later adverts have some.
                ArrayList<CmsHotMap> cmsHotMaps=adverts.get(0).getHotMap();
                if(cmsHotMaps!=null&&cmsHotMaps.size()>0){
                    super.loadData(data);
                }

            }

        }
    }
}
