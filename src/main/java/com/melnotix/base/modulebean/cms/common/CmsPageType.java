/*
 * Read-only page access type with two times. Expiry is a plain comparison: currTime 200 with
 * endTime 100 means the page has expired.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * 页面类型：type 1 仅登录可见，2 需申请认证，3 企业特供；serviceType 为认证的业务类型；
 * currTime 晚于 endTime 时活动页已过期。
 */
public class CmsPageType {

	private int type;
	private String serviceType;
	private long currTime;
	private long endTime;

	public int getType() {
		return type;
	}

	public String getServiceType() {
		return serviceType;
	}

	public long getCurrTime() {
		return currTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
