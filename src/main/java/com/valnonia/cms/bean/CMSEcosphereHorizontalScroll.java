/*
 * Wraps EcosphereDataHorizontalScroll and calls the base loadData only when the wrapped data
 * exists and its info list holds at least one string. A null wrapper, a null list or an empty list
 * skips the block.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.EcosphereDataHorizontalScroll;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSEcosphereHorizontalScroll extends CMSBaseMode{
    private EcosphereDataHorizontalScroll data;

    public EcosphereDataHorizontalScroll getData() {
        return data;
    }

    public void setData(EcosphereDataHorizontalScroll data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            ArrayList<String> tipList = this.data.getInfoList();
            if(tipList!=null&&tipList.size()>0){
                super.loadData(data);
            }

        }
    }
}
