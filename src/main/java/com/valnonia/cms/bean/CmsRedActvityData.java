/*
 * Red packet module that gives its id to the bean before loading.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 服务 tab 红包活动 ("ServiceMAActivity")。领取后按 data 的 position 重新加载本模块，
 * 所以 position 设为本模块 id。
 */
public class CmsRedActvityData extends CMSBaseMode {
    private CmsRedActvityBean data;

    public CmsRedActvityBean getData() {
        return data;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> datas) {
        if (data != null) {
            // This is set before the base loadData runs, so the bean carries the id from the
            // start.
            data.setPosition(getId());
            super.loadData(datas);
        }
    }
}
