/*
 * Holds two long counters that both start at 1 rather than 0, so an instance whose setters are
 * never called reports 1 for each value.
 */
package com.valnonia.live.bean.im;

/**
 * 直播间更改人数
 */
public class IMPersonTime {

    /**
     * 总在线人数
     */
    private long online = 1L;
    /**
     * 直播总印象数
     */
    private long grossImpression = 1L;

    public long getOnline() {
        return online;
    }

    public void setOnline(long online) {
        this.online = online;
    }

    public long getGrossImpression() {
        return grossImpression;
    }

    public void setGrossImpression(long grossImpression) {
        this.grossImpression = grossImpression;
    }
}
