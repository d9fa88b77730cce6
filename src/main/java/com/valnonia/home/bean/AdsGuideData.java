/*
 * Holds the splash and guide ad lists plus version info decoded from a server JSON reply.
 * LauncherActivity stores it in preferences as JSON, then reads the guide list back to decide
 * whether to show the guide pages.
 */
package com.valnonia.home.bean;

import com.google.gson.reflect.TypeToken;
import com.melnotix.base.api.misc.JsonParser;
import com.melnotix.base.bean.ResultData;
import com.melnotix.base.bean.base.IApiNetMode;

import java.util.ArrayList;

public class AdsGuideData implements IApiNetMode<AdsGuideData>{
	/**开屏页广告*/
	private ArrayList<AdGuideItem> startAdvList;

	/**导购页列表*/
	private ArrayList<AdGuideItem> guideAdvList;

	/**更新版本信息*/
	private VersionItem version;

	@Override
	public ResultData<AdsGuideData> parseNetworkResponse(String response, int id) {
		try {
			// The anonymous TypeToken keeps the nested generic type at runtime, so the parser
			// fills a ResultData whose payload is an AdsGuideData. Any parse error is printed and
			// null is returned instead.
			return (ResultData<AdsGuideData>) JsonParser.parseFromJson(response,new TypeToken<ResultData<AdsGuideData>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "AdsGuideData [startAdvList=" + startAdvList + ", guideAdvList=" + guideAdvList + ", version=" + version
				+ "]";
	}

	public ArrayList<AdGuideItem> getStartAdvList() {
		return startAdvList;
	}

	public void setStartAdvList(ArrayList<AdGuideItem> startAdvList) {
		this.startAdvList = startAdvList;
	}

	public ArrayList<AdGuideItem> getGuideAdvList() {
		return guideAdvList;
	}

	public void setGuideAdvList(ArrayList<AdGuideItem> guideAdvList) {
		this.guideAdvList = guideAdvList;
	}

	public VersionItem getVersion() {
		return version;
	}

	public void setVersion(VersionItem version) {
		this.version = version;
	}
	
	
}
