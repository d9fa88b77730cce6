/*
 * A fixed title row: loadData sets its key and text, then adds itself to the list.
 */
package com.valnonia.cms.bean.live;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 直播计划列表上方的标题行 ("local_livetitle")。
 */
public class LivePlanTitle extends CMSBaseMode {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> models) {
        setKey("local_livetitle");
        // Replaces any parsed title every time loadData runs.
        title = "直播计划";
        models.add(this);
    }
}
