/*
 * Parses the red-packet draw response into ResultData<CMActivityIn>, exposing the award flag and
 * the list of DirectReward entries.
 */
package com.melnotix.base.modulebean.cms.service;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.modulebean.cms.DirectReward;

import java.util.ArrayList;

/**
 * 领取活动红包 (抽奖) 的结果：hasAward 是否得到奖励，awardList 为奖励列表。
 */
public class CMActivityIn implements IApiNetMode<CMActivityIn> {

	private int hasAward;
	private ArrayList<DirectReward> awardList;

	public int getHasAward() {
		return hasAward;
	}

	public ArrayList<DirectReward> getAwardList() {
		return awardList;
	}

	@Override
	public ResultData<CMActivityIn> parseNetworkResponse(String result, int errorNo) {
		try {
			// The anonymous TypeToken keeps the nested generic type for Gson. Any exception is
			// printed and null is returned, so callers must check for null.
			return JsonParser.parseFromJson(result, new TypeToken<ResultData<CMActivityIn>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
