/*
 * Wraps TradeDisplayMapData and lets loadData reach the base class only when that object is
 * non-null, with no check on what it holds.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.TradeDisplayMapData;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSTradeDisplay extends CMSBaseMode {

    private TradeDisplayMapData data;

    public TradeDisplayMapData getData() {
        return data;
    }

    public void setData(TradeDisplayMapData data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data !=null){
            super.loadData(data);
        }
    }
}
