/*
 * Parses the sign-in response into ResultData<CMSSignIn>. Callers branch on hasAward and
 * strategyType to decide which of the other fields to show.
 */
package com.melnotix.base.modulebean.cms.service;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.modulebean.cms.DirectReward;

import java.util.ArrayList;

/**
 * 签到结果。hasAward 1 有奖励、2 奖励已发完；strategyType 1、2 为签到奖励 (弹签到成功框，
 * 显示 signAwardDesc 与 signAwardIcon)，3 为直接奖励 (弹奖励框，显示 awardList)。
 * activityCmsUrl 为查看红包的活动页。
 */
public class CMSSignIn implements IApiNetMode<CMSSignIn> {

	private int hasAward;
	/**
	 * Both ints default to 0 when omitted, which falls outside the listed cases.
	 */
	private int strategyType;
	private String activityCmsUrl;
	private String signAwardDesc;
	private String signAwardIcon;
	private ArrayList<DirectReward> awardList;

	public int getHasAward() {
		return hasAward;
	}

	public int getStrategyType() {
		return strategyType;
	}

	public String getActivityCmsUrl() {
		return activityCmsUrl;
	}

	public String getSignAwardDesc() {
		return signAwardDesc;
	}

	public String getSignAwardIcon() {
		return signAwardIcon;
	}

	public ArrayList<DirectReward> getAwardList() {
		return awardList;
	}

	@Override
	public ResultData<CMSSignIn> parseNetworkResponse(String result, int errorNo) {
		try {
			// The TypeToken keeps the generic type for Gson. A failure prints the stack trace and
			// yields null.
			return JsonParser.parseFromJson(result, new TypeToken<ResultData<CMSSignIn>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
