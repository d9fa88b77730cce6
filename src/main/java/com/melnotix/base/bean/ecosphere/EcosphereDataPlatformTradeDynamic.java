/*
 * Read-only title plus an array of entries; getInvestList hands out the array itself, not a copy.
 */
package com.melnotix.base.bean.ecosphere;

/**
 * 生态页平台投资动态：标题与轮播的动态文字。
 */
public class EcosphereDataPlatformTradeDynamic {

	private String title;
	private String[] investList;

	public String getTitle() {
		return title;
	}

	public String[] getInvestList() {
		return investList;
	}
}
