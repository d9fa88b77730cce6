/*
 * Read-only trading figures kept as strings, so a value such as 1.2 and its unit are shown exactly
 * as sent, with no number parsing here. totalUnit goes with the count fields and moneyUnit with
 * the amount fields.
 */
package com.melnotix.base.modulebean.cms.zjw;

/**
 * 昨日与累计的交易笔数、交易额及其单位。数值按服务端原样保留为文本。
 */
public class TradeDate {

	private String yesterdayTradingTotal;
	private String yesterdayTradingMoney;
	private String totalUnit;
	private String heapTradingTotal;
	private String heapTradingMoney;
	private String moneyUnit;

	public String getYesterdayTradingTotal() {
		return yesterdayTradingTotal;
	}

	public String getYesterdayTradingMoney() {
		return yesterdayTradingMoney;
	}

	public String getTotalUnit() {
		return totalUnit;
	}

	public String getHeapTradingTotal() {
		return heapTradingTotal;
	}

	public String getHeapTradingMoney() {
		return heapTradingMoney;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}
}
