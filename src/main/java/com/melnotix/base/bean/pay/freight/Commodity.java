/*
 * Read-only product line of the freight breakdown; the count is an int that stays 0 if never
 * assigned.
 */
package com.melnotix.base.bean.pay.freight;

/**
 * 运费明细中的一件商品：名称与数量。
 */
public class Commodity {

	private String prodName;
	private int prodCount;

	public String getProdName() {
		return prodName;
	}

	public int getProdCount() {
		return prodCount;
	}
}
