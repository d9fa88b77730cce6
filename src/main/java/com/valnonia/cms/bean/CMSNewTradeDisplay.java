/*
 * Holds a list of NewTradeDisplayData and calls the base loadData whenever the list reference is
 * non-null. An empty list still passes, unlike the blocks that check size.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.bean.ecosphere.NewTradeDisplayData;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class CMSNewTradeDisplay extends CMSBaseMode {

    private ArrayList<NewTradeDisplayData> data;

    public ArrayList<NewTradeDisplayData> getData() {
        return data;
    }

    public void setData(ArrayList<NewTradeDisplayData> data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(this.data !=null){
            super.loadData(data);
        }
    }
}
