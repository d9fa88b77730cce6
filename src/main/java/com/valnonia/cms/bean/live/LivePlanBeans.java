/*
 * Flattens a live-plan payload into the shared CMS model list: a title entry always comes first,
 * then each non-null LiveItems appends its own entries, or a single empty-state entry is added
 * instead.
 */
package com.valnonia.cms.bean.live;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 直播计划数据,内含直播计划列表以及具体的CMSModel
 */

public class LivePlanBeans extends CMSBaseMode {
    ArrayList<LiveItems> liveList;

    public ArrayList<LiveItems> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<LiveItems> liveList) {
        this.liveList = liveList;
    }

    /**
     *
     * 将单个直播计划列表进行适配
     */
    @Override
    public void loadData(ArrayList<CMSBaseMode> models) {
        new LivePlanTitle().loadData(models);

        if (StringUtils2.ListNotNull(liveList)) {
            for (LiveItems liveItem : liveList) {
                // Null items are skipped rather than aborting the pass, so the remaining items
                // still add their entries.
                if (liveItem != null) {
                    liveItem.loadData(models);
                }
            }
        } else {
            new LiveEmpty().loadData(models);
        }
    }
}
