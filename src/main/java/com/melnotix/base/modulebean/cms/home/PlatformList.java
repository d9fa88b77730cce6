/*
 * Read-only image and target address pair for one platform tile.
 */
package com.melnotix.base.modulebean.cms.home;

/**
 * 首页平台展示中的一个平台：图片与跳转地址。
 */
public class PlatformList {

	private String image;
	private String url;

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
