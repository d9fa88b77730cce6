/*
 * Wraps the lottery list of the live assistant and parses the response envelope into it.
 * parseNetworkResponse yields a ResultData whose data is this bean, and its single field holds one
 * LotteryListBean per plan.
 */
package com.valnonia.live.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.List;

/**
 * 直播助手管理中的抽奖列表.
 */
public class PrizeManagementBean implements IApiNetMode<PrizeManagementBean> {
    /**
     * Set only by parsing; there is no setter.
     */
    private List<LotteryListBean> lotteryList;

    public List<LotteryListBean> getLotteryList() {
        return lotteryList;
    }

    /**
     * Parses the ResultData envelope with this bean as data. Any exception gives null.
     */
    @Override
    public ResultData<PrizeManagementBean> parseNetworkResponse(String s, int i) {
        try {
            // The generic TypeToken keeps ResultData<PrizeManagementBean> whole at run time, so
            // data comes back typed. The argument i is not read.
            return JsonParser.parseFromJson(s, new TypeToken<ResultData<PrizeManagementBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One lottery plan. status 1 not started, 2 drawing, 3 drawn.
     */
    public static class LotteryListBean {
        private String activityId;
        private String liveId;
        private String lotteryName;
        private int lotteryNum;
        /**
         * Kept as a raw int; 1 to 3 are the only values the class comment names.
         */
        private int status;

        public String getActivityId() {
            return activityId;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getLotteryName() {
            return lotteryName;
        }

        public int getLotteryNum() {
            return lotteryNum;
        }

        public int getStatus() {
            return status;
        }
    }
}
