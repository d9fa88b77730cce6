/*
 * Holds one group of merchandise and forwards itself to the base class's loadData only when
 * StringUtils2.ListNotNull accepts its list. MerchandiseRowConentBean builds these groups as
 * two-item pairs.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.common.ValnoniaMerch;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class Merchs extends CMSBaseMode {

    private ArrayList<ValnoniaMerch> merchandises;

    public ArrayList<ValnoniaMerch> getMerchandises() {
        return merchandises;
    }

    public void setMerchandises(ArrayList<ValnoniaMerch> merchandises) {
        this.merchandises = merchandises;
    }
    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        if (StringUtils2.ListNotNull(merchandises)){//info 过滤空的
            super.loadData(modeData);
        }
    }
}
