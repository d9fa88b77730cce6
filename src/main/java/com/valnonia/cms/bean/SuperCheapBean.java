/*
 * Wraps a HomeSuperCheap topic and relays the ITimerCMSMode timer calls to it, guarding each call
 * against a null topic.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.utils.StringUtils2;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

public class SuperCheapBean extends CMSBaseMode implements ITimerCMSMode {


    private HomeSuperCheap topicInfo;

    public HomeSuperCheap getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(HomeSuperCheap topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public void onTimeChange(long currentTime) {
        if (topicInfo!=null) {
            topicInfo.onTimeChange(currentTime);
        }
    }

    @Override
    public boolean onTimeEnd() {
        // A null topic answers true, so a bean with no topic reads as finished to its timer.
        if (topicInfo!=null) {
            return topicInfo.onTimeEnd();
        }
        return true;
    }

    @Override
    public void setIsSend(boolean isSend) {
        if (topicInfo!=null) {
            topicInfo.setIsSend(isSend);
        }
    }

    @Override
    public void loadData(ArrayList<CMSBaseMode> modeData) {
        // Forwards to the base class only when a topic is present and ListNotNull accepts its
        // promotion items; otherwise this method leaves modeData untouched.
        if (topicInfo!=null && StringUtils2.ListNotNull(topicInfo.getPromotionItems())) {
            super.loadData(modeData);
        }
    }

}
