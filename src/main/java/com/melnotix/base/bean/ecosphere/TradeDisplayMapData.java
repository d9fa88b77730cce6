/*
 * Wraps one TradeDisplayMap, the totals and yesterday figures, behind accessors; null until set.
 */
package com.melnotix.base.bean.ecosphere;

public class TradeDisplayMapData {

	private TradeDisplayMap tradeDisplayMap;

	public TradeDisplayMap getTradeDisplayMap() {
		return tradeDisplayMap;
	}

	public void setTradeDisplayMap(TradeDisplayMap tradeDisplayMap) {
		this.tradeDisplayMap = tradeDisplayMap;
	}
}
