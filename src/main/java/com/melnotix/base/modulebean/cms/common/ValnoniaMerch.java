/*
 * Read-only product fields from the server, plus a position that the caller sets after placing the
 * item in a list.
 */
package com.melnotix.base.modulebean.cms.common;

/**
 * CMS 楼层中的一个商品。position 为它在楼层商品列表中的位置 (本地设置)。
 */
public class ValnoniaMerch {

	private long merchandiseId;
	private String merchandiseName;
	private String image;
	private double price;
	private long stock;
	/**
	 * Stays 0 until setPosition is called.
	 */
	private int position;

	public long getMerchandiseId() {
		return merchandiseId;
	}

	public String getMerchandiseName() {
		return merchandiseName;
	}

	public String getImage() {
		return image;
	}

	public double getPrice() {
		return price;
	}

	public long getStock() {
		return stock;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
