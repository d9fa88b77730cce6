package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.service.VeryCheapPmInfo;

import java.util.ArrayList;

/**
 * 甄选活动：名称、服务器当前时间、起止时间与商品。currentTime 随定时器前进，
 * 未开始时倒计时到开始，进行中倒计时到结束。yunPosition、offset 记录横向列表的滚动位置。
 */
public class VeryCheapPms {
    private String name;
    private long currentTime;
    private long topicStartTime;
    private long topicEndTime;
    private ArrayList<VeryCheapPmInfo> pmInfos;
    private int yunPosition;
    private int offset;
    private boolean isSend = false;

    public String getName() {
        return name;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getTopicStartTime() {
        return topicStartTime;
    }

    public long getTopicEndTime() {
        return topicEndTime;
    }

    public ArrayList<VeryCheapPmInfo> getPmInfos() {
        return pmInfos;
    }

    public int getYunPosition() {
        return yunPosition;
    }

    public void setYunPosition(int yunPosition) {
        this.yunPosition = yunPosition;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getLeftTime() {
        if (currentTime < topicStartTime) {
            return topicStartTime - currentTime;
        }
        return topicEndTime - currentTime;
    }

    public void onTimeChange(long diffTime) {
        currentTime += diffTime;
    }

    /**
     * 到结束时间后返回 true，直到 setIsSend(true)。
     */
    public boolean onTimeEnd() {
        if (isSend) {
            return false;
        }
        return currentTime >= topicEndTime;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
