/*
 * Wraps EcosphereDataTradeData and forwards loadData to the base class only when both the wrapped
 * object and its trade map are non-null. Only nullness is checked, not the map's contents.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataTradeData;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereTradeData extends CMSBaseMode{
    private EcosphereDataTradeData data;

    public EcosphereDataTradeData getData() {
        return data;
    }

    public void setData(EcosphereDataTradeData data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            if(this.data.getTradeMap() != null){
                super.loadData(data);
            }

        }
    }
}
