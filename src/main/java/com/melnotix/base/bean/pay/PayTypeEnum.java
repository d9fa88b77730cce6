/*
 * Maps each payment kind to an integer code and a display label. The declaration order differs
 * from the code order, so PAY_ZH has ordinal 0 but code 4.
 */
package com.melnotix.base.bean.pay;

public enum PayTypeEnum {
	PAY_ZH(4, "余额支付"), PAY_YL_WEB(5, "银联web"), PAY_WX(7, "微信"), PAY_ZFB(6, "支付宝"), PAY_CREDIT(2, "白条"), PAY_QUICK(3,
			"快捷支付");

	private int value;
	private String name;

	private PayTypeEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public final int initValue() {
		return this.value;
	}

	public final String getName() {
		return this.name;
	}
}
