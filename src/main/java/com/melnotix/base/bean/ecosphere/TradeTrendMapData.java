/*
 * Wraps one TradeTrendMap behind a getter and setter; the field is null until set.
 */
package com.melnotix.base.bean.ecosphere;

public class TradeTrendMapData {

	private TradeTrendMap tradeTrendMap;

	public TradeTrendMap getTradeTrendMap() {
		return tradeTrendMap;
	}

	public void setTradeTrendMap(TradeTrendMap tradeTrendMap) {
		this.tradeTrendMap = tradeTrendMap;
	}
}
