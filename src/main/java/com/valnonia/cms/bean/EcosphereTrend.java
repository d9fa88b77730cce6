/*
 * Wraps TradeTrendMapData and guards the base loadData with a single null check, so any payload
 * that was set is loaded regardless of its contents.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.TradeTrendMapData;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class EcosphereTrend extends CMSBaseMode{
    private TradeTrendMapData data;

    public TradeTrendMapData getData() {
        return data;
    }

    public void setData(TradeTrendMapData data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            super.loadData(data);
        }
    }
}
