/*
 * Holds a city's id and name together with the counties under it, the middle level of the
 * province-city-county tree.
 */
package com.melnotix.base.bean.address;

import java.util.ArrayList;

/**
 * 市，带其下的区县列表。
 */
public class CityListInfo {

	private long cityId;
	private String cityName;
	private ArrayList<AreaListInfo> areaList;

	public long getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public ArrayList<AreaListInfo> getAreaList() {
		return areaList;
	}
}
