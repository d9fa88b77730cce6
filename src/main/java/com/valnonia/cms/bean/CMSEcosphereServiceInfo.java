/*
 * Wraps EcosphereDataServiceInfo and forwards loadData to the base class only when that object was
 * set. A null data field skips the block entirely.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataServiceInfo;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereServiceInfo extends CMSBaseMode{
    private EcosphereDataServiceInfo data;

    public EcosphereDataServiceInfo getData() {
        return data;
    }

    public void setData(EcosphereDataServiceInfo data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data != null){
            super.loadData(data);
        }
    }
}
