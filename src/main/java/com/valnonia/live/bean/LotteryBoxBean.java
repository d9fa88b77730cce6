/*
 * Read-only box state parsed from the ResultData envelope.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * 直播间红包（抽奖宝箱）. hasBox 1 means there is one; endTime and systemTime are server times in
 * ms, so their difference is the time left.
 */
public class LotteryBoxBean implements IApiNetMode<LotteryBoxBean> {
    private String activityId;
    private int hasBox;
    private int status;
    /**
     * Example: endTime 1,000,000 and systemTime 940,000 leave 60,000 ms, one minute. Taking both
     * times from the server keeps the device clock out of the count.
     */
    private long endTime;
    private long systemTime;

    public String getActivityId() {
        return activityId;
    }

    public int getHasBox() {
        return hasBox;
    }

    public int getStatus() {
        return status;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<LotteryBoxBean> parseNetworkResponse(String s, int i) {
        try {
            // Any parse failure returns null, so callers must check the result before reading
            // hasBox or the times.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<LotteryBoxBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
