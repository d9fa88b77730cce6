/*
 * Holds two groups of trade figures as strings: a total count and total money with a unit, and
 * yesterday's count and amount with a unit. Because every figure is a string, any number
 * formatting must be done before the values are set. The two unit fields start as empty strings,
 * while the four figures start null.
 */
package com.melnotix.base.bean.ecosphere;

public class TradeDisplayMap {

	private String totalCount;
	private String totalMoney;
	/**
	 * Starts empty rather than null, so reading it before setUnit is called gives "" and not null.
	 */
	private String unit = "";

	private String yesterdayCount;
	private String yesterdayAmount;
	/**
	 * Defaults to "" for the same reason as unit, so an unset unit still reads as an empty string.
	 */
	private String yesterdayUnit = "";

	public String getYesterdayAmount() {
		return yesterdayAmount;
	}

	public void setYesterdayAmount(String yesterdayAmount) {
		this.yesterdayAmount = yesterdayAmount;
	}

	public String getYesterdayUnit() {
		return yesterdayUnit;
	}

	public void setYesterdayUnit(String yesterdayUnit) {
		this.yesterdayUnit = yesterdayUnit;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getYesterdayCount() {
		return yesterdayCount;
	}

	public void setYesterdayCount(String yesterdayCount) {
		this.yesterdayCount = yesterdayCount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
