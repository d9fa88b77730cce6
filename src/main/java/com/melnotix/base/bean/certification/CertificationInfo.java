/*
 * Mutable holder for certification data: region ids at three levels plus two text fields, each
 * written and read through a plain setter and getter.
 */
package com.melnotix.base.bean.certification;

/**
 * 认证信息：所在省市县 id、客户名与业务员手机号。
 */
public class CertificationInfo {

	/**
	 * The ids are long primitives that start at 0, so an unset region reads as 0 rather than null.
	 */
	private long provinceId;
	private long cityId;
	private long countyId;
	private String customerName;
	private String bdMobile;

	public long getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public long getCountyId() {
		return countyId;
	}

	public void setCountyId(long countyId) {
		this.countyId = countyId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getBdMobile() {
		return bdMobile;
	}

	public void setBdMobile(String bdMobile) {
		this.bdMobile = bdMobile;
	}
}
