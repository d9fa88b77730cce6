/*
 * One live plan parsed from the server and read through getters. loadData tags the plan with its
 * row key and adds the plan itself to the list, so each plan becomes exactly one row.
 */
package com.valnonia.cms.bean.live;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 一场直播计划 ("local_liveplan")：标题、主播、封面、开播时间与状态。
 * liveStatus 1 未开始，2 直播中，3 已暂停，4 已结束。
 */
public class LiveItems extends CMSBaseMode {
    private String liveId;
    private String title;
    private String anchorName;
    private String imgUrl;
    private long time;
    private int liveStatus;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getTime() {
        return time;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> models) {
        // The key is set before the add, so the row is already typed when the list is read.
        setKey("local_liveplan");
        models.add(this);
    }
}
