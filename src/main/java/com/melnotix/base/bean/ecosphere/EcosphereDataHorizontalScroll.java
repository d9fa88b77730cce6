/*
 * Wraps the list of strings shown in the scroll; the getter hands out the list itself, not a copy.
 */
package com.melnotix.base.bean.ecosphere;

import java.util.ArrayList;

/**
 * 生态页横向滚动的提示文字。
 */
public class EcosphereDataHorizontalScroll {

	private ArrayList<String> infoList;

	public ArrayList<String> getInfoList() {
		return infoList;
	}
}
