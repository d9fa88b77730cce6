/*
 * A parsed advert entry read through getters; there are no setters. toString prints both fields
 * for logs.
 */
package com.valnonia.home.bean;

/**
 * 开屏广告 / 导购页的一项（AdsGuideData.startAdvList、guideAdvList）：图片地址与点击后打开的地址。
 */
public class AdGuideItem {

	/**图片地址*/
	private String imageUrl;

	/**点击打开的地址，可为空*/
	private String linkUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	@Override
	public String toString() {
		return "AdGuideItem [imageUrl=" + imageUrl + ", linkUrl=" + linkUrl + "]";
	}
}
