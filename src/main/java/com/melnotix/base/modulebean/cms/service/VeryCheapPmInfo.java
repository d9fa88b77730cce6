/*
 * Read-only product entry with two prices and two long counts. The class computes nothing from
 * them, so a remaining count such as originAmount 120 minus salesAmount 30 is left to callers.
 */
package com.melnotix.base.modulebean.cms.service;

/**
 * 甄选活动中的一个商品：图片、活动价与原价、原始库存与已售数量。
 */
public class VeryCheapPmInfo {

	private String topicProductImage;
	private double topicPrice;
	private double marketPrice;
	private long originAmount;
	private long salesAmount;

	public String getTopicProductImage() {
		return topicProductImage;
	}

	public double getTopicPrice() {
		return topicPrice;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public long getOriginAmount() {
		return originAmount;
	}

	public long getSalesAmount() {
		return salesAmount;
	}
}
