/*
 * Read-only award entry. Only showType can change; it is chosen from awardType and couponType to
 * pick the row style.
 */
package com.melnotix.base.modulebean.cms;

/**
 * 一项直接奖励 (签到、领红包所得)。awardType 1 兑换码、2 现金余额、3 优惠券；
 * 优惠券的 couponType 1 为满减、其他为折扣。showType 是列表显示样式 (本地设置)：
 * 1 兑换码、2 余额、3 满减、4 折扣。
 */
public class DirectReward {

	private int awardType;
	private int couponType;
	/**
	 * Example: awardType 3 with couponType 1 maps to showType 3 (full reduction); with any other
	 * couponType it maps to 4 (discount).
	 */
	private int showType;
	/** 兑换码 */
	private String cdkCode;
	private String cdkIcon;
	/** 兑换说明页 */
	private String cdkInstrucUrl;
	/** 现金余额 */
	private double balance;
	/** 满减：满 meetValue 减 parValue */
	private double meetValue;
	private double parValue;
	/** 折扣 (如 85 为 8.5 折) 与最高优惠金额 */
	private int discount;
	private double discountMaxPrice;
	/** 有效期 */
	private long useCreateTime;
	private long useEndTime;

	public int getAwardType() {
		return awardType;
	}

	public int getCouponType() {
		return couponType;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getCdkCode() {
		return cdkCode;
	}

	public String getCdkIcon() {
		return cdkIcon;
	}

	public String getCdkInstrucUrl() {
		return cdkInstrucUrl;
	}

	public double getBalance() {
		return balance;
	}

	public double getMeetValue() {
		return meetValue;
	}

	public double getParValue() {
		return parValue;
	}

	public int getDiscount() {
		return discount;
	}

	public double getDiscountMaxPrice() {
		return discountMaxPrice;
	}

	public long getUseCreateTime() {
		return useCreateTime;
	}

	public long getUseEndTime() {
		return useEndTime;
	}
}
