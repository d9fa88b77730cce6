/*
 * Delegates loading to the nested root bean. It assigns this module's id first so the area rows
 * can carry it.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 全品类销售中心 ("NewYunMarketWidget")：每个区域一行 ("localYunMarketitemBean")，
 * 都带本模块 id。
 */
public class YunMarketBean extends CMSBaseMode {
    private YunMarketRootBean data;

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            data.setId(getId());
            data.loadData(datas);
        }
    }
}
