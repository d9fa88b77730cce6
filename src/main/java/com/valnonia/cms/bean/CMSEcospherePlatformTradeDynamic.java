/*
 * Wraps EcosphereDataPlatformTradeDynamic. loadData calls the base implementation only when the
 * wrapped object is non-null and does not inspect its contents, so an empty payload still passes.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataPlatformTradeDynamic;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcospherePlatformTradeDynamic extends CMSBaseMode{
    private EcosphereDataPlatformTradeDynamic data;

    public EcosphereDataPlatformTradeDynamic getData() {
        return data;
    }

    public void setData(EcosphereDataPlatformTradeDynamic data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data != null){
            super.loadData(data);
        }
    }
}
