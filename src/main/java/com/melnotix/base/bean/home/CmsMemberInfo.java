/*
 * Holds six string fields for one customer entry: a service id, a nickname, URLs for a head icon,
 * a level icon and a CMS page, and a background image. Each field has a matching getter and setter
 * that store and return the value with no checks or conversion. Every field starts null, so
 * callers must handle missing values themselves, for example a nickname that was never set.
 */
package com.melnotix.base.bean.home;

public class CmsMemberInfo {

	private String serviceId;
	private String customerHeadIconUrl;
	private String customerNickName;
	private String customerLevelIconUrl;
	private String customerCmsUrl;
	private String bgImage;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getCustomerHeadIconUrl() {
		return customerHeadIconUrl;
	}

	public void setCustomerHeadIconUrl(String customerHeadIconUrl) {
		this.customerHeadIconUrl = customerHeadIconUrl;
	}

	public String getCustomerNickName() {
		return customerNickName;
	}

	public void setCustomerNickName(String customerNickName) {
		this.customerNickName = customerNickName;
	}

	public String getCustomerLevelIconUrl() {
		return customerLevelIconUrl;
	}

	public void setCustomerLevelIconUrl(String customerLevelIconUrl) {
		this.customerLevelIconUrl = customerLevelIconUrl;
	}

	public String getCustomerCmsUrl() {
		return customerCmsUrl;
	}

	public void setCustomerCmsUrl(String customerCmsUrl) {
		this.customerCmsUrl = customerCmsUrl;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
}
