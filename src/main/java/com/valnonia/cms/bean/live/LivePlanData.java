/*
 * Top-level live-plan wrapper that forwards loadData to its LivePlanBeans; when data is null
 * nothing is added, not even the title or empty-state entry.
 */
package com.valnonia.cms.bean.live;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 *
 * 直播计划类
 */

public class LivePlanData extends CMSBaseMode {
    LivePlanBeans data;

    public LivePlanBeans getData() {
        return data;
    }

    public void setData(LivePlanBeans data) {
        this.data = data;
    }

    /**
     *
     * 进一步load下一个Model的数据
     */
    @Override
    public void loadData(ArrayList<CMSBaseMode> models) {
        if (data != null) {
            data.loadData(models);
        }
    }
}
