/*
 * Holds a block's merchant list plus related settings and a total size. Each timer call is
 * forwarded only to the first merchant in pmList. The first merchant's countdown therefore stands
 * for the whole block.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.modulebean.cms.hb.MerchSettingHB;
import com.melnotix.base.modulebean.cms.home.HomeHotShareDec;
import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

public class HappyPmInfo extends CMSBaseMode implements ITimerCMSMode {
    private ArrayList<HomeHotShareDec> pmInfoList;
    private MerchSettingHB mechSetting;
    private ArrayList<HappyPmMerchantInfo> pmList;
    private int totalSize;

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public ArrayList<HomeHotShareDec> getPmInfoList() {
        return pmInfoList;
    }

    public void setPmInfoList(ArrayList<HomeHotShareDec> pmInfoList) {
        this.pmInfoList = pmInfoList;
    }

    public MerchSettingHB getMechSetting() {
        return mechSetting;
    }

    public void setMechSetting(MerchSettingHB mechSetting) {
        this.mechSetting = mechSetting;
    }

    public ArrayList<HappyPmMerchantInfo> getPmList() {
        return pmList;
    }

    public void setPmList(ArrayList<HappyPmMerchantInfo> pmList) {
        this.pmList = pmList;
    }

    @Override
    public void onTimeChange(long systemTime) {
        // Only index 0 advances; other merchants' clocks stay where they were unless they are
        // ticked by some other holder.
        if (StringUtils2.ListNotNull(pmList)) {
            pmList.get(0).onTimeChange(systemTime);
        }
    }

    @Override
    public boolean onTimeEnd() {
        if (StringUtils2.ListNotNull(pmList)) {
            return pmList.get(0).onTimeEnd();
        }
        // With no merchants this reports not ended, unlike the wrappers, which report ended when
        // empty.
        return false;
    }

    @Override
    public void setIsSend(boolean isSend) {
        if (StringUtils2.ListNotNull(pmList)) {
            pmList.get(0).setIsSend(isSend);
        }
    }
}
