/*
 * Holds one county entry's id and name, read through getters only.
 */
package com.melnotix.base.bean.address;

/**
 * 区县。
 */
public class AreaListInfo {

	private long areaId;
	private String areaName;

	public long getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
