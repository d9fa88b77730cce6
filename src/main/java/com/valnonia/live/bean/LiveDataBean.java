/*
 * Read-only statistics for one live session, parsed from the ResultData envelope. Counts are ints
 * and default to 0 when a field is missing, while money and time values stay text as sent.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * 单场直播数据. Dates are text in the server's format; counts are numbers; money is text.
 */
public class LiveDataBean implements IApiNetMode<LiveDataBean> {
    private String title;
    private String startDate;
    private String endDate;
    /** 总观看人次 */
    private int pv;
    /** 总观看人数 */
    private int uv;
    /**
     * Text in the server's format; no duration is computed here.
     */
    private String liveTime;
    /**
     * viewingNum and viewingQuantity, like playbackNum and playbackQuantity, are separate server
     * counts; this class never derives one from the other.
     */
    private int viewingNum;
    private int viewingQuantity;
    private int likeNum;
    private int maxOnlineNum;
    private int recordNum;
    private int orderNum;
    /**
     * orderMoney and unitPrice stay strings, so amounts are shown exactly as sent, with no
     * floating-point rounding.
     */
    private String orderMoney;
    private String unitPrice;
    private int playbackNum;
    private int playbackQuantity;

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getPv() {
        return pv;
    }

    public int getUv() {
        return uv;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public int getViewingNum() {
        return viewingNum;
    }

    public int getViewingQuantity() {
        return viewingQuantity;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getMaxOnlineNum() {
        return maxOnlineNum;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public int getPlaybackNum() {
        return playbackNum;
    }

    public int getPlaybackQuantity() {
        return playbackQuantity;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<LiveDataBean> parseNetworkResponse(String s, int i) {
        try {
            // The anonymous TypeToken keeps ResultData<LiveDataBean> at runtime. Any parse
            // exception gives null, so callers must check for null before showing the statistics.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<LiveDataBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
