/*
 * Selection activity that reuses the parent's clock and end detection and exposes the protected
 * time fields through getters.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.service.VeryCheapPmInfo;

import java.util.ArrayList;

/**
 * 甄选活动：名称、服务器当前时间、起止时间与商品；计时同 HomeSuperCheap。
 * yunPosition、offset 记录横向列表的滚动位置。
 */
public class VeryCheapPms extends HomeSuperCheap {
    private String name;
    private ArrayList<VeryCheapPmInfo> pmInfos;
    /**
     * Scroll state is kept on the data object rather than the holder, so a recycled holder can
     * restore this item's horizontal scroll.
     */
    private int yunPosition;
    private int offset;

    public String getName() {
        return name;
    }

    public long getCurrentTime() {
        // Returns the clock as advanced by onTimeChange, not the originally parsed value.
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
}
