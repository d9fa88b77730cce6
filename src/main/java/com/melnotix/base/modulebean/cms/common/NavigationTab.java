/*
 * Navigation bar settings with a replaceable item list.
 */
package com.melnotix.base.modulebean.cms.common;

import java.util.ArrayList;

/**
 * CMS 导航栏：背景色与导航项。position 为 1 时导航显示在顶部 banner 位置，否则在底部；
 * type 为导航样式。
 */
public class NavigationTab {

	private String bgColor;
	private int type;
	/**
	 * Any value other than 1, including a missing value read as 0, places the bar at the bottom.
	 */
	private int position;
	private ArrayList<CmsNavigation> navigationList;

	public String getBgColor() {
		return bgColor;
	}

	public int getType() {
		return type;
	}

	public int getPosition() {
		return position;
	}

	public ArrayList<CmsNavigation> getNavigationList() {
		return navigationList;
	}

	/**
	 * Replaces the list reference; the old list is neither copied nor cleared.
	 */
	public void setNavigationList(ArrayList<CmsNavigation> navigationList) {
		this.navigationList = navigationList;
	}
}
