/*
 * Response model for one platform's detail: a description, a link, count and money totals for all
 * time and for yesterday, and several seven-day lists. parseNetworkResponse converts the raw JSON
 * into ResultData<PlatformDetailResp>, returning null on any failure. Two fields carry defaults
 * set by their initializers, and the rest stay null or zero when the response omits them.
 */
package com.valnonia.cms.bean.zallecosphere;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.List;

public class PlatformDetailResp implements IApiNetMode<PlatformDetailResp> {
    /**
     * 否
     */
    public static final int NO = 0;
    /**
     * 是
     */
    public static final int YES = 1;

    /**
     * Defaults to true; the class has an implicit no-arg constructor, which Gson runs, so this
     * initializer holds whenever the response lacks the key, and setAnimation can change it
     * afterwards.
     */
    private boolean animation = true;

    public boolean isAnimation() {
        return animation;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    /**
     * Starts as an empty string for the same reason, so getUnit returns a non-null value unless
     * the response itself sets the field.
     */
    private String unit="";
    /**
     * An int flag read as received; this class does not restrict it to NO or YES.
     */
    private int dataIsShow;
    private String linkUrl;
    private String platformDesc;
    /**
     * Counts and amounts are kept as strings exactly as received; nothing here parses, rounds or
     * formats them.
     */
    private String totalCount;
    private String yesterdayCount;
    private String totalMoney;
    private String yesterdayMoney;
    /**
     * The seven-day lists are independent; no code here checks that they have matching lengths,
     * and each is null if its key is absent.
     */
    private List<String> sevenMoneyData;
    private List<String> sevenTimeData;
    private List<String> transactionDymic;
    private List<String> sevenPointData;

    @Override
    public ResultData<PlatformDetailResp> parseNetworkResponse(String s, int i) {
        ResultData<PlatformDetailResp> response = null;
        try {
            // The TypeToken keeps the full generic type so data is built as PlatformDetailResp; an
            // exception is printed and leaves response null, and the int argument is not read.
            response = JsonParser.parseFromJson(s,
                    new TypeToken<ResultData<PlatformDetailResp>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getDataIsShow() {
        return dataIsShow;
    }

    public void setDataIsShow(int dataIsShow) {
        this.dataIsShow = dataIsShow;
    }

    public String getPlatformDesc() {
        return platformDesc;
    }

    public void setPlatformDesc(String platformDesc) {
        this.platformDesc = platformDesc;
    }

    public List<String> getSevenMoneyData() {
        return sevenMoneyData;
    }

    public void setSevenMoneyData(List<String> sevenMoneyData) {
        this.sevenMoneyData = sevenMoneyData;
    }

    public List<String> getSevenTimeData() {
        return sevenTimeData;
    }

    public void setSevenTimeData(List<String> sevenTimeData) {
        this.sevenTimeData = sevenTimeData;
    }

    public List<String> getTransactionDymic() {
        return transactionDymic;
    }

    public void setTransactionDymic(List<String> transactionDymic) {
        this.transactionDymic = transactionDymic;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getYesterdayCount() {
        return yesterdayCount;
    }

    public void setYesterdayCount(String yesterdayCount) {
        this.yesterdayCount = yesterdayCount;
    }

    public List<String> getSevenPointData() {
        return sevenPointData;
    }

    public void setSevenPointData(List<String> sevenPointData) {
        this.sevenPointData = sevenPointData;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(String yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }
}
