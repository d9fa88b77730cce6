/*
 * Holds a whitelist check result: an int flag for membership, an int status and a business code
 * string, all reached through getters and setters and Serializable so the whole object can be
 * stored or passed on.
 */
package com.melnotix.base.bean.user;

import java.io.Serializable;

public class WhiteBean implements Serializable {
	/**
	 * 是否在白名单中
	 */
	private int isInList;

	private int status;

	/**
	 * 业务code
	 */
	private String businessCode;

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsInList() {
		return isInList;
	}

	public void setIsInList(int isInList) {
		this.isInList = isInList;
	}

}
