/*
 * Home advert entry: read-only server fields plus a position that the caller sets and reads back.
 */
package com.melnotix.base.modulebean.cms.home;

/**
 * 首页广告条目 (头条快讯、专场、商品数据楼层)：标签、标题、内容、图片与跳转。
 * position 为本地设置的展示位置。
 */
public class AdItemBean {

	private int adPositionId;
	private String advLabel;
	private String title;
	private String content;
	private String imageUrl;
	private String linkUrl;
	/**
	 * Stays 0 until setPosition runs, so the first slot and an unset one look the same.
	 */
	private int position;

	public int getAdPositionId() {
		return adPositionId;
	}

	public String getAdvLabel() {
		return advLabel;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
