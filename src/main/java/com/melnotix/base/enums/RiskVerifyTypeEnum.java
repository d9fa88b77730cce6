/*
 * Risk levels, each pairing a display label with a numeric type code. getType(int, default) maps
 * 1000, 2000 and 3000 back to their constants and returns the given default for any other code.
 */
package com.melnotix.base.enums;

/**
 * @Title: RiskVerifyTypeEnum.java
 * @Description: 高风险用户认证风险类型的枚举
 */
public enum RiskVerifyTypeEnum {

	RISK_LIGHT("轻度风险",1000),//轻度风险
	RISK_MID("中度风险",2000),//中度风险
	RISK_SERIOUSNESS("重度风险",3000);//重度风险


	private String name;
	private int type;

	private RiskVerifyTypeEnum(String name,int type) {
		this.name = name;
		this.type = type;
	}

	public
	final
	String getName() {
		return name;
	}
	public final int getType(){
		return type;
	}

	public
	static
	RiskVerifyTypeEnum getType(int type,RiskVerifyTypeEnum defalutEnum) {

		if(type == 1000) {
			return RISK_LIGHT;
		}else if(type == 2000) {
			return RISK_MID;
		}else if(type == 3000) {
			return RISK_SERIOUSNESS;
		}
		return defalutEnum;
	}
}
