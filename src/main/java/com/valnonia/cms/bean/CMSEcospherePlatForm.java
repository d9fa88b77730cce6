/*
 * Wraps EcosphereDataPlatForm and defers to the base loadData only when that data is non-null.
 * Unlike some sibling blocks, it does not inspect any list inside it.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataPlatForm;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcospherePlatForm extends CMSBaseMode{
    private EcosphereDataPlatForm data;

    public EcosphereDataPlatForm getData() {
        return data;
    }

    public void setData(EcosphereDataPlatForm data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            super.loadData(data);
        }
    }
}
