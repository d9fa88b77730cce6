/*
 * Wraps a single HappyPmMerchantInfo as a timed row and forwards each timer call to it. loadData
 * reaches the base class only when that merchant is set.
 */
package com.valnonia.cms.bean.happy;

import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

public class ExclusivePriceOneMerchant extends CMSBaseMode implements ITimerCMSMode {
    private HappyPmMerchantInfo propCmsPmDetailVOs;

    public HappyPmMerchantInfo getPropCmsPmDetailVOs() {
        return propCmsPmDetailVOs;
    }

    public void setPropCmsPmDetailVOs(HappyPmMerchantInfo propCmsPmDetailVOs) {
        this.propCmsPmDetailVOs = propCmsPmDetailVOs;
    }

    @Override
    public void onTimeChange(long systemTime) {
        if (propCmsPmDetailVOs != null) {
            propCmsPmDetailVOs.onTimeChange(systemTime);
        }
    }

    @Override
    public boolean onTimeEnd() {
        if (propCmsPmDetailVOs != null) {
            return propCmsPmDetailVOs.onTimeEnd();
        }
        // No merchant means nothing to count down, so it reports ended immediately.
        return true;
    }

    @Override
    public void setIsSend(boolean isSend) {
        if (propCmsPmDetailVOs != null) {
            propCmsPmDetailVOs.setIsSend(isSend);
        }
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> tempList) {
        if (propCmsPmDetailVOs != null) {
            // Without a merchant the base class is never called, so an empty wrapper yields no
            // row.
            super.loadData(tempList);
        }
    }
}
