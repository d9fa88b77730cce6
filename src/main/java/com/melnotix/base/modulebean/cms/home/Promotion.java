/*
 * Read-only promotion product. The class only holds numbers; any sold-out check or progress value
 * is worked out by callers from stockNum, saleNum, initStock and presetRatio.
 */
package com.melnotix.base.modulebean.cms.home;

/**
 * 品牌超值购中的一个促销商品。status 为 0 时点击进入超值购列表，否则进入商品详情；
 * presetRatio 为预设的已售百分比，库存与销量决定是否还可购买。
 */
public class Promotion {

	private String merchId;
	private String merchImage;
	private double price;
	private double marketPrice;
	private int status;
	/**
	 * Integer percentage, so 30 means 30 percent sold.
	 */
	private int presetRatio;
	private long stockNum;
	private long saleNum;
	private long initStock;

	public String getMerchId() {
		return merchId;
	}

	public String getMerchImage() {
		return merchImage;
	}

	public double getPrice() {
		return price;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public int getStatus() {
		return status;
	}

	public int getPresetRatio() {
		return presetRatio;
	}

	public long getStockNum() {
		return stockNum;
	}

	public long getSaleNum() {
		return saleNum;
	}

	public long getInitStock() {
		return initStock;
	}
}
