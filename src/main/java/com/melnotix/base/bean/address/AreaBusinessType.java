/*
 * Maps the area business type codes 1, 2 and 3 to enum constants and back.
 */
package com.melnotix.base.bean.address;

/**
 * 对应 区域处理类型
 */
public enum AreaBusinessType {

	ALL(1), SCHOOL(2), HAPPY_BUY(3);

	private int type;

	AreaBusinessType(int type) {
		this.type = type;
	}

	public final int initValue() {
		return type;
	}

	/**
	 * Prints the numeric code, so SCHOOL becomes "2".
	 */
	@Override
	public final String toString() {
		return String.valueOf(type);
	}

	/**
	 * Codes outside 1 to 3 return default_type, which may be null. For example,
	 * initBusinessType(5, ALL) returns ALL.
	 */
	public static AreaBusinessType initBusinessType(int businessType,
			AreaBusinessType default_type) {
		if (businessType == 1) {
			return ALL;
		} else if (businessType == 2) {
			return SCHOOL;
		} else if (businessType == 3) {
			return HAPPY_BUY;
		} else {
			return default_type;
		}
	}

}
