/*
 * Wraps EcosphereTradeDynamicsData. loadData is a single null guard around the base
 * implementation, so the block proceeds whenever the data was set, whatever it contains.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereTradeDynamicsData;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereTradeDynamics extends CMSBaseMode{
    private EcosphereTradeDynamicsData data;

    public EcosphereTradeDynamicsData getData() {
        return data;
    }

    public void setData(EcosphereTradeDynamicsData data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data != null){
            super.loadData(data);
        }
    }
}
