/*
 * Only the navigation list is mapped here, and it is null when the data has none.
 */
package com.melnotix.base.modulebean.cms.common;

import java.util.ArrayList;

/**
 * 模块数据；导航模块的数据是导航项列表。
 */
public class CmsModuleData {

	private ArrayList<CmsNavigation> navigationList;

	public ArrayList<CmsNavigation> getNavigationList() {
		return navigationList;
	}
}
