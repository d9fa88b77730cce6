/*
 * Verification page kinds, each pairing a display title with a type code from 1 to 3. getType(int,
 * default) returns the constant for codes 1, 2 or 3 and the given default for any other value,
 * including 0.
 */
package com.melnotix.base.enums;

/**
 * @Title: VerifyPageTypeEnum.java
 * @Description: 重新获取验证码页面类型
 */
public enum VerifyPageTypeEnum {
	REGISTER_WITH_MOBILE("注册",1),
	REGISTER_WITH_WX("绑定优品汇账号",2),
	RETRIEVE_PWD("密码重置",3);

	private String name;
	private int type;

	private VerifyPageTypeEnum(String name,int type) {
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
	VerifyPageTypeEnum getType(int type,VerifyPageTypeEnum defalutEnum) {
		if(type == 1) {
			return REGISTER_WITH_MOBILE;
		}else if(type == 2) {
			return REGISTER_WITH_WX;
		}else if(type == 3) {
			return RETRIEVE_PWD;
		}
		return defalutEnum;
	}
}
