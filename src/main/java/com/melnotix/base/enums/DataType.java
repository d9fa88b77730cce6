/*
 * Binds each tracking or page data kind to a fixed string tag. toString() returns that tag, so
 * TRACK_ORDER_CODE yields "orderCode" and TRACK_CLICK_CMS yields its longer event-style name.
 */
package com.melnotix.base.enums;

/**
 * @Title: DataType.java
 * @Description: 页面跳转时根据不同的数据类型获取对应的数据
 */
public enum DataType {

	TRACK_AD("ad"),
	TRACK_PRODUCT("product"),
	TRACK_CATEGORY("category"),
	TRACK_NAV("nav"),
	TRACK_STALL("stall"),
	TRACK_URL("url"),
	TRACK_ORDER_CODE("orderCode"),
	TRACK_COUPONID("couponId"),
	TRACK_CMS("cms"),//CMS
	TOPICTIPS("topictips"),
	TRACK_PRODUCT_TO_PRODUCT("click_home_product_android"),//首页猜你喜欢,店铺里面首页点击商品（首页点击商品的数据分析）
	TRACK_CLICK_CMS("click_home_cms_advert_android"),//点击CMS楼层
	TRACK_STALL_ADVERT("click_home_stalls_advert_android"),//点击店铺楼层
	TRACK_OTHER_PRODUCT("click_home_product_advert_android"),//点击商品楼层
	TRACK_OTHER_ADVERT("click_home_other_advert_android");//店铺内的广告

	private String dataType;

	private DataType(String dataType) {
		this.dataType = dataType;
	}

	@Override
	public final String toString() {
		return dataType;
	}
}
