/*
 * Read-only sign-in content parsed from the module. It has no setters, so values change only with
 * a new parse.
 */
package com.valnonia.cms.bean;

import com.valnonia.cms.base.CMSBaseMode;

/**
 * 签到楼层内容：背景 (bgColor、bgImage)、签到图标与文案、连续签到天数。
 * signToday 1 今日已签到；hasAward 1 有签到奖励。
 */
public class CmsSignActvityBean extends CMSBaseMode {
    /**
     * An int here, while the red packet bean holds topicId as a long.
     */
    private int topicId;
    private String signIcon;
    private String signDesc;
    private String signContent;
    private int continueCount;
    /**
     * These are int flags rather than booleans, so check them for equality with 1.
     */
    private int signToday;
    private int hasAward;

    public int getTopicId() {
        return topicId;
    }

    public String getSignIcon() {
        return signIcon;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public String getSignContent() {
        return signContent;
    }

    public int getContinueCount() {
        return continueCount;
    }

    public int getSignToday() {
        return signToday;
    }

    public int getHasAward() {
        return hasAward;
    }
}
