package com.melnotix.base.enums;

/**
 * @Title: CMSLocalType.java
 * @Description: 本地CMS的页面类型
 */
public enum CMSLocalType {

	/**
	 * Values run 0 to 5 with no gaps.
	 */
	VALNONIA_HOME(0),//首页（导航页面）
	VALNONIA_CMS(1),//首页（CMS页面）
	ALLIANCE_HOME(2),//联盟首页
	HAPPYBUY_HOME(3),//欢乐购首页（导航页面）
	HAPPYBUY_CMS(4),//欢乐购首页（CMS页面）
	LIVE_HOME(5);//生鲜首页


	private int localType;

	private CMSLocalType(int localType) {
		this.localType = localType;
	}


	public
	final
	int getLocalType() {
		return localType;
	}

	/**
	 * Decimal text, e.g. LIVE_HOME gives "5".
	 */
	@Override
	public
	final
	String toString() {
		return localType + "";
	}
}
