/*
 * Holds a set of statistics fields (duration text, viewing, like and form counts, a live status, a
 * reason string and a form URL) parsed from a ResultData-wrapped JSON response. It does not
 * implement Parcelable and has no logic beyond getters, setters and parsing.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

public class StatisticsBean implements IApiNetMode<StatisticsBean> {

    /**
     * Held as a string, so no arithmetic is done on it here; the int counts below default to 0
     * when never set.
     */
    private String durationme;
    private int viewingNum;
    private int likeNum;
    private int formNum;
    private int liveStatus;
    /**
     * noLiveCauseBy and formUrl stay null when never set, so callers must check before using them.
     */
    private String noLiveCauseBy;
    private String formUrl;

    public String getDurationme() {
        return durationme;
    }

    public void setDurationme(String durationme) {
        this.durationme = durationme;
    }

    public int getViewingNum() {
        return viewingNum;
    }

    public void setViewingNum(int viewingNum) {
        this.viewingNum = viewingNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getFormNum() {
        return formNum;
    }

    public void setFormNum(int formNum) {
        this.formNum = formNum;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getNoLiveCauseBy() {
        return noLiveCauseBy;
    }

    public void setNoLiveCauseBy(String noLiveCauseBy) {
        this.noLiveCauseBy = noLiveCauseBy;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    /**
     * Parses the response into a ResultData envelope through the captured generic type; any
     * exception is printed and null is returned, so callers must check for null.
     */
    @Override
    public ResultData<StatisticsBean> parseNetworkResponse(String s, int i) {
        try {
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<StatisticsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
