/*
 * Wraps one TradeDate value in the field tradeMap; the getter returns it unchanged, null until
 * set.
 */
package com.melnotix.base.bean.ecosphere;

import com.melnotix.base.modulebean.cms.zjw.TradeDate;

public class EcosphereDataTradeData {

	private TradeDate tradeMap;

	public TradeDate getTradeMap() {
		return tradeMap;
	}

	public void setTradeMap(TradeDate tradeMap) {
		this.tradeMap = tradeMap;
	}
}
