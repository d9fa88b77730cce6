/*
 * Maps each named result code to a fixed int, which intValue() returns and toString() gives as
 * decimal text, so PAY_SUCCESS yields 104 and "104".
 */
package com.melnotix.base.enums;

/**
 * @Title: ActivityResultCode.java
 * @Description: 回调时Code
 */
public enum ActivityResultCode {
	SCAN_RESULT(10),
	SETTLEMENT_ERROR(102),
	PAY_SUCCESS(104),
	PAY_CANCEL(106),
	PAY_FAILED(108),
	PAY_UNKNOWN(110),
	//礼品转换实体
	GIFT_SUBTRACT_ENTITY(112),
	//多商品选礼品返回值
	SELECT_GIFT_SETTLEMENT_EXCEPTION(114);


	private int mCode;

	private ActivityResultCode(int code) {
		mCode = code;
	}

	/**
	 * 获取返回值的int值
	 * @return
	 */
	public
	final
	int intValue() {
		return mCode;
	}

	@Override
	public
	final
	String toString() {
		return  String.valueOf(mCode);
	}
}
