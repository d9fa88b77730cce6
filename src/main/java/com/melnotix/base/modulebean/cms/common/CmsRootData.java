/*
 * Raw CMS page data; content is a list of groups, each group a list of modules.
 */
package com.melnotix.base.modulebean.cms.common;

import java.util.List;

/**
 * CMS 页面数据的原始结构：content 为分组的模块列表
 * (两组时第一组是导航，第二组是楼层)。
 */
public class CmsRootData {

	private List<List<CmsContentBean>> content;

	public List<List<CmsContentBean>> getContent() {
		return content;
	}
}
