/*
 * Parses a red-packet activity response into ResultData<CmsRedActivity>, exposing the display
 * type, result text, remaining count and share data.
 */
package com.melnotix.base.modulebean.cms.service;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

/**
 * 红包活动详情 (按活动 topicId 与奖品 prizeId 查询)：展示类型、结果文案、剩余次数与分享信息。
 * type 1 分享有礼，2 点击领取，其余为不同的展示样式。
 */
public class CmsRedActivity implements IApiNetMode<CmsRedActivity> {

	private int type;
	private String resultTitle;
	private String resultDesc;
	/**
	 * Remaining count as an int; it is 0 both when the count is used up and when the field is
	 * missing.
	 */
	private int num;
	private String shareTitle;
	private String shareDesc;
	private String shareIcon;
	private String shareUrl;

	public int getType() {
		return type;
	}

	public String getResultTitle() {
		return resultTitle;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public int getNum() {
		return num;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public ResultData<CmsRedActivity> parseNetworkResponse(String result, int errorNo) {
		try {
			// The TypeToken keeps the generic type for Gson. On any exception the stack trace is
			// printed and null is returned.
			return JsonParser.parseFromJson(result, new TypeToken<ResultData<CmsRedActivity>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
