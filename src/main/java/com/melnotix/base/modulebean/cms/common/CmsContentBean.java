/*
 * Pairs a module type key with its data; the key tells callers how to read the data.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * CMS 页面中的一个模块：key 为模块类型 (如 "AppNavigation")，data 为模块数据。
 */
public class CmsContentBean {

	private String key;
	private CmsModuleData data;

	public String getKey() {
		return key;
	}

	public CmsModuleData getData() {
		return data;
	}
}
