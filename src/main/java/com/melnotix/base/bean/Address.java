/*
 * A bean holding a province, city and area, each as an id and a name. Only the ids have setters;
 * through this class the names can only be read.
 */
package com.melnotix.base.bean;

/**
 * 用户地址列表中的一条，只用到省市区的 id 与名称。
 */
public class Address {

	private String provinceId;
	private String provinceName;
	private String cityId;
	private String city;
	private String areaId;
	private String area;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getArea() {
		return area;
	}
}
