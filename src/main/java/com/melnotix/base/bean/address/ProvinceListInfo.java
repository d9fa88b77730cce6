/*
 * Top of the province-city-county tree: a province's id and name with its cities, each city
 * carrying its own county list.
 */
package com.melnotix.base.bean.address;

import java.util.ArrayList;

/**
 * 省，带其下的城市列表。
 */
public class ProvinceListInfo {

	private long provinceId;
	private String provinceName;
	private ArrayList<CityListInfo> cityList;

	public long getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public ArrayList<CityListInfo> getCityList() {
		return cityList;
	}
}
