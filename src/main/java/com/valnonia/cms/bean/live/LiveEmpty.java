/*
 * Supplies the empty-state CMS entry used when no live plan exists: loadData appends a fresh
 * LiveEmpty keyed "local_liveempty" with fixed text, ignoring the receiver's own text.
 */
package com.valnonia.cms.bean.live;

import com.valnonia.cms.base.CMSBaseMode;

import java.util.ArrayList;

/**
 * 无直播计划的空文案
 * key = "local_liveempty"
 */

public class LiveEmpty extends CMSBaseMode {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> models) {
        LiveEmpty tag = new LiveEmpty();
        tag.setKey("local_liveempty");
        tag.setText("暂无直播计划\n联系电话：400-000-0000");
        models.add(tag);
    }
}
