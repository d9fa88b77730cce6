/*
 * Wraps a VeryCheapPms and acts as an ITimerCMSMode by forwarding each timer call to it when
 * present.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

/**
 * 超值换购
 */
public class CmsVeryCheapPmsData extends CMSBaseMode implements ITimerCMSMode {

    private VeryCheapPms data;

    public VeryCheapPms getData() {
        return data;
    }

    public void setData(VeryCheapPms data) {
        this.data = data;
    }

    @Override
    public void onTimeChange(long diffTime) {
        if(this.data!=null){
            this.data.onTimeChange(diffTime);
        }
    }

    @Override
    public boolean onTimeEnd() {
        // With no wrapped data this returns true, the same answer a finished timer gives.
        if(this.data!=null){
            return this.data.onTimeEnd();
        }
        return true;
    }

    @Override
    public void setIsSend(boolean isSend) {
        if(this.data!=null){
            this.data.setIsSend(isSend);
        }
    }

    /**
     * The base loadData runs only when a VeryCheapPms has been set.
     */
    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data!=null){
            super.loadData(data);
        }
    }
}
