/*
 * Promotion topic whose clock is moved forward by added ticks. Remaining time is measured against
 * the start before the topic begins and against the end after it begins.
 */
package com.valnonia.cms.bean;

import com.melnotix.base.modulebean.cms.home.Promotion;

import java.util.ArrayList;

/**
 * 品牌超值购专题：名称、服务器当前时间、起止时间与促销商品。currentTime 随定时器前进，
 * 未开始时倒计时到开始，进行中倒计时到结束。
 */
public class HomeSuperCheap {
    private String topicName;
    protected long currentTime;
    protected long topicStartTime;
    protected long topicEndTime;
    private ArrayList<Promotion> promotionItems;
    private boolean isSend = false;

    public String getTopicName() {
        return topicName;
    }

    public ArrayList<Promotion> getPromotionItems() {
        return promotionItems;
    }

    public long getLeftTime() {
        // Example: with current 100, start 160 and end 400, this gives 60 until the start. At 200
        // it gives 200 until the end, and past the end it goes negative.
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
        // The sent flag is checked first, so once it is marked, the end is never reported again.
        if (isSend) {
            return false;
        }
        return currentTime >= topicEndTime;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
