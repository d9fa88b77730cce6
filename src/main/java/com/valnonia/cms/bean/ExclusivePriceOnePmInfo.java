/*
 * Plain data holder, not a CMSBaseMode. It groups a HomeHotShareDec list, a MerchSettingHB, a
 * HappyPmMerchantInfo list and a totalSize count.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.hb.MerchSettingHB;
import com.melnotix.base.modulebean.cms.home.HomeHotShareDec;
import com.valnonia.cms.bean.happy.HappyPmMerchantInfo;

import java.util.ArrayList;

public class ExclusivePriceOnePmInfo   {

    private ArrayList<HomeHotShareDec>  pmInfoList;//分享者商品信息
    private MerchSettingHB mechSetting;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * totalSize is stored on its own and is never computed here from pmList or pmInfoList, so it
     * can differ from the size of either list.
     */
    private int totalSize;
    private ArrayList<HappyPmMerchantInfo> pmList;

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


}
