/*
 * Wraps an EcosphereBgAndTotal as tradeAmount and calls the base loadData only when it is
 * non-null. A zero totalAmount or a null cornerUrl still passes.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

public class EcosphereTotalBean extends CMSBaseMode  {

    private EcosphereBgAndTotal tradeAmount;

    public EcosphereBgAndTotal getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(EcosphereBgAndTotal tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> data) {
        if(tradeAmount!=null){
            super.loadData(data);
        }
    }
}
