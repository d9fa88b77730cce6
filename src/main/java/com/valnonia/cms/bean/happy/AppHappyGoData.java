/*
 * Wraps an AppHappyGo and forwards each timer call to it. loadData adds this wrapper itself as one
 * row, and only when the wrapped merchant list has entries.
 */
package com.valnonia.cms.bean.happy;

import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

public class AppHappyGoData extends CMSBaseMode implements ITimerCMSMode {
    private AppHappyGo data;

    public AppHappyGo getData() {
        return data;
    }

    public void setData(AppHappyGo data) {
        this.data = data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> tempList) {
        // Three checks in order, so a null data or null list never reaches size(); an empty list
        // adds nothing.
        if (data != null && data.getPropCmsPmDetailVOs() != null && data.getPropCmsPmDetailVOs().size() > 0) {
            tempList.add(this);
        }
    }

    @Override
    public void onTimeChange(long systemTime) {
        if (data != null) {
            data.onTimeChange(systemTime);
        }
    }

    @Override
    public boolean onTimeEnd() {
        if (data != null) {
            return data.onTimeEnd();
        }
        // With no data there is nothing to wait for, so the timer reports ended at once.
        return true;
    }

    @Override
    public void setIsSend(boolean isSend) {
        if (data != null) {
            data.setIsSend(isSend);
        }
    }
}
